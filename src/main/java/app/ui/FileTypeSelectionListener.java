/*
 * Reacts to a type selection in the file association combo by passing null to fillFromAssociation,
 * which rebuilds the file and arguments fields from the current form.
 */
package app.ui;

import com.torrirel.data.FileAssociation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Auswahl Listener fuer Dateityp
 * <p>
 *
 */
class FileTypeSelectionListener extends SelectionAdapter {

    /** Panel */
    final FileAssociationPanel panel;

    FileTypeSelectionListener(FileAssociationPanel panel) {
        this.panel = panel;
    }

    public void widgetSelected(SelectionEvent event) {
        panel.fillFromAssociation((FileAssociation)null);
    }

}
