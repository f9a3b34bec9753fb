package app.ui;

import app.action.LogLevelMaxAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionRunnerD extends SelectionAdapter {

    final SettingsPanel parent;

    SelectionRunnerD(final SettingsPanel parent){
        this.parent = parent;

    }

    public void widgetSelected(final SelectionEvent e) {
        new LogLevelMaxAction(parent.window, parent).run();
    }
}
