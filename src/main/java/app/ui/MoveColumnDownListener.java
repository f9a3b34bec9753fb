/*
 * Handles the nach unten button by passing the table's input vector and its selected row index to
 * the column editor's moveDown. With no selection SWT gives -1.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveColumnDownListener extends SelectionAdapter {
    final ExportPanel panel;

    MoveColumnDownListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        panel.columnProvider.moveDown(panel.window, (Vector) panel.columnViewer.getInput(), panel.columnViewer.getTable().getSelectionIndex());
        panel.columnViewer.refresh();
    }
}
