/*
 * On a click, passes the dbColumn table's input Vector, its viewer, the application window and the
 * form's callback to the dbColumn provider's deleteItem, then refreshes the viewer so the table
 * matches.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteDbColumnAdapter extends SelectionAdapter {
    final CommandComposite form;

    DeleteDbColumnAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.dbColumnContentProvider.deleteItem(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(), form.dbColumnViewer,
                form.callback);
        form.dbColumnViewer.refresh();
    }
}
