/*
 * Modal, resizable title-area dialog for editing one column. createDialogArea builds the
 * ColumnEditPanel, and createContents then fills it from the column once the widgets exist. When
 * the dialog closes, close writes the panel's fields back into the same column object.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ColumnData;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ColumnDataDialog extends TitleAreaDialog {

    /**
     * Assigned in createDialogArea, so it is null until the dialog contents are built.
     */
    private ColumnEditPanel editPanel;

    private final Shell shell;

    private final ApplicationWindow window;

    private final ColumnData column;

    private final ActionStateUpdater owner;

    public ColumnDataDialog(final Shell shell, final ApplicationWindow window,
            final ColumnData column, final ActionStateUpdater owner) {
        super(shell);
        setShellStyle(SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.RESIZE);
        this.shell = shell;
        this.window = window;
        this.column = column;
        this.owner = owner;
    }

    @Override()
    protected Control createContents(final Composite parent) {
        // super.createContents calls createDialogArea, so editPanel is already set when loadColumn
        // runs below.
        final Control control = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("column_dlg"));
        editPanel.loadColumn(column, owner);
        return control;
    }

    @Override()
    protected Control createDialogArea(final Composite parent) {
        setTitle("Spalte");
        editPanel = new ColumnEditPanel(parent, SWT.NONE, window, this, owner);
        Control control = editPanel.initialize(parent);
        control.setLayoutData(new GridData(GridData.FILL_BOTH));

        return control;
    }

    @Override()
    public boolean close() {
        // The dialog closes whatever saveColumn puts into this list.
        final Vector logDevices = new Vector();
        editPanel.saveColumn(column, owner, logDevices);
        return super.close();
    }

}
