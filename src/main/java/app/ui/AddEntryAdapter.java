package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddEntryAdapter extends SelectionAdapter {
    final CommandComposite form;

    AddEntryAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.scanColumnContentProvider.addItem(form.applicationWindow,
                (Vector) form.scanColumnViewer.getInput(),
                form.scanColumnViewer, form.callback);
        form.scanColumnViewer.refresh();
    }
}
