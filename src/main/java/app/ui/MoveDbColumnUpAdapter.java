/*
 * Up button for database columns: hands the window, the column viewer's Vector input and the
 * selected table row (-1 when none) to dbColumnContentProvider.moveUp, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveDbColumnUpAdapter extends SelectionAdapter {
    final CommandComposite form;

    MoveDbColumnUpAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.dbColumnContentProvider.moveUp(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(),
                form.dbColumnViewer.getTable().getSelectionIndex());
        form.dbColumnViewer.refresh();
    }
}
