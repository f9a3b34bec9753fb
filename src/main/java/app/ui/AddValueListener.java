/*
 * On a click, passes the value table's input Vector, viewer, value editor, window and context to
 * the content provider's addValue, then refreshes the table viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddValueListener extends SelectionAdapter {
	final ParameterValuesEditor owner;

	AddValueListener(ParameterValuesEditor owner) { this.owner = owner; }
	public void widgetSelected( SelectionEvent e )
	{
		owner.contentProvider.addValue(owner.window, (Vector)owner.tableViewer.getInput(), owner.tableViewer, owner.valueEditor, owner.context);
		owner.tableViewer.refresh();
	}
}
