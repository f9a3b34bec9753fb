/*
 * Each click creates a new LogLevelHighAction with the settings panel's window and the panel
 * itself, and runs it at once.
 */
package app.ui;

import app.action.LogLevelHighAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetAllDebugListener extends SelectionAdapter {

    final SettingsPanel parent;

    SetAllDebugListener(final SettingsPanel parent){
        this.parent = parent;

    }

    public void widgetSelected(final SelectionEvent e) {
        new LogLevelHighAction(parent.window, parent).run();
    }
}
