/*
 * Modal, resizable dialog titled "Kommando" that edits one Command. The CommandComposite is built
 * in createDialogArea and shown the command once createContents has built the widgets. When the
 * dialog closes, the composite applies its fields back to the same command.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Command;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CommandDialog extends TitleAreaDialog {

    private CommandComposite editPanel;

    private final org.eclipse.swt.widgets.Shell shell;

    private final ApplicationWindow window;

    private final Command command;

    private final ActionStateUpdater owner;

    public CommandDialog(final Shell shell, final ApplicationWindow window,
            final Command command, final ActionStateUpdater owner) {
        super(shell);
        // PRIMARY_MODAL blocks input to the parent shell while the dialog is open, and RESIZE lets
        // the edit panel grow, since it fills both directions.
        setShellStyle(SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.RESIZE);
        this.shell = shell;
        this.window = window;
        this.command = command;
        this.owner = owner;
    }

    @Override()
    protected Control createContents(final Composite parent) {
        // super.createContents triggers createDialogArea, which assigns editPanel before
        // showCommand uses it.
        final Control control = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("command_dlg"));
        editPanel.showCommand(command, owner);
        return control;
    }

    @Override()
    protected Control createDialogArea(final Composite parent) {
        setTitle("Kommando");
        editPanel = new CommandComposite(parent, SWT.NONE, window, this, owner);
        final Control control = editPanel.initialize(parent);
        control.setLayoutData(new GridData(GridData.FILL_BOTH));

        return control;
    }

    @Override()
    public boolean close() {
        // Whatever applyToCommand adds to this list is not read; the dialog closes in every case.
        final Vector logDevices = new Vector();
        editPanel.applyToCommand(command, owner, logDevices);
        return super.close();
    }

}
