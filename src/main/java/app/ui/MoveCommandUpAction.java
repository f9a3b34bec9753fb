/*
 * Up button for commands: passes the window, the command viewer's Vector input and the selected
 * row index (-1 when none) to commandProvider.moveUp, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveCommandUpAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    MoveCommandUpAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.commandProvider.moveUp(parent.window, (Vector)parent.commandViewer.getInput(), parent.commandViewer.getTable().getSelectionIndex());
        parent.commandViewer.refresh();
    }
}
