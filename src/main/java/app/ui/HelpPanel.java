/*
 * A form with a URL field and an embedded HelpBrowser for editing one Help object. showHelp copies
 * a Help into the widgets, or clears and disables them for null. saveHelp copies the widgets back,
 * and both report to the callback's updateHelpActions. showHelp, saveHelp and setEnabled return at
 * once unless isReady() holds.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Help;
import com.torrirel.help.HelpBrowser;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class HelpPanel extends FormPanel {
    private Label labelAbove;
    private Text urlText;
    private Label labelBelow;
    private HelpBrowser helpView;

    private boolean listening = true;

    private final ApplicationWindow window;
    private final ActionStateUpdater callback;
    private final TitleAreaDialog dialog;

    public HelpPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog,
                     ActionStateUpdater callback) {
        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public Control initialize(Composite parent) {
        super.initialize(parent);

        // Two columns: the heading spans both, and each empty label sits to the left of the URL
        // field or of the browser.
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.horizontalSpacing = 3;
        layout.verticalSpacing = 3;
        setLayout(layout);
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        setLayoutData(data);

        addHeading("Hilfe", 2);

        this.labelAbove = new Label(this, SWT.NONE);
        labelAbove.setText("");
        this.urlText = new Text(this, SWT.BORDER);
        addTextKeyListener(urlText);
        data = new GridData(GridData.FILL_HORIZONTAL);
        urlText.setLayoutData(data);

        this.labelBelow = new Label(this, SWT.NONE);
        labelBelow.setText("");
        this.helpView = new HelpBrowser(this, SWT.NONE);
        helpView.setWindow(window);
        helpView.createBrowser(this);
        // The grab flags let the browser take the space left over when the dialog grows.
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
                | GridData.VERTICAL_ALIGN_FILL
                | GridData.GRAB_HORIZONTAL
                | GridData.GRAB_VERTICAL);
        helpView.setLayoutData(data);

        return this;
    }

    public void showHelp(Help help, ActionStateUpdater callback) {
        if (!isReady()) {
            return;
        }

        if (help != null) {
            setEnabled(true);

            // field changes made while filling in are not user edits
            listening = false;
            setTextValue(urlText, help.getUrl());

            helpView.loadContent(help.getHelp(), callback);
            listening = true;

            // Showing always passes a fresh empty messages Vector; only saveHelp hands over a
            // caller's Vector.
            callback.updateHelpActions(help, this, new Vector());
        } else {
            setEnabled(false);

            listening = false;
            setTextValue(urlText, "");

            helpView.loadContent(null, callback);
            listening = true;

            callback.updateHelpActions(help, this, new Vector());
        }
    }

    /**
     * For null help nothing is saved and updateHelpActions is not called, unlike showHelp. The
     * same messages Vector goes to the URL read, to the browser and to updateHelpActions.
     */
    public void saveHelp(Help help, ActionStateUpdater callback, Vector messages) {
        if (!isReady()) {
            return;
        }

        if (help != null) {
            help.setUrl(readRequiredText(urlText, messages, "", false));

            helpView.showContent(help.getHelp(), callback, messages);

            callback.updateHelpActions(help, this, messages);
        }
    }

    /**
     * Only the URL field is toggled; the browser keeps its state and super.setEnabled is not
     * called.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!isReady()) {
            return;
        }

        urlText.setEnabled(enabled);
    }

    /**
     * enabled sets only whether the URL field is editable, and visible hides the URL field and the
     * label above it. This method has no isReady check, so initialize must already have run.
     */
    public void configureEditing(boolean enabled, boolean visible) {
        urlText.setEditable(enabled);
        labelAbove.setVisible(visible);
        urlText.setVisible(visible);
    }

}
