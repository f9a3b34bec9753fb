/*
 * On a click, passes the output table's input Vector, its viewer, the window and the job listener
 * to the output provider's addOutput, then refreshes the viewer to redraw the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddOutputAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    AddOutputAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.outputProvider.addOutput(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer, parent.jobListener);
        parent.outputViewer.refresh();
    }
}
