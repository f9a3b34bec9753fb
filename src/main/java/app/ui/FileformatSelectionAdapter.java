/*
 * Any selection on the file format control makes the form rebuild its command view through
 * refreshCommand with a null Command.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FileformatSelectionAdapter extends SelectionAdapter {
    final CommandComposite form;

    FileformatSelectionAdapter(CommandComposite form) {
        this.form = form;
    }

    public void widgetSelected(SelectionEvent e) {
        form.refreshCommand((Command) null);
    }
}
