/*
 * Down button for outputs: passes the window, the output viewer's Vector input and the selected
 * row index (-1 when none) to outputProvider.moveDown, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveOutputDownAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    MoveOutputDownAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.outputProvider.moveDown(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer.getTable().getSelectionIndex());
        parent.outputViewer.refresh();
    }
}
