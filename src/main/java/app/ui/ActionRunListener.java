package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.action.CheckSelectedConnectionAction;

class ActionRunListener extends SelectionAdapter {
	final SettingsPanel panel;
	ActionRunListener( SettingsPanel panel ) {
		this.panel = panel;
	}
	
	public void widgetSelected( SelectionEvent arg0 ) {
		new CheckSelectedConnectionAction( panel.window, panel ).run();
	}
}
