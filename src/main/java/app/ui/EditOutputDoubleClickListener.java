/*
 * Double-click handler on the output table that does what the edit button does:
 * outputProvider.editOutput with the window, the viewer's Vector input, the viewer and the job
 * listener, then a viewer refresh.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditOutputDoubleClickListener implements IDoubleClickListener {

    final SqlJobEditPanel parent;

    EditOutputDoubleClickListener(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void doubleClick(final DoubleClickEvent event) {
        parent.outputProvider.editOutput(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer, parent.jobListener);
        parent.outputViewer.refresh();
    }
}
