/*
 * Passes each selection change in the owner's parameter table to its content provider, together
 * with the table viewer, value editor and context.
 */
package app.ui;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class ParameterListSelectionListener implements ISelectionChangedListener {
	final ParameterValuesEditor owner;

	ParameterListSelectionListener(ParameterValuesEditor owner) {
		this.owner = owner;
	}
    public void selectionChanged(SelectionChangedEvent e)
    {
        try {
			owner.contentProvider.onSelectionChanged((IStructuredSelection)e.getSelection(), owner.tableViewer, owner.valueEditor, owner.context);
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
    }
}
