/*
 * Double-click handler on the scan column table that does what the edit button does:
 * scanColumnContentProvider.editItem with the window, the viewer's Vector input, the viewer and
 * the callback, then a viewer refresh.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditScanColumnDoubleClickListener implements IDoubleClickListener {
    final CommandComposite form;

    EditScanColumnDoubleClickListener(CommandComposite form) {
        this.form = form;
    }

    public void doubleClick(DoubleClickEvent e) {
        form.scanColumnContentProvider.editItem(form.applicationWindow,
                (Vector) form.scanColumnViewer.getInput(),
                form.scanColumnViewer, form.callback);
        form.scanColumnViewer.refresh();
    }
}
