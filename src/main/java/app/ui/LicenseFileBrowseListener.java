/*
 * Opens a file-open dialog for the settings panel's license text field, filtered by the license
 * file types from Preferences and starting at the field's current path. The chosen path replaces
 * the field text.
 */
package app.ui;

import com.torrirel.data.Preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class LicenseFileBrowseListener extends SelectionAdapter {

    final SettingsPanel parent;

    LicenseFileBrowseListener(final SettingsPanel owner) {
        parent = owner;
    }

    public void widgetSelected(final SelectionEvent e) {
        FileDialog dialog = new FileDialog(parent.getShell(), SWT.OPEN);
        String[] values = Preferences.getLicenseFileValues();
        String[] labels = Preferences.getLicenseFileLabels();
        dialog.setFilterExtensions(values);
        dialog.setFilterNames(labels);
        dialog.setFileName(parent.licenseText.getText());
        dialog.setText("Lizenz-Datei");
        String fileName = dialog.open();
        // A cancelled dialog returns null, so the field keeps its previous value.
        if (fileName == null || fileName.equals("")) {
            return;
        }
        parent.licenseText.setText(fileName);
    }
}
