/*
 * On a double-click in the connection table, passes its input Vector, viewer, window and save
 * callback to the connection provider's editItem, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditConnectionDoubleClickListener implements IDoubleClickListener {
	final SettingsPanel panel;
	EditConnectionDoubleClickListener( SettingsPanel panel ) {
		this.panel = panel;
	}
	
	public void doubleClick( DoubleClickEvent arg0 ) {
		panel.connectionContentProvider.editItem( panel.window, (Vector) panel.connectionViewer.getInput( ), panel.connectionViewer, panel.saveCallback );
		
		panel.connectionViewer.refresh( );
	}
}
