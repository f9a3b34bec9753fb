/*
 * Shows a Command for editing in its own top-level Shell. The constructor builds the contents at
 * once. createContents lays out the shell, registers a close listener and creates the
 * CommandComposite through createDialogArea. It then fills the composite from the command. When
 * the close event fires, applyChanges writes the composite's values back into the command.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Command;

import java.util.Vector;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CommandWindow
{

    private CommandComposite panel;
    private final Shell shell;
    private final ApplicationWindow window;
    private final Command command;
    private final ActionStateUpdater settings;
    /**
     * True between open and applyChanges; nothing in this class reads it.
     */
    private boolean open = false;

    public CommandWindow(Shell shell, ApplicationWindow window, Command command, ActionStateUpdater settings)
    {
        Shell shell1 = new Shell(3312);
        this.shell = shell1;
        this.window = window;
        this.command = command;
        this.settings = settings;
        createContents(shell1);
    }

    protected Control createContents(Composite composite)
    {
        shell.setLayout(new GridLayout(1, false));
        // Event type 21 triggers CommandWindowCloseListener, whose handler calls applyChanges.
        shell.addListener(21, new CommandWindowCloseListener(this));
        // Has to run before showCommand below, because panel is created inside createDialogArea.
        createDialogArea(shell);
        shell.setSize(600, 800);
        panel.showCommand(command, settings);
        return shell;
    }

    protected Control createDialogArea(Composite composite)
    {
        shell.setText("Kommando");
        panel = new CommandComposite(composite, 0, window, null, settings);
        Control control = panel.initialize(composite);
        control.setLayoutData(new GridData(1808));
        return control;
    }

    public void open()
    {
        shell.pack();
        shell.open();
        open = true;
    }

    /**
     * Messages collected in verrors are discarded, and the method returns true in every case.
     */
    public boolean applyChanges()
    {
        Vector<String> verrors = new Vector<>();
        panel.applyToCommand(command, settings, verrors);
        open = false;
        return true;
    }

}
