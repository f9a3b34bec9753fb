/*
 * Fixes the level passed to LogLevelAction at 1 for every log category.
 */
package app.action;

import app.ui.SettingsPanel;

import org.eclipse.jface.window.ApplicationWindow;

public class LogLevelLowAction extends LogLevelAction {

	public LogLevelLowAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		
		super(window, preferencesManager, 1);
		
	}

}
