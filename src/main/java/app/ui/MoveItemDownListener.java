/*
 * Moves the selected row of the parameter table one place down in its input vector, then redraws
 * the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveItemDownListener extends SelectionAdapter {
	final ParameterValuesEditor owner;

	MoveItemDownListener(ParameterValuesEditor owner) {
		this.owner = owner;
	}
	public void widgetSelected( SelectionEvent e )
	{
		// getSelectionIndex gives -1 when no row is selected.
		owner.contentProvider.moveDown(owner.window, (Vector)owner.tableViewer.getInput(), owner.tableViewer.getTable().getSelectionIndex());
		owner.tableViewer.refresh();
	}
}
