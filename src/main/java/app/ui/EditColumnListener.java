/*
 * Handles the Ändern button: it passes the column table's input vector, the viewer, the window and
 * the context to the column editor's editItem, then refreshes the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditColumnListener extends SelectionAdapter {
    final ExportPanel panel;

    EditColumnListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        panel.columnProvider.editItem(panel.window, (Vector) panel.columnViewer.getInput(), panel.columnViewer, panel.context);
        panel.columnViewer.refresh();
    }
}
