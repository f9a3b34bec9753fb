/*
 * Double-clicking a file-association row runs the same editItem call and viewer refresh as the
 * Edit button's listener, with the panel's window, input Vector and save callback.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class FileAssocDoubleClickListener implements IDoubleClickListener 
{
	final app.ui.SettingsPanel panel;
	
	FileAssocDoubleClickListener(app.ui.SettingsPanel panel)
	{
		this.panel=panel;
	}
	
    public void doubleClick(DoubleClickEvent e)
    {
    	panel.fileAssocContentProvider.editItem(panel.window, (Vector)panel.fileAssocViewer.getInput(), panel.fileAssocViewer, panel.saveCallback);
        panel.fileAssocViewer.refresh();
    }
}
