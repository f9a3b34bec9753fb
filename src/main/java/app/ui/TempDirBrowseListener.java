/*
 * Directory picker for the settings panel's temporary directory field; it starts at the path
 * already typed and writes back the chosen directory.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;

class TempDirBrowseListener extends SelectionAdapter {

    final SettingsPanel parent;

    TempDirBrowseListener(final SettingsPanel owner) {
        parent = owner;
    }

    public void widgetSelected(final SelectionEvent e) {
        DirectoryDialog dialog = new DirectoryDialog(parent.getShell());
        dialog.setFilterPath(parent.tmpDirText.getText());
        dialog.setMessage("Tmp-Verzeichnis");
        String fileName = dialog.open();
        // Null means the dialog was cancelled, and the field is then left as it was.
        if (fileName == null || fileName.equals("")) {
            return;
        }
        parent.tmpDirText.setText(fileName);
    }
}
