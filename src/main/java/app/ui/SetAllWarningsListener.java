/*
 * Each click creates a new LogLevelWarnAction with the settings panel's window and the panel
 * itself, and runs it at once.
 */
package app.ui;

import app.action.LogLevelWarnAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetAllWarningsListener extends SelectionAdapter {

    final SettingsPanel parent;

    SetAllWarningsListener(final SettingsPanel parent){
        this.parent = parent;

    }

    public void widgetSelected(final SelectionEvent e) {
        new LogLevelWarnAction(parent.window, parent).run();
    }
}
