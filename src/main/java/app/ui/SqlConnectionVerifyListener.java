/*
 * Checks edits in the connection combo against the selected entry. It looks up the label and value
 * at the combo's selection index in Command's connection arrays.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class SqlConnectionVerifyListener implements VerifyListener
{
final CommandComposite panel;

SqlConnectionVerifyListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

@Override
public void verifyText(VerifyEvent event)
{
	int selectionIndex = this.panel.connectionCombo.getSelectionIndex();
	if (selectionIndex != -1)
	{
		String[] labels = Command.getSqlConnectionLabels();
		String label = labels[selectionIndex];
		String[] values = Command.getSqlConnectionValues();
		String value = values[selectionIndex];
		// The result is true when the label equals the value, or when the new text differs from
		// the label. With label "Prod DB" and value "prod", the text "Prod DB" gives false and any
		// other text gives true.
		event.doit = (label.equals(value)) || (!event.text.equals(label));
	}
	event.doit = true;
}
}
