/*
 * Each click creates a new LogLevelMaxAction with the settings panel's window and the panel, and
 * runs it at once.
 */
package app.ui;

import app.action.LogLevelMaxAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetAllTraceListener extends SelectionAdapter {

    final SettingsPanel parent;

    SetAllTraceListener(final SettingsPanel parent){
        this.parent = parent;

    }

    public void widgetSelected(final SelectionEvent e) {
        new LogLevelMaxAction(parent.window, parent).run();
    }
}
