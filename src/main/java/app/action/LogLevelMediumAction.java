/*
 * Fixes the level passed to LogLevelAction at 3 for every log category.
 */
package app.action;

import app.ui.SettingsPanel;

import org.eclipse.jface.window.ApplicationWindow;

public class LogLevelMediumAction extends LogLevelAction {

	public LogLevelMediumAction(ApplicationWindow window, SettingsPanel preferencesManager) {
		
		super(window, preferencesManager, 3);
		
	}

}
