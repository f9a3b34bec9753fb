/*
 * Swaps the label of a picked export connection for its stored value, so the editable combo on the
 * output panel holds the value that saveOutput later reads back.
 */
package app.ui;

import com.torrirel.data.Output;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ConnectionSelectListener implements SelectionListener {

    final OutputPanel outputPanel;

    ConnectionSelectListener(OutputPanel outputPanel) {
        this.outputPanel = outputPanel;
    }

    public void widgetSelected(SelectionEvent e) {
        int index = outputPanel.exportConnectionCombo.getSelectionIndex();
        // An index of -1 means no list entry is selected, as after typing by hand. The value array
        // must match the label array filled into the combo, index for index.
        if (index != -1) {
            String[] values = Output.getExportConnectionValues();
            String s = values[index];
            outputPanel.exportConnectionCombo.setText(s);
        }
    }

    public void widgetDefaultSelected(SelectionEvent e) {
    }
}
