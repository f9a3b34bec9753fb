/*
 * On a click, passes the dbColumn table's input Vector, its viewer, the application window and the
 * form's callback to the dbColumn provider's editItem, then refreshes the viewer to show it.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditDbColumnAdapter extends SelectionAdapter {
    final CommandComposite form;

    EditDbColumnAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.dbColumnContentProvider.editItem(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(), form.dbColumnViewer,
                form.callback);
        form.dbColumnViewer.refresh();
    }
}
