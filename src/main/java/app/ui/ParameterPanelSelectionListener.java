/*
 * Passes each selection change in the panel's parameter table to its content provider, together
 * with the viewer, editor and context.
 */
package app.ui;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

class ParameterPanelSelectionListener implements ISelectionChangedListener {
	final ParameterValuesPanel panel;

	ParameterPanelSelectionListener(ParameterValuesPanel panel) {
		this.panel = panel;
	}
	
    public void selectionChanged(SelectionChangedEvent e)
    {
        try {
			panel.contentProvider.onSelectionChanged((IStructuredSelection)e.getSelection(), panel.viewer, panel.editor, panel.context);
		} 
		catch (Exception ex) {
			// An exception is printed and swallowed here, so it does not propagate into the
			// viewer's event dispatch.
			ex.printStackTrace();
		}
    }
}
