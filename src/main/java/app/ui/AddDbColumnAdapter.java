/*
 * On a click, passes the dbColumn table's input Vector, its viewer, the application window and the
 * form's callback to the dbColumn provider's addItem, then refreshes the viewer to show the
 * result.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddDbColumnAdapter extends SelectionAdapter {
    final CommandComposite form;

    AddDbColumnAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.dbColumnContentProvider.addItem(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(), form.dbColumnViewer,
                form.callback);
        form.dbColumnViewer.refresh();
    }
}
