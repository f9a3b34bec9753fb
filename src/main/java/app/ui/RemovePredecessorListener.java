/*
 * Each click hands the panel's predecessor list and callback to the static
 * PredecessorDialog.removePredecessors; no viewer is refreshed here.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemovePredecessorListener extends SelectionAdapter
{

final CommandComposite panel;

RemovePredecessorListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetSelected(SelectionEvent event)
{
	PredecessorDialog.removePredecessors(this.panel.predecessorList, this.panel.callback);
}

}
