/*
 * On selection, calls editItem on the panel's file-association provider with the window, the
 * viewer's input Vector, the viewer and the save callback, then refreshes the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditFileAssocListener extends SelectionAdapter
{	
	final app.ui.SettingsPanel panel;
	
	EditFileAssocListener(app.ui.SettingsPanel panel)
	{
		this.panel=panel;		
	}

	public void widgetSelected(SelectionEvent e)
	{
		panel.fileAssocContentProvider.editItem(panel.window, (Vector)panel.fileAssocViewer.getInput(), panel.fileAssocViewer, panel.saveCallback);
		panel.fileAssocViewer.refresh();
	}

}
