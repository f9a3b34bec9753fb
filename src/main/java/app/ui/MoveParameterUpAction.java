/*
 * Up button for parameters: passes the window, the parameter viewer's Vector input and the
 * selected row index (-1 when none) to paramProvider.moveUp, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveParameterUpAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    MoveParameterUpAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.paramProvider.moveUp(parent.window, (Vector)parent.paramViewer.getInput(), parent.paramViewer.getTable().getSelectionIndex());
        parent.paramViewer.refresh();
    }
}
