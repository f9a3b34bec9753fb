/*
 * Up button for macros: passes the window, the macro viewer's Vector input and the selected row
 * index (-1 when none) to macroProvider.moveUp, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveMacroUpAction extends SelectionAdapter {

    final SqlJobEditPanel parent;

    MoveMacroUpAction(final SqlJobEditPanel parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.macroProvider.moveUp(parent.window, (Vector)parent.macroViewer.getInput(), parent.macroViewer.getTable().getSelectionIndex());
        parent.macroViewer.refresh();
    }
}
