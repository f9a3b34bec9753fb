/*
 * Fixes the level passed to LogLevelAction at 4 for every log category.
 */
package app.action;

import app.ui.SettingsPanel;

import org.eclipse.jface.window.ApplicationWindow;

public class LogLevelHighAction extends LogLevelAction {

	public LogLevelHighAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		
		super(window, preferencesManager, 4);
		
	}

}
