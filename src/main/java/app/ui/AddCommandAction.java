/*
 * On a click, passes the command table's input Vector, its viewer, the window and the job listener
 * to the command provider's addItem, then refreshes the viewer so it redraws from that Vector.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddCommandAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    AddCommandAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.commandProvider.addItem(parent.window, (Vector)parent.commandViewer.getInput(), parent.commandViewer, parent.jobListener);
        parent.commandViewer.refresh();
    }
}
