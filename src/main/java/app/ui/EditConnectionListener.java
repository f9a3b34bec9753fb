/*
 * On a click, passes the connection table's input Vector, its viewer, the window and the save
 * callback to the connection provider's editItem, then refreshes the viewer to show the edit.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditConnectionListener extends SelectionAdapter {

    final SettingsPanel parent;

    EditConnectionListener(final SettingsPanel owner) {
        parent = owner;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.connectionContentProvider.editItem(parent.window, (Vector)parent.connectionViewer.getInput(), parent.connectionViewer, parent.saveCallback);
        parent.connectionViewer.refresh();
    }
}
