/*
 * Pressing the widget only sets the dialog's return code to Window.CANCEL; closing the dialog is
 * left to other code.
 */
package app.ui;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LogEntryDialogCloseListener extends SelectionAdapter {
    final LogEntryDialog dialog;

    LogEntryDialogCloseListener(LogEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        dialog.setReturnCode(Window.CANCEL);
    }
}
