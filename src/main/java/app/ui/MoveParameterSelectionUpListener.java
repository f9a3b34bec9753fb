/*
 * Up button for parameter selections: gives selectionProvider.moveUp the panel's window, the
 * selection viewer's input cast to Vector and the selected table row, which SWT reports as -1 when
 * no row is selected, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveParameterSelectionUpListener extends SelectionAdapter {

    final ParameterPanel parameterPanel;

    MoveParameterSelectionUpListener(ParameterPanel parameterPanel) {
        super();
        this.parameterPanel = parameterPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        parameterPanel.selectionProvider.moveUp(parameterPanel.window,
                (Vector)parameterPanel.selectionViewer.getInput(),
                parameterPanel.selectionViewer.getTable().getSelectionIndex());
        parameterPanel.selectionViewer.refresh();
    }
}
