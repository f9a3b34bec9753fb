/*
 * Handles the Löschen button: it passes the column table's input vector, the viewer, the window
 * and the context to the column editor's deleteItem, then refreshes the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveColumnListener extends SelectionAdapter {
    final ExportPanel panel;

    RemoveColumnListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        panel.columnProvider.deleteItem(panel.window, (Vector) panel.columnViewer.getInput(), panel.columnViewer, panel.context);
        panel.columnViewer.refresh();
    }
}
