/*
 * On a click, passes the scanColumn table's input Vector, viewer, application window and callback
 * to the scanColumn provider's removeItem (not deleteItem), then refreshes the viewer to redraw
 * it.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteScanColumnAdapter extends SelectionAdapter {
    final CommandComposite form;

    DeleteScanColumnAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.scanColumnContentProvider.removeItem(form.applicationWindow,
                (Vector) form.scanColumnViewer.getInput(),
                form.scanColumnViewer, form.callback);
        form.scanColumnViewer.refresh();
    }
}
