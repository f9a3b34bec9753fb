// Button "Alle Verbindungen prüfen" of the settings: tries every connection and shows their status in the table.
package app.action;

import app.ui.SettingsPanel;

import com.torrirel.data.Preferences;
import com.torrirel.data.SQLConnection;
import com.torrirel.image.ImageContainer;
import com.torrirel.kernel.ConnectionPool;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CheckConnectionAction extends Action {

	com.torrirel.TorriRelWindow window;

	SettingsPanel preferencesManager;

	public CheckConnectionAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		this.window = (com.torrirel.TorriRelWindow) window;
		this.preferencesManager = preferencesManager;
		setText("Alle Verbindungen pr\u00fcfen");
		setImageDescriptor(ImageContainer.getImageDescriptor("connection"));
	}

	public void run() {
		// the panel's state, with the same connection objects as its table
		Preferences pref = new Preferences();
		preferencesManager.storePreferences(pref, window.getModel(), new Vector());
		preferencesManager.getDialog().setMessage("Verbindungen werden gepr\u00fcft ...");
		for (int i = 0; i < pref.getSqlConnectionCount(); i++) {
			ConnectionPool.tryConnection(pref.getSqlConnection(i));
		}
		preferencesManager.loadPreferences(pref, window.getModel());
		preferencesManager.getDialog().setMessage(pref.getSqlConnectionCount() + " Verbindung(en) gepr\u00fcft.");
	}

}
