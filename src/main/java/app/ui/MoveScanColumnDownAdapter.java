/*
 * Down button for scan columns: hands the form's window, the scan column viewer's Vector input and
 * the selected table row (-1 when none) to scanColumnContentProvider.moveDown, then refreshes the
 * viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveScanColumnDownAdapter extends SelectionAdapter {
    final CommandComposite form;

    MoveScanColumnDownAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.scanColumnContentProvider.moveDown(form.applicationWindow,
                (Vector) form.scanColumnViewer.getInput(),
                form.scanColumnViewer.getTable().getSelectionIndex());
        form.scanColumnViewer.refresh();
    }
}
