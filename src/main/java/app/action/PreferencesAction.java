// Action "Optionen > Einstellungen": edits a copy of the current preferences and saves them to preferences.xml in the job's folder.
package app.action;

import app.ui.PreferencesDialog;

import com.torrirel.data.Preferences;
import com.torrirel.image.ImageContainer;
import com.torrirel.kernel.KernelManager;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class PreferencesAction extends Action {

	com.torrirel.TorriRelWindow window;

	public PreferencesAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Einstellungen...");
		setToolTipText("Einstellungen bearbeiten");
		setImageDescriptor(ImageContainer.getImageDescriptor("preferences"));
	}

	public void run() {
		// A copy is edited, so cancelling the dialog leaves the kernel's preferences unchanged.
		Preferences preferences = KernelManager.getInstance().getPreferences().copy();
		PreferencesDialog dlg = new PreferencesDialog(window.getShell(), window, preferences, window.getModel());
		if (dlg.open() == ApplicationWindow.OK) {
			// The file goes into the window's directory; the kernel's preferences object itself is
			// not changed by this action.
			File file = new File(window.getDirectory(), "preferences.xml");
			try {
				preferences.save(file.getPath());
			} catch (IOException e) {
				MessageBox mb = new MessageBox(window.getShell(), SWT.OK | SWT.ICON_ERROR);
				mb.setText("Dateisystemfehler");
				mb.setMessage("Die Einstellungen k\u00f6nnen nicht in " + file + " gespeichert werden:\n" + e.getLocalizedMessage());
				mb.open();
				// After a write failure the model keeps its old preferences, because the reload
				// below is skipped.
				return;
			}
			// Reloading from the same directory puts the file just saved into effect for the
			// model.
			window.getModel().reloadPreferences(window.getDirectory());
		}
	}

}
