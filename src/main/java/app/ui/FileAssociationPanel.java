/*
 * Form for one file association: extension, type, target file and arguments. loadAssociation
 * copies an association into the fields and saveAssociation copies them back, and both report to
 * the ActionStateUpdater. Choosing a type in the combo triggers fillFromAssociation, which builds
 * a temporary association from the current fields, passes it through the callback and refreshes
 * the file and arguments fields from it. The updating flag blocks that refresh while
 * loadAssociation writes the fields; load, save and setEnabled return early until initialize has
 * run.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.FileAssociation;
import com.torrirel.image.ImageContainer;

import java.io.File;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Panel zum Anzeigen von Dateizuordnung
 * <p>
 *
 */
public class FileAssociationPanel extends FormPanel {

    /** Erweiterungslabel */
    private Label extensionLabel;
    /** Erweiterungstext */
    private Text extensionText;
    /** Typlabel */
    private Label typeLabel;
    /** Typcombo */
    private CCombo typeCombo;
    /** Dateilabel */
    private Label fileLabel;
    /** Durchsuchebutton */
    private Button browseButton;
    /** Dateitext */
    Text fileText;
    /** Argumentlabel */
    private Label argumentsLabel;
    /** Argumenttext */
    private Text argumentsText;
    /** Aktualisier-Flag */
    private boolean updating = true;
    // referenzen
    /** Applikationsfenster */
    private final ApplicationWindow window;
    /** Action Status Updater */
    private final ActionStateUpdater callback;
    /** Data Dialog */
    private final TitleAreaDialog dialog;

