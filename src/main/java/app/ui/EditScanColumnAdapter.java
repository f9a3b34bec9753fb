/*
 * Edit button handler for scan columns: hands the form's application window, the scan column
 * viewer's input cast to Vector, the viewer and the form callback to editItem, then refreshes the
 * viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditScanColumnAdapter extends SelectionAdapter {
    final CommandComposite form;

    EditScanColumnAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.scanColumnContentProvider.editItem(form.applicationWindow,
                (Vector) form.scanColumnViewer.getInput(),
                form.scanColumnViewer, form.callback);
        form.scanColumnViewer.refresh();
    }
}
