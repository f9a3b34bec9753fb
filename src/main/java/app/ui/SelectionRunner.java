package app.ui;

import app.action.SqlJobToolbarAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionRunner extends SelectionAdapter {

    final SettingsPanel parent;

    SelectionRunner(final SettingsPanel parent){
        this.parent = parent;

    }

    public void widgetSelected(final SelectionEvent e) {
        new SqlJobToolbarAction(parent.window, parent).run();
    }
}
