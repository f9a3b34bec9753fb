/*
 * On a click, hands the application window, the panel's predecessor list, its shell and its
 * callback to PredecessorDialog.addPredecessors; this handler refreshes no viewer itself.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddPredecessorListener extends SelectionAdapter
{

final CommandComposite panel;

AddPredecessorListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetSelected(SelectionEvent event)
{
	PredecessorDialog.addPredecessors(this.panel.applicationWindow, this.panel.predecessorList, this.panel.getShell(), this.panel.callback);
}

}
