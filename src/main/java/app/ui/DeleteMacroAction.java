/*
 * On a click, passes the macro table's input Vector, its viewer, the window and the job listener
 * to the macro provider's deleteMacro, then refreshes the viewer to redraw the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteMacroAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    DeleteMacroAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.macroProvider.deleteMacro(parent.window, (Vector)parent.macroViewer.getInput(), parent.macroViewer, parent.jobListener);
        parent.macroViewer.refresh();
    }
}
