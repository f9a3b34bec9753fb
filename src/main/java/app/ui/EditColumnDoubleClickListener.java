/*
 * A double-click in the column table starts the same editItem call on the column editor as the
 * Ändern button does, with the table's input vector and viewer, then refreshes the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class EditColumnDoubleClickListener implements IDoubleClickListener {
    final ExportPanel panel;

    EditColumnDoubleClickListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void doubleClick(DoubleClickEvent event) {
        panel.columnProvider.editItem(panel.window, (Vector) panel.columnViewer.getInput(), panel.columnViewer, panel.context);
        panel.columnViewer.refresh();
    }
}
