/*
 * Modal dialog for editing one FileAssociation through a FileAssociationPanel. createContents
 * builds the panel via createDialogArea and then loads the association into it. On close, the
 * field values are copied back into the same object before the window closes.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.FileAssociation;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog zum Anzeigen von Dateizuordnung
 * <p>
 *
 */
public class FileAssociationDialog extends TitleAreaDialog {

    /** Panel */
    private FileAssociationPanel panel;
    /** Shell */
    private final Shell shell;
    /** ApplicationWindow */
    private final ApplicationWindow window;
    /** Dateizuordnung */
    private final FileAssociation association;
    /** Action Status Updater */
    private final ActionStateUpdater callback;

    /** Konstruktor */
    public FileAssociationDialog(Shell shell, ApplicationWindow window, FileAssociation association, ActionStateUpdater callback) {
        super(shell);
        this.setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.PRIMARY_MODAL);
        this.shell = shell;
        this.window = window;
        this.association = association;
        this.callback = callback;
    }

    @Override
    protected Control createContents(Composite parent) {
        // The panel is created inside this call, so this call must come before loadAssociation.
        Control contents = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("property_dlg"));
        panel.loadAssociation(association, callback);
        return contents;
    }

    protected Control createDialogArea(Composite parent) {
        setTitle("Dateizuordnung");
        panel = new FileAssociationPanel(parent, SWT.NONE, window, this, callback);
        // initialize returns the panel itself, which becomes the dialog area and fills the
        // available space.
        Control dlg = panel.initialize(parent);
        dlg.setLayoutData(new GridData(GridData.FILL_BOTH));
        return dlg;
    }

    @Override
    public boolean close() {
        Vector errors = new Vector();
        // Required-field messages collected here do not stop the close; the association is updated
        // even when fields are empty, and empty fields are stored as empty strings.
        panel.saveAssociation(association, callback, errors);
        return super.close();
    }

}
