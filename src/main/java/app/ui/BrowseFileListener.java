/*
 * Selection handler for the browse button that lets the user pick a file path and writes it into
 * the panel's file field.
 */
package app.ui;

import com.torrirel.data.FileAssociation;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Auswahl Listener zum Auswählen von Datei
 * <p>
 *
 */
class BrowseFileListener extends SelectionAdapter {

    /** Panel */
    final FileAssociationPanel panel;

    BrowseFileListener(FileAssociationPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        // SAVE style lets the user type a file name that need not exist yet; the filters come from
        // FileAssociation and the current field value is preselected.
        FileDialog fileDialog = new FileDialog(panel.getShell(), SWT.SAVE);
        String[] filterExt = FileAssociation.getFileValues();
        String[] filterNames = FileAssociation.getFileLabels();
        fileDialog.setFilterExtensions(filterExt);
        fileDialog.setFilterNames(filterNames);
        fileDialog.setFileName(panel.fileText.getText());
        fileDialog.setText("Datei");
        String filePath = fileDialog.open();
        // A null result means the dialog was cancelled, and then the field keeps its old value.
        if (filePath != null && !filePath.equals("")) {
            panel.fileText.setText(filePath);
        }
    }

}
