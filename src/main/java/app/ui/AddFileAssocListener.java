/*
 * On a click, passes the file association table's input Vector, viewer, window and save callback
 * to its provider's addItem, then refreshes the viewer to show the result.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddFileAssocListener  extends SelectionAdapter {
	final SettingsPanel panel;
	AddFileAssocListener( SettingsPanel panel ) {
		this.panel = panel;
	}
	
	public void widgetSelected( SelectionEvent arg0 ) {
		panel.fileAssocContentProvider.addItem( panel.window, (Vector) panel.fileAssocViewer.getInput( ), panel.fileAssocViewer, panel.saveCallback );
		
		panel.fileAssocViewer.refresh( );
	}
}
