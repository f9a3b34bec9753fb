/*
 * On a double-click in the command table, makes the same editItem call and refresh as
 * EditCommandAction, so the button and the double-click stay in step.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditCommandDoubleClickListener implements IDoubleClickListener {

    final SqlJobEditPanel parent;

    EditCommandDoubleClickListener(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void doubleClick(final DoubleClickEvent event) {
        parent.commandProvider.editItem(parent.window, (Vector)parent.commandViewer.getInput(), parent.commandViewer, parent.jobListener);
        parent.commandViewer.refresh();
    }
}
