/*
 * Down button for parameters: passes the window, the parameter viewer's Vector input and the
 * selected row index (-1 when none) to paramProvider.moveDown, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveParameterDownAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    MoveParameterDownAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.paramProvider.moveDown(parent.window, (Vector)parent.paramViewer.getInput(), parent.paramViewer.getTable().getSelectionIndex());
        parent.paramViewer.refresh();
    }
}
