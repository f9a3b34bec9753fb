/*
 * On a click, builds a CheckFileAssociationAction for the settings panel's window and the panel
 * itself and runs it at once, so each click uses a new action.
 */
package app.ui;

import app.action.CheckFileAssociationAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CheckFileAssociationsListener extends SelectionAdapter 
{
	final app.ui.SettingsPanel panel;
	
    CheckFileAssociationsListener(app.ui.SettingsPanel panel)
    {
      this.panel=panel;	
    }
    
	public void widgetSelected( SelectionEvent ev ) 
	{	
		new CheckFileAssociationAction(panel.window, panel).run();
	} // widgetSelected	
}
