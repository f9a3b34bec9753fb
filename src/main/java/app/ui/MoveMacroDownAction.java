/*
 * Down button for macros: passes the window, the macro viewer's Vector input and the selected row
 * index (-1 when none) to macroProvider.moveDown, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveMacroDownAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    MoveMacroDownAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.macroProvider.moveDown(parent.window, (Vector)parent.macroViewer.getInput(), parent.macroViewer.getTable().getSelectionIndex());
        parent.macroViewer.refresh();
    }
}
