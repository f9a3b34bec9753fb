/*
 * Sets the cancel return code on the imprint dialog when its close button is selected; closing
 * itself is left to the dialog's own button handling.
 */
package app.ui;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Listener fuer den Schliessen-Button des Impressum-Dialogs
 * <p>
 *
 */
class CloseButtonListener extends SelectionAdapter {

    /** Dialog */
    final AboutDialog dialog;

    CloseButtonListener(AboutDialog dialog) {
        this.dialog = dialog;
    }

    public void widgetSelected(SelectionEvent event) {
        dialog.setReturnCode(IDialogConstants.CANCEL_ID);
    }

}
