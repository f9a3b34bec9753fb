/*
 * Sets every log category to one level without touching the panel's other settings. run reads the
 * panel's current values into a fresh Preferences and overwrites all twelve log fields with the
 * fixed level. It then loads the result back into the panel and reports progress through the
 * dialog's message line.
 */
package app.action;

import app.ui.SettingsPanel;

import com.torrirel.data.Preferences;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class LogLevelAction extends Action {

	com.torrirel.TorriRelWindow		window;
	
	SettingsPanel						preferencesManager;
	int									level;	
	
	/**
	 * level is the value applied to every log category; the subclasses fix it at 1, 3, 4 or 5.
	 */
	public LogLevelAction(ApplicationWindow window, SettingsPanel preferencesManager, int level) {
		
		this.window = (com.torrirel.TorriRelWindow)window;
		this.preferencesManager = preferencesManager;
		this.level = level;
		setText("Loglevel setzen");
	    setImageDescriptor(ImageContainer.getImageDescriptor("folder"));
	    
	}

	public void run() {
		
		preferencesManager.getDialog().setMessage("LogLevel setzen ...");

		Preferences pref = new Preferences();		
		Vector verrors = new Vector();
		// Reading the panel first carries the non-log settings through the round trip unchanged.
		// Any messages collected in verrors are not acted on.
		preferencesManager.storePreferences(pref, window.getModel(), verrors);
		pref.setLog_api(level);
		pref.setLog_apl(level);
		pref.setLog_con(level);
		pref.setLog_cpl(level);
		pref.setLog_imp(level);
		pref.setLog_exp(level);
		pref.setLog_fle(level);
		pref.setLog_prg(level);
		pref.setLog_sch(level);
		pref.setLog_shl(level);
		pref.setLog_sql(level);
		pref.setLog_sta(level);
		
		// Writes the changed Preferences back into the panel, so the new levels show there.
		preferencesManager.loadPreferences(pref, window.getModel());
		preferencesManager.getDialog().setMessage("Logevel ge\u00e4ndert.");
		
	}
	
}
