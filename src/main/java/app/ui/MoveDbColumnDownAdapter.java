/*
 * Down button for database columns: hands the window, the column viewer's Vector input and the
 * selected table row (-1 when none) to dbColumnContentProvider.moveDown, then refreshes the
 * viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveDbColumnDownAdapter extends SelectionAdapter {
    final CommandComposite form;

    MoveDbColumnDownAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.dbColumnContentProvider.moveDown(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(),
                form.dbColumnViewer.getTable().getSelectionIndex());
        form.dbColumnViewer.refresh();
    }
}
