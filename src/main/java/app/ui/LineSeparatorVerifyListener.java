/*
 * Looks up the label and value at the selected index of Command's line-separator arrays and checks
 * the typed text against them. The last assignment then sets doit to true, so every edit is
 * accepted.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class LineSeparatorVerifyListener implements VerifyListener {
    final CommandComposite form;

    LineSeparatorVerifyListener(CommandComposite form) {
        this.form = form;
    }

    public void verifyText(VerifyEvent e) {
        final int si = form.lineSeparatorCombo.getSelectionIndex();
        if (si != -1) {
            final String label = Command.getLineSeparatorLabels()[si];
            final String value = Command.getLineSeparatorValues()[si];
            e.doit = label.equals(value) || e.text.equals(label) == false;

        }
        e.doit = true;
    }
}
