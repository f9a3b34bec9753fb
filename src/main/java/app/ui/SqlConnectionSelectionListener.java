/*
 * Replaces the text shown in the connection combo with the matching value when the user picks an
 * entry. The index of the selected item is used directly into Command's connection values array.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SqlConnectionSelectionListener implements SelectionListener
{
final CommandComposite panel;

SqlConnectionSelectionListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetDefaultSelected(SelectionEvent event)
{
}

public void widgetSelected(SelectionEvent event)
{
	// -1 means nothing is selected, and then the text is left alone.
	int selectionIndex = this.panel.connectionCombo.getSelectionIndex();
	if (selectionIndex != -1)
	{
		String[] values = Command.getSqlConnectionValues();
		// Assumes the combo items and getSqlConnectionValues() are in the same order and at least
		// as long; a shorter array throws ArrayIndexOutOfBoundsException.
		String value = values[selectionIndex];
		this.panel.connectionCombo.setText(value);
		return;
	}
}
}
