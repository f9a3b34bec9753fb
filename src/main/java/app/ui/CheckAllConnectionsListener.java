/*
 * On a click, runs CheckConnectionAction, which copies the panel's settings into fresh
 * Preferences, tries each connection, loads them back and reports the count.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.action.CheckConnectionAction;

class CheckAllConnectionsListener  extends SelectionAdapter {
	final SettingsPanel panel;
	CheckAllConnectionsListener( SettingsPanel panel ) {
		this.panel = panel;
	}
	
	public void widgetSelected( SelectionEvent arg0 ) {
		new CheckConnectionAction( panel.window, panel ).run();
	}
}
