/*
 * On a click, passes the scanColumn table's input Vector, its viewer, the application window and
 * the form's callback to the scanColumn provider's addItem, then refreshes the viewer to redraw
 * it.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddScanColumnAdapter extends SelectionAdapter {
    final CommandComposite form;

    AddScanColumnAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.scanColumnContentProvider.addItem(form.applicationWindow,
                (Vector) form.scanColumnViewer.getInput(),
                form.scanColumnViewer, form.callback);
        form.scanColumnViewer.refresh();
    }
}
