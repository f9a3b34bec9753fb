// Button "Dateiverknüpfungen prüfen" of the settings: an explicit association's program must be an existing file.
package app.action;

import app.ui.SettingsPanel;

import com.torrirel.data.FileAssociation;
import com.torrirel.data.Preferences;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CheckFileAssociationAction extends Action {

	com.torrirel.TorriRelWindow window;

	/**
	 * The settings panel being edited; run() checks the contents of its fields, including entries
	 * not yet saved.
	 */
	SettingsPanel preferencesManager;

	public CheckFileAssociationAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		this.window = (com.torrirel.TorriRelWindow) window;
		this.preferencesManager = preferencesManager;
		setText("Dateiverkn\u00fcpfungen pr\u00fcfen");
		setImageDescriptor(ImageContainer.getImageDescriptor("folder"));
	}

	public void run() {
		Preferences pref = new Preferences();
		// Copies the panel's current entries into a fresh Preferences, so the check sees what the
		// user has typed rather than the stored settings.
		preferencesManager.storePreferences(pref, window.getModel(), new Vector());
		StringBuffer missing = new StringBuffer();
		for (int i = 0; i < pref.getFileAssociationCount(); i++) {
			FileAssociation fa = pref.getFileAssociation(i);
			// Only explicit associations are checked; a null file, a path that does not exist or a
			// path naming a directory all count as missing.
			if (fa.isTypeExplicit() && (fa.getFile() == null || !fa.getFile().isFile())) {
				// Entries are joined with a comma, e.g. two failures give "a (x), b (y)".
				if (missing.length() > 0) missing.append(", ");
				missing.append(fa.getId() + " (" + fa.getFile() + ")");
			}
		}
		if (missing.length() > 0) {
			preferencesManager.getDialog().setErrorMessage("Programm nicht gefunden: " + missing);
		} else {
			// Clears an error left by an earlier check before the success message is shown.
			preferencesManager.getDialog().setErrorMessage(null);
			preferencesManager.getDialog().setMessage("Alle Dateiverkn\u00fcpfungen sind in Ordnung.");
		}
	}

}
