/*
 * Builds a standalone resizable shell around a HelpPanel that displays one Help object, and writes
 * the panel's fields back into it when the shell closes. The constructor lays out the panel and
 * fills it, and open() or show() makes the shell visible. On SWT.Close the listener calls close(),
 * which saves through the panel and clears the opened flag.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Help;

import java.util.Vector;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class HelpDialog {
    private HelpPanel panel;

    private final Shell shell;
    private final ApplicationWindow window;

    private final Help help;
    private final ActionStateUpdater callback;

    private boolean opened = false;

    public HelpDialog(Shell parentShell, ApplicationWindow window, Help help, ActionStateUpdater callback) {
        // a top-level shell; the given parent shell is not used
        this.shell = new Shell(SWT.BORDER | SWT.MAX | SWT.MIN | SWT.CLOSE | SWT.TITLE | SWT.RESIZE);

        this.window = window;
        this.help = help;
        this.callback = callback;

        createContents(shell);
    }

    protected Control createContents(Composite parent) {
        shell.setLayout(new GridLayout(1, false));

        shell.addListener(SWT.Close,
                new HelpDialogCloseListener(this));

        createPanel(shell);

        shell.setSize(600, 800);

        // showHelp needs the panel, so createPanel must run before it.
        panel.showHelp(help, callback);

        return shell;
    }

    protected Control createPanel(Composite parent) {
        shell.setText("Hilfe");

        this.panel = new HelpPanel(parent, SWT.NONE,
                window,
                null,
                callback);
        Control control = panel.initialize(parent);

        control.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
                | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL
                | GridData.GRAB_VERTICAL));

        return control;
    }

    /**
     * Brings an already created shell forward and un-minimizes it, without packing it again as
     * open() does.
     */
    public void show() {
        shell.setVisible(true);
        shell.setActive();
        shell.setFocus();
        shell.setMinimized(false);
    }

    public HelpPanel getPanel() {
        return panel;
    }

    public void open() {
        shell.pack();
        shell.open();

        this.opened = true;
    }

    /**
     * Copies the panel's URL and content into help. The shell still closes afterwards, because the
     * close listener leaves the event's doit flag unchanged.
     */
    public boolean close() {
        Vector messages = new Vector();
        panel.saveHelp(help, callback, messages);

        this.opened = false;

        return true;
    }

    public boolean isOpen() {
        return opened;
    }
}
