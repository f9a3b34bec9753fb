/*
 * Each click creates a new LogLevelMediumAction with the settings panel's window and the panel
 * itself, and runs it at once.
 */
package app.ui;

import app.action.LogLevelMediumAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetAllInfoListener extends SelectionAdapter {

    final SettingsPanel parent;

    SetAllInfoListener(final SettingsPanel parent){
        this.parent = parent;

    }

    public void widgetSelected(final SelectionEvent e) {
        new LogLevelMediumAction(parent.window, parent).run();
    }
}
