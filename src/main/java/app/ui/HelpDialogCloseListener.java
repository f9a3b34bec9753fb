/*
 * Saves the help dialog's contents by calling its close() whenever its shell receives SWT.Close.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class HelpDialogCloseListener implements Listener {
    final HelpDialog dialog;

    HelpDialogCloseListener(HelpDialog dialog) {
        this.dialog = dialog;
    }

    public void handleEvent(Event event) {
        dialog.close();
    }
}
