package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddColumnAtSelectionAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    AddColumnAtSelectionAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.outputProvider.moveUp(parent.window, (Vector)parent.outputViewer.getInput(), parent.outputViewer.getTable().getSelectionIndex());
        parent.outputViewer.refresh();
    }
}
