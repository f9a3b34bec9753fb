package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveSecondaryEntryAdapter extends SelectionAdapter {
    final CommandComposite form;

    MoveSecondaryEntryAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.dbColumnContentProvider.deleteItem(form.applicationWindow,
                (Vector) form.dbColumnViewer.getInput(), form.dbColumnViewer,
                form.callback);
        form.dbColumnViewer.refresh();
    }
}
