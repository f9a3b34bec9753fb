/*
 * Runs a new LogLevelLowAction, built with the panel's window and the panel, each time the 'Alle
 * auf Fehler' button is selected.
 */
package app.ui;

import app.action.LogLevelLowAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetAllErrorsListener extends SelectionAdapter 
{
	final app.ui.SettingsPanel panel;
	
	SetAllErrorsListener(app.ui.SettingsPanel panel)
	{
		this.panel=panel;
	}
	
	public void widgetSelected( SelectionEvent ev ) 
	{	
		new LogLevelLowAction(panel.window, panel).run();
	} // widgetSelected	
}
