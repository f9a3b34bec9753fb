/*
 * Picking another output makes the panel call refreshFields with null, which reads the current
 * entries and writes the resulting values back.
 */
package app.ui;

import com.torrirel.data.ExportData;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OutputRefSelectionListener extends SelectionAdapter {
    final ExportPanel panel;

    OutputRefSelectionListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        panel.refreshFields((ExportData) null);
    }
}
