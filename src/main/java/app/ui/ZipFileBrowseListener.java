/*
 * Picks the zip file path for the SQL job panel; the dialog starts at the field's current text,
 * filters by SqlJob's zip file types and writes the chosen path back.
 */
package app.ui;

import com.torrirel.data.SqlJob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class ZipFileBrowseListener extends SelectionAdapter {

    final SqlJobEditPanel parent;

    ZipFileBrowseListener(final SqlJobEditPanel owner) {
        parent = owner;
    }

    public void widgetSelected(final SelectionEvent e) {
        // SWT.SAVE, unlike the open dialogs of the other file browse handlers, so the user can
        // name a file that does not exist yet.
        FileDialog dialog = new FileDialog(parent.getShell(), SWT.SAVE);
        String[] values = SqlJob.getZipFileValues();
        String[] labels = SqlJob.getZipFileLabels();
        dialog.setFilterExtensions(values);
        dialog.setFilterNames(labels);
        dialog.setFileName(parent.zipFileText.getText());
        dialog.setText("Zip-File");
        String fileName = dialog.open();
        if (fileName == null || fileName.equals("")) {
            return;
        }
        parent.zipFileText.setText(fileName);
    }
}
