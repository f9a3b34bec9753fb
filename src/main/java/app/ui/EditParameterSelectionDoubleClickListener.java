/*
 * Double-click handler on the parameter selection table: calls
 * selectionProvider.editParameterSelection with the panel's window, the selection viewer's input
 * cast to Vector, the viewer and the panel's context, then refreshes the viewer so the table shows
 * the edited list.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditParameterSelectionDoubleClickListener implements IDoubleClickListener {
    final ParameterPanel parameterPanel;

    EditParameterSelectionDoubleClickListener(ParameterPanel parameterPanel) {
        this.parameterPanel = parameterPanel;
    }

    public void doubleClick(DoubleClickEvent doubleClickEvent) {
        parameterPanel.selectionProvider.editParameterSelection(parameterPanel.window,
                (Vector) parameterPanel.selectionViewer.getInput(), parameterPanel.selectionViewer,
                parameterPanel.context);
        parameterPanel.selectionViewer.refresh();
    }
}
