package app.ui;

import com.torrirel.data.Output;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Checks each text edit in the export connection combo of the output panel against the label and
 * the value at the combo's selected index.
 */
class ConnectionVerifyListener implements VerifyListener {

    final OutputPanel outputPanel;

    ConnectionVerifyListener(OutputPanel outputPanel) {
        this.outputPanel = outputPanel;
    }

    public void verifyText(VerifyEvent e) {
        int index = outputPanel.exportConnectionCombo.getSelectionIndex();
        // Typed text leaves the index at -1, so the label and value lookup is skipped.
        if (index != -1) {
            String label = Output.getExportConnectionLabels()[index];
            String value = Output.getExportConnectionValues()[index];
            e.doit = label.equals(value) || !e.text.equals(label);
        }
        e.doit = true;
    }
}
