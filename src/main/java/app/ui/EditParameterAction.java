/*
 * Button handler that passes the parameter viewer's list to the provider's edit routine, then
 * refreshes the viewer to show any changed entry.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditParameterAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    EditParameterAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        // The refresh below runs once the provider call returns, whether or not anything changed.
        parent.paramProvider.editParameter(parent.window, (Vector)parent.paramViewer.getInput(), parent.paramViewer, parent.jobListener);
        parent.paramViewer.refresh();
    }
}
