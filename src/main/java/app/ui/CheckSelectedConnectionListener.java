/*
 * On a click, builds a CheckSelectedConnectionAction for the settings panel's window and the panel
 * itself and runs it at once.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.action.CheckSelectedConnectionAction;

class CheckSelectedConnectionListener extends SelectionAdapter {
	final SettingsPanel panel;
	CheckSelectedConnectionListener( SettingsPanel panel ) {
		this.panel = panel;
	}
	
	public void widgetSelected( SelectionEvent arg0 ) {
		new CheckSelectedConnectionAction( panel.window, panel ).run();
	}
}
