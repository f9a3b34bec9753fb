/*
 * Modal dialog that shows imprint text from a HelpAbout object in an AboutPanel. During
 * createContents, JFace builds the panel in createDialogArea, and the panel is then filled from
 * the data. On close, the panel writes its text back into the same HelpAbout before the window
 * closes. A single close button ends the dialog with the cancel code.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.HelpAbout;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog zum Anzeigen von Impressumsdaten
 * <p>
 *
 */
public class AboutDialog extends TitleAreaDialog {

    /** Panel */
    private AboutPanel panel;
    /** Shell */
    private final Shell shell;
    /** ApplicationWindow */
    private final ApplicationWindow window;
    /** Impressum */
    private final HelpAbout helpAbout;
    /** Action Status Updater */
    private final ActionStateUpdater callback;

    /** Konstruktor */
    public AboutDialog(Shell shell, ApplicationWindow window, HelpAbout helpAbout, ActionStateUpdater callback) {
        super(shell);
        // Primary-modal style blocks input to the parent shell while the dialog stays resizable.
        this.setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.PRIMARY_MODAL);
        this.shell = shell;
        this.window = window;
        this.helpAbout = helpAbout;
        this.callback = callback;
    }

    @Override
    protected Control createContents(Composite parent) {
        // super.createContents runs createDialogArea, so the panel field is set only after this
        // call and loading must come after it.
        Control contents = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("about_dlg"));
        panel.loadAbout(helpAbout, callback);
        return contents;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        // With CANCEL_ID, the JFace default button handling treats this button as cancel and
        // closes the dialog; the extra listener sets the same return code.
        Button closeButton = createButton(parent, IDialogConstants.CANCEL_ID, "Schlie\u00dfen", false);
        closeButton.addSelectionListener(new CloseButtonListener(this));
    }

    protected Control createDialogArea(Composite parent) {
        setTitle("Impressum");
        panel = new AboutPanel(parent, SWT.NONE, window, this, callback);
        Control dlg = panel.initialize(parent);
        dlg.setLayoutData(new GridData(GridData.FILL_BOTH));
        return dlg;
    }

    /**
     * Setze Rueckgabewert; oeffentlich, damit der Listener des Schliessen-Buttons ihn setzen kann
     * <p>
     * @param code Rueckgabewert
     */
    @Override
    public void setReturnCode(int code) {
        super.setReturnCode(code);
    }

    @Override
    public boolean close() {
        Vector errors = new Vector();
        // Saving needs the panel, so close assumes the dialog area was created; the window is
        // closed afterwards whatever ends up in the errors list.
        panel.saveAbout(helpAbout, callback, errors);
        return super.close();
    }

}
