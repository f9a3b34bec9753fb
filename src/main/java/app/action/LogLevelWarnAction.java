// Button "Alle auf Warnungen" of the settings: sets every log level to 2 (warnings).
package app.action;

import app.ui.SettingsPanel;

import org.eclipse.jface.window.ApplicationWindow;

public class LogLevelWarnAction extends LogLevelAction {

	public LogLevelWarnAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		
		// Fixes the level at 2 (warnings); everything else is left to LogLevelAction.
		super(window, preferencesManager, 2);
		
	}

}
