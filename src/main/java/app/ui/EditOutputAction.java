/*
 * Edit button handler for outputs: passes the window, the output viewer's input cast to Vector,
 * the viewer and the job listener to outputProvider.editOutput, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditOutputAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    EditOutputAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.outputProvider.editOutput(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer, parent.jobListener);
        parent.outputViewer.refresh();
    }
}
