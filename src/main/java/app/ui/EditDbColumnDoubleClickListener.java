/*
 * On a double-click in the dbColumn table, makes the same editItem call and refresh as
 * EditDbColumnAdapter, passing the input Vector, viewer, application window and callback.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditDbColumnDoubleClickListener implements IDoubleClickListener {
    final CommandComposite form;

    EditDbColumnDoubleClickListener(CommandComposite form) {
        this.form = form;
    }

    public void doubleClick(DoubleClickEvent e) {
        form.dbColumnContentProvider.editItem(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(), form.dbColumnViewer,
                form.callback);
        form.dbColumnViewer.refresh();
    }
}
