/*
 * When the parameter type combo changes, the parameter panel rebuilds its selection table and
 * macro from a Parameter saved from the current form.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ParameterTypeListener extends SelectionAdapter {

    final ParameterPanel parameterPanel;

    ParameterTypeListener(ParameterPanel parameterPanel) {
        super();
        this.parameterPanel = parameterPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        parameterPanel.showParameter(null);
    }
}
