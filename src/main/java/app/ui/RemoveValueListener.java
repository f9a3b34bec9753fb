/*
 * Remove button for parameter values: passes the window, the table's Vector input, the viewer, the
 * value editor and the context to removeValue, then refreshes the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveValueListener  extends SelectionAdapter {
	final ParameterValuesEditor owner;

	RemoveValueListener(ParameterValuesEditor owner) {
		this.owner = owner;
	}
	public void widgetSelected( SelectionEvent e )
	{
		owner.contentProvider.removeValue(owner.window, (Vector)owner.tableViewer.getInput(), owner.tableViewer, owner.valueEditor, owner.context);
		owner.tableViewer.refresh();
	}
}
