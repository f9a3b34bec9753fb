/*
 * On a click, passes the export table's input Vector, its viewer, the application window and the
 * panel's callback to the export provider's deleteItem, then refreshes the viewer to redraw.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteExportListener extends SelectionAdapter
{

final CommandComposite panel;

DeleteExportListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetSelected(SelectionEvent event)
{
	this.panel.exportContentProvider.deleteItem(this.panel.applicationWindow, (Vector)this.panel.exportViewer.getInput(), this.panel.exportViewer, this.panel.callback);
	this.panel.exportViewer.refresh();
}

}
