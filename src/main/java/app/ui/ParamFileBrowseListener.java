/*
 * Lets the user pick a parameter file for the SQL job panel. An open dialog, filtered by SqlJob's
 * parameter file types and preselected with the field's current text, writes the chosen path into
 * that field.
 */
package app.ui;

import com.torrirel.data.SqlJob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class ParamFileBrowseListener extends SelectionAdapter {

    final SqlJobEditPanel parent;

    ParamFileBrowseListener(final SqlJobEditPanel owner) {
        parent = owner;
    }

    public void widgetSelected(final SelectionEvent e) {
        FileDialog dialog = new FileDialog(parent.getShell(), SWT.OPEN);
        String[] values = SqlJob.getParamFileValues();
        String[] labels = SqlJob.getParamFileLabels();
        // The values and labels arrays pair by index, so each filter pattern is shown with the
        // name at the same position.
        dialog.setFilterExtensions(values);
        dialog.setFilterNames(labels);
        dialog.setFileName(parent.paramFileText.getText());
        dialog.setText("Parameterdatei");
        String fileName = dialog.open();
        if (fileName == null || fileName.equals("")) {
            return;
        }
        parent.paramFileText.setText(fileName);
    }
}
