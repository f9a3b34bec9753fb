/*
 * On a tab selection, calls the form's refreshCommand with a null Command; the cast gives the null
 * argument a static type.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CommandTabSelectionListener extends SelectionAdapter {

    final CommandComposite parent;

    CommandTabSelectionListener(final CommandComposite parent) {
        this.parent = parent;
    }

    public void widgetSelected(final SelectionEvent e) {
        parent.refreshCommand((Command)null);
    }
}
