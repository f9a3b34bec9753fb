/*
 * On selection in the form's line-separator combo, replaces the shown text with the entry at the
 * same index in Command's separator values. The combo items must be in the same order as that
 * array.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class LineSeparatorSelectListener implements SelectionListener {
    final CommandComposite form;

    LineSeparatorSelectListener(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        int si = form.lineSeparatorCombo.getSelectionIndex();
        if (si != -1) {
            final String value = Command.getLineSeparatorValues()[si];
            form.lineSeparatorCombo.setText(value);
        }
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }
}
