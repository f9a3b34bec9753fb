/*
 * When the mode combo changes, the output panel refills its dependent fields from a fresh Output
 * built from the current form.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ModeChangeListener extends SelectionAdapter {

    final OutputPanel outputPanel;

    ModeChangeListener(OutputPanel outputPanel) {
        super();
        this.outputPanel = outputPanel;
    }

    public void widgetSelected(SelectionEvent event) {
        outputPanel.showOutput(null);
    }
}
