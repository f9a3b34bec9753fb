package app.ui;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfirmListener extends SelectionAdapter {
    final LogEntryDialog dialog;

    ConfirmListener(LogEntryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        dialog.setReturnCode(Window.CANCEL);
    }
}
