/*
 * On a click, passes the connection table's input Vector, its viewer, the window and the save
 * callback to the connection provider's addItem, then refreshes the viewer to redraw the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddConnectionListener extends SelectionAdapter {

    final SettingsPanel parent;

    AddConnectionListener(final SettingsPanel owner) {
        parent = owner;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.connectionContentProvider.addItem(parent.window, (Vector)parent.connectionViewer.getInput(), parent.connectionViewer, parent.saveCallback);
        parent.connectionViewer.refresh();
    }
}
