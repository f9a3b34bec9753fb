/*
 * On a click, passes the command table's input Vector, its viewer, the window and the job listener
 * to the command provider's editItem, then refreshes the viewer to show the edit.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditCommandAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    EditCommandAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.commandProvider.editItem(parent.window, (Vector)parent.commandViewer.getInput(), parent.commandViewer, parent.jobListener);
        parent.commandViewer.refresh();
    }
}
