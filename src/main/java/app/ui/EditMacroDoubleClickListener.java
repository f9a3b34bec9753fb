/*
 * Double-click handler on the macro table that does what the edit button does:
 * macroProvider.editMacro with the window, the viewer's Vector input, the viewer and the job
 * listener, then a refresh.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditMacroDoubleClickListener implements IDoubleClickListener {

    final SqlJobEditPanel parent;

    EditMacroDoubleClickListener(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void doubleClick(final DoubleClickEvent event) {
        parent.macroProvider.editMacro(parent.window, (Vector)parent.macroViewer.getInput(), parent.macroViewer, parent.jobListener);
        parent.macroViewer.refresh();
    }
}
