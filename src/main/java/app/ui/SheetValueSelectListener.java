/*
 * On selection in the form's sheet combo, replaces the shown text with the entry at the same index
 * in Command's sheet values. An index of -1, meaning no selection, changes nothing.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class SheetValueSelectListener implements SelectionListener {
    final CommandComposite form;

    SheetValueSelectListener(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        int si = form.sheetCombo.getSelectionIndex();
        if (si != -1) {
            final String value = Command.getSheetValues()[si];
            form.sheetCombo.setText(value);
        }
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }
}
