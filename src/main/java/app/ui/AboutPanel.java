/*
 * Panel inside the imprint dialog that renders imprint text as HTML in an embedded browser. It
 * must be initialized first: until initialize runs, the ready flag is false and load, save and
 * setEnabled return without doing anything. loadAbout keeps the loaded text in aboutText, and
 * saveAbout later writes that same string back into the data object, so the browser content itself
 * is never read back.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.HelpAbout;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Panel zum Anzeigen von Impressumdaten
 * <p>
 *
 */
public class AboutPanel extends FormPanel {

    /** Titel-Label */
    private Label titleLabel;
    /** Impressum-Info */
    private Browser aboutBrowser;
    /** Impressumstext */
    private String aboutText = "";
    // referenzen
    /** Applikationsfenster */
    private final ApplicationWindow window;
    /** Action Status Updater */
    private final ActionStateUpdater callback;
    /** Data Dialog */
    private final TitleAreaDialog dialog;

    /** Konstruktor */
    public AboutPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater callback) {
        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.callback = callback;
    }

    /**
     * Initialisiere Panel
     * <p>
     * @param parent Elternteil
     * @return Instanz
     */
    @Override
    public Control initialize(Composite parent) {

        // Sets the ready flag in FormPanel, which the guards in the other methods depend on.
        super.initialize(parent);

        GridLayout gl = new GridLayout();
        // After the heading row, the empty title label takes the first cell of the next row and
        // the browser takes the second.
        gl.numColumns = 2;
        gl.horizontalSpacing = 3;
        gl.verticalSpacing = 3;
        setLayout(gl);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Ueberschrift
        addHeading("Impressum", 2);

        // Titel
        titleLabel = new Label(this, SWT.NONE);
        titleLabel.setText("");

        // Impressuminfo
        aboutBrowser = new Browser(this, SWT.FLAT);
        aboutBrowser.setLayoutData(new GridData(GridData.FILL_BOTH));

        return this;
    }

    /**
     * Lade Impressum
     * <p>
     * @param helpAbout Impressum
     * @param callback Callback Status Updater
     */
    public void loadAbout(HelpAbout helpAbout, ActionStateUpdater callback) {
        // Before initialize the widgets do not exist, so the call is ignored.
        if (!isReady()) {
            return;
        }
        if (helpAbout != null) {
            // Status setzen
            setEnabled(true);
            aboutText = helpAbout.getAbout();
            setBrowserText(aboutBrowser, helpAbout.getAbout());
        } else {
            // Status setzen
            setEnabled(false);
            aboutText = "";
            // Null data clears and disables the browser; a later saveAbout with the same null data
            // changes nothing, because it skips null too.
            setBrowserText(aboutBrowser, "");
        }
    }

    /**
     * Speichere Impressum
     * <p>
     * @param helpAbout Impressum
     * @param callback Callback Status Updater
     * @param errors Fehlerliste
     */
    public void saveAbout(HelpAbout helpAbout, ActionStateUpdater callback, Vector errors) {
        if (!isReady()) {
            return;
        }
        // Null data is skipped; otherwise the text held since the last loadAbout (initially empty)
        // is stored, and the errors list is not touched.
        if (helpAbout != null) {
            // Feldinhalt uebernehmen
            helpAbout.setAbout(aboutText);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!isReady()) {
            return;
        }
        aboutBrowser.setEnabled(enabled);
    }

}
