/*
 * On a click, passes the selection table's input Vector, its viewer, the window and the panel's
 * context to the selection provider's addParameterSelection, then refreshes the viewer.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddParameterSelectionListener extends SelectionAdapter {

    final ParameterPanel parameterPanel;

    AddParameterSelectionListener(ParameterPanel parameterPanel) {
        super();
        this.parameterPanel = parameterPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        // The viewer's input must be a Vector; casting null passes, but any other type throws
        // ClassCastException before the provider is called.
        parameterPanel.selectionProvider.addParameterSelection(parameterPanel.window,
                (Vector)parameterPanel.selectionViewer.getInput(), parameterPanel.selectionViewer,
                parameterPanel.context);
        parameterPanel.selectionViewer.refresh();
    }
}
