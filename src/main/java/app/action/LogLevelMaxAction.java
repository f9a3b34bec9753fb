/*
 * Fixes the level passed to LogLevelAction at 5 for every log category.
 */
package app.action;

import app.ui.SettingsPanel;

import org.eclipse.jface.window.ApplicationWindow;

public class LogLevelMaxAction extends LogLevelAction {

	public LogLevelMaxAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		
		super(window, preferencesManager, 5);
		
	}

}
