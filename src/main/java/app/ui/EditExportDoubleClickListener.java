/*
 * On a double-click in the export table, makes the same editItem call and refresh as
 * EditExportListener, passing the input Vector, viewer, application window and callback.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditExportDoubleClickListener implements IDoubleClickListener
{

final CommandComposite panel;

EditExportDoubleClickListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void doubleClick(DoubleClickEvent event)
{
	this.panel.exportContentProvider.editItem(this.panel.applicationWindow, (Vector)this.panel.exportViewer.getInput(), this.panel.exportViewer, this.panel.callback);
	this.panel.exportViewer.refresh();
}

}
