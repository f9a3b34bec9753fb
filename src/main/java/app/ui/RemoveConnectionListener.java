/*
 * Remove button for connections: passes the window, the connection viewer's Vector input, the
 * viewer and the save callback to removeItem, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveConnectionListener extends SelectionAdapter {
	final SettingsPanel panel;
	RemoveConnectionListener( SettingsPanel panel ) {
		this.panel = panel;
	}
	
	public void widgetSelected( SelectionEvent arg0 ) {
		panel.connectionContentProvider.removeItem( panel.window, (Vector) panel.connectionViewer.getInput( ), panel.connectionViewer, panel.saveCallback );
		
		panel.connectionViewer.refresh( );
	}
}
