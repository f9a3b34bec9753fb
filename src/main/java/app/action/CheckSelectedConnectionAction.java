// Button "Verbindung prüfen" of the settings: tries the selected connection and shows its status in the table.
package app.action;

import app.ui.SettingsPanel;

import com.torrirel.data.Preferences;
import com.torrirel.data.SQLConnection;
import com.torrirel.image.ImageContainer;
import com.torrirel.kernel.ConnectionPool;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CheckSelectedConnectionAction extends Action {

	com.torrirel.TorriRelWindow window;

	/**
	 * The settings panel whose current state is read, and into which the checked connection is
	 * loaded back.
	 */
	SettingsPanel preferencesManager;

	public CheckSelectedConnectionAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		this.window = (com.torrirel.TorriRelWindow) window;
		this.preferencesManager = preferencesManager;
		setText("Verbindung pr\u00fcfen");
		setImageDescriptor(ImageContainer.getImageDescriptor("connection"));
	}

	public void run() {
		// the panel's state, with the same connection objects as its table
		Preferences pref = new Preferences();
		preferencesManager.storePreferences(pref, window.getModel(), new Vector());
		// Null when no connection is current in the panel, e.g. when nothing is selected in the
		// table.
		SQLConnection con = pref.getSqlConnectionCurrent();
		if (con == null) {
			preferencesManager.getDialog().setErrorMessage("Bitte eine Verbindung ausw\u00e4hlen.");
			// Returns before any attempt, so the table keeps its earlier status values.
			return;
		}
		preferencesManager.getDialog().setMessage("Verbindung " + con.getId() + " wird gepr\u00fcft ...");
		// The attempt works on the very object the panel gave out, so the status it leaves is what
		// loadPreferences puts back into the table.
		ConnectionPool.tryConnection(con);
		preferencesManager.loadPreferences(pref, window.getModel());
		// The message ends with the status read after the attempt, e.g. "Verbindung db1: "
		// followed by that status.
		preferencesManager.getDialog().setMessage("Verbindung " + con.getId() + ": " + con.getStatus());
	}

}
