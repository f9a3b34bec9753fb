/*
 * On a double-click in a job edit panel's parameter table, hands the table's Vector, viewer and
 * job listener to the parameter provider for editing, then redraws the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditParameterDoubleClickListener implements IDoubleClickListener {

    final SqlJobEditPanel parent;

    EditParameterDoubleClickListener(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void doubleClick(final DoubleClickEvent event) {
        parent.paramProvider.editParameter(parent.window, (Vector)parent.paramViewer.getInput(), parent.paramViewer, parent.jobListener);
        // Redraws the rows so that changes made to the list's entries become visible.
        parent.paramViewer.refresh();
    }
}
