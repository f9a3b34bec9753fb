/*
 * Handles the nach oben button by passing the table's input vector and its selected row index to
 * the column editor's moveUp. With no selection SWT gives -1.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveColumnUpListener extends SelectionAdapter {
    final ExportPanel panel;

    MoveColumnUpListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        panel.columnProvider.moveUp(panel.window, (Vector) panel.columnViewer.getInput(), panel.columnViewer.getTable().getSelectionIndex());
        panel.columnViewer.refresh();
    }
}
