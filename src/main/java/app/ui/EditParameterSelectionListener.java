/*
 * Button handler that makes the same call as the double-click on the selection table:
 * selectionProvider.editParameterSelection with the window, the viewer's Vector input, the viewer
 * and the context, then a refresh so the table re-reads the list.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditParameterSelectionListener extends SelectionAdapter {

    final ParameterPanel parameterPanel;

    EditParameterSelectionListener(ParameterPanel parameterPanel) {
        super();
        this.parameterPanel = parameterPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        parameterPanel.selectionProvider.editParameterSelection(parameterPanel.window,
                (Vector)parameterPanel.selectionViewer.getInput(), parameterPanel.selectionViewer,
                parameterPanel.context);
        parameterPanel.selectionViewer.refresh();
    }
}