    /** Konstruktor */
    public FileAssociationPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater callback) {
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

        super.initialize(parent);

        GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        gl.horizontalSpacing = 3;
        gl.verticalSpacing = 3;
        setLayout(gl);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Ueberschrift
        addHeading("Dateizuordnung", 2);

        // Erweiterung
        extensionLabel = new Label(this, SWT.NONE);
        extensionLabel.setText("Dateityp in der Form *.ext");
        extensionText = new Text(this, SWT.BORDER);
        addTextKeyListener(extensionText);
        extensionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Typ
        typeLabel = new Label(this, SWT.NONE);
        typeLabel.setText("Typ");
        typeCombo = new CCombo(this, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
        // Combo positions match the index that setType_asPos stores and getType_asPos returns.
        String[] values = FileAssociation.getTypeLabels();
        typeCombo.setItems(values);
        typeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)typeCombo.getLayoutData()).widthHint = 70;
        // Each user selection of a type re-derives the file and arguments fields via
        // fillFromAssociation.
        typeCombo.addSelectionListener(new FileTypeSelectionListener(this));

        // Datei
        fileLabel = new Label(this, SWT.NONE);
        fileLabel.setText("Datei");
        Composite fileComp = new Composite(this, SWT.NONE);
        GridLayout fileGridLayout = new GridLayout();
        // Four columns are reserved, but only the text field and the browse button are placed in
        // this row.
        fileGridLayout.numColumns = 4;
        fileGridLayout.horizontalSpacing = 6;
        fileGridLayout.verticalSpacing = 0;
        fileGridLayout.marginWidth = 0;
        fileGridLayout.marginHeight = 0;
        fileComp.setLayout(fileGridLayout);
        fileComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // fileText is package-visible so that BrowseFileListener can read and write it.
        fileText = new Text(fileComp, SWT.BORDER);
        addTextKeyListener(fileText);
        fileComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        fileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        browseButton = new Button(fileComp, SWT.FLAT);
        browseButton.setImage(ImageContainer.getImage("folder"));
        browseButton.addSelectionListener(new BrowseFileListener(this));
        browseButton.setLayoutData(new GridData(3));

        // Argumente
        argumentsLabel = new Label(this, SWT.NONE);
        argumentsLabel.setText("Argumente");
        argumentsText = new Text(this, SWT.BORDER);
        addTextKeyListener(argumentsText);
        argumentsText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        return this;
    }

    /**
     * Lade Zuordnung
     * <p>
     * @param association Zuordnung
     * @param callback Callback Status Updater
     */
    public void loadAssociation(FileAssociation association, ActionStateUpdater callback) {
        // Widgets do not exist before initialize, so nothing is loaded then.
        if (!isReady()) {
            return;
        }
        if (association != null) {
            setEnabled(true);
            // While updating is false, fillFromAssociation does nothing, so writing the fields
            // here cannot trigger a refresh from a half-filled form.
            updating = false;
            setTextValue(extensionText, association.getId());
            // A negative type position selects the first entry, through selectComboIndex.
            selectComboIndex(typeCombo, association.getType_asPos(), FileAssociation.getTypeValues(), FileAssociation.getTypeLabels());
            // getFile must not return null here, because toString is called on it directly.
            setTextValue(fileText, association.getFile().toString());
            setTextValue(argumentsText, association.getCmd());
            updating = true;
            // The callback receives the loaded association together with an empty error list.
            callback.updateFileAssociationActions(association, this, new Vector());
        } else {
            // Status setzen
            setEnabled(false);
            updating = false;
            setTextValue(extensionText, "");
            // A null value selects the first type entry.
            selectCComboValue(typeCombo, null, FileAssociation.getTypeValues(), FileAssociation.getTypeLabels());
            setTextValue(fileText, "");
            setTextValue(argumentsText, "");
            updating = true;
            // The callback learns of the empty state through the null association.
            callback.updateFileAssociationActions(association, this, new Vector());
        }
    }

    /**
     * Speichere Zuordnung
     * <p>
     * @param association Zuordnung
     * @param callback Callback Status Updater
     * @param errors Fehlerliste
     */
    public void saveAssociation(FileAssociation association, ActionStateUpdater callback, Vector errors) {
        if (!isReady()) {
            return;
        }
        if (association != null) {
            // Feldinhalt uebernehmen
            association.setId(readRequiredText(extensionText, errors, "Dateityp in der Form *.ext", false));
            // No selection gives index -1, which is mapped to 0, the first type.
            association.setType_asPos(getSelectedCComboIndex(typeCombo, FileAssociation.getTypeValues()));
            // The file field has no required check; readText only strips carriage returns.
            association.setFile(new File(readText(fileText)));
            association.setCmd(readRequiredText(argumentsText, errors, "Argumente", false));
            // The callback gets the same error list, so it sees the messages added above.
            callback.updateFileAssociationActions(association, this, errors);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!isReady()) {
            return;
        }
        extensionText.setEnabled(enabled);
        typeCombo.setEnabled(enabled);
        fileText.setEnabled(enabled);
        browseButton.setEnabled(enabled);
        argumentsText.setEnabled(enabled);
    }

    /**
     * Setze Dateizuordnungszeilenstatus
     * <p>
     * @param enabled Datei-Feld zum Aendern freigegeben
     * @param visible Datei-Feld, Label und Button sichtbar
     */
    public void setFileRowState(boolean enabled, boolean visible) {
        // Unlike setEnabled, this has no ready check and needs initialize to have run; the browse
        // button follows the same enabled flag as the field.
        fileText.setEditable(enabled);
        fileLabel.setVisible(visible);
        browseButton.setVisible(visible);
        browseButton.setEnabled(enabled);
        fileText.setVisible(visible);
    }

    /**
     * Setze Argumentzeilenstatus
     * <p>
     * @param enabled Argument-Feld zum Aendern freigegeben
     * @param visible Argument-Feld und Label sichtbar
     */
    public void setArgumentsState(boolean enabled, boolean visible) {
        // Also unguarded; the label and the field share one visibility flag.
        argumentsText.setEditable(enabled);
        argumentsLabel.setVisible(visible);
        argumentsText.setVisible(visible);
    }

    /**
     * Fuege Details von ausgewaehlter Zuordnung ein
     * <p>
     * @param association Ausgewaehlte Zuordnung
     */
    public void fillFromAssociation(FileAssociation association) {
        // Skipped while loadAssociation is filling the fields.
        if (updating) {
            Vector errors = new Vector();
            if (association == null) {
                // A null argument builds a fresh association from the current field values via
                // saveAssociation, which also reports to the callback; its messages go into a
                // local list that is not used further here.
                association = new FileAssociation();
                saveAssociation(association, callback, errors);
            }
            // The file and arguments shown are then taken from the association after that round
            // trip, so getFile must be non-null.
            setTextValue(fileText, association.getFile().toString());
            setTextValue(argumentsText, association.getCmd());
        }
    }

}
