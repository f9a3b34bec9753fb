/*
 * Button handler that asks the panel's parameter provider to delete from the viewer's parameter
 * list, then redraws the viewer so the change shows.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteParameterAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    DeleteParameterAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        // The viewer input must be a Vector for this cast.
        parent.paramProvider.deleteParameter(parent.window, (Vector)parent.paramViewer.getInput(), parent.paramViewer, parent.jobListener);
        parent.paramViewer.refresh();
    }
}
