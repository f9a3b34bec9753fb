/*
 * Looks up the label and value at the selected index of Command's sheet arrays and checks the
 * typed text. The final assignment sets doit to true, so every edit is accepted.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class SheetLabelVerifyListener implements VerifyListener {
    final CommandComposite form;

    SheetLabelVerifyListener(CommandComposite form) {
        this.form = form;
    }

    public void verifyText(VerifyEvent e) {
        final int si = form.sheetCombo.getSelectionIndex();
        if (si != -1) {
            final String label = Command.getSheetLabels()[si];
            final String value = Command.getSheetValues()[si];
            e.doit = label.equals(value) || e.text.equals(label) == false;
        }
        e.doit = true;
    }
}
