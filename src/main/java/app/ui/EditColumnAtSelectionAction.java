package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditColumnAtSelectionAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    EditColumnAtSelectionAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.outputProvider.moveDown(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer.getTable().getSelectionIndex());
        parent.outputViewer.refresh();
    }
}
