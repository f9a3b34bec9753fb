package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddColumnAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    AddColumnAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.outputProvider.addOutput(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer, parent.jobListener);
        parent.outputViewer.refresh();
    }
}
