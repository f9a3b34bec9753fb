/*
 * Form that edits one Output. initialize builds a two-column grid of labelled fields, loadOutput
 * copies an Output into the widgets, and saveOutput copies the widgets back while collecting
 * messages in a Vector. After each load or save the ActionStateUpdater gets the Output and this
 * panel, and can show, hide or lock field groups through the set...State methods. A mode change
 * calls showOutput, which saves the form into a fresh Output and refills the dependent fields from
 * it. The suppressEvents flag is cleared only while loadOutput writes the widgets, and showOutput
 * acts only while it is set.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Output;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class OutputPanel extends FormPanel {
    private Label idLabel;
    private Text idText;
    private Label modeLabel;
    private CCombo modeCombo;
    private Label directExecuteLabel;
    private Combo directExecuteCombo;
    private Label viewResultLabel;
    private Combo viewResultCombo;
    private Label outFileLabel;
    private Button outFileButton;
    /**
     * Package-visible so the browse listener can prefill its dialog from this path and write the
     * chosen one back.
     */
    Text outFileText;
    private Label templateFileLabel;
    private Button templateFileButton;
    /**
     * Package-visible for the template browse listener, in the same way as outFileText.
     */
    Text templateFileText;
    private Label exportConnectionLabel;
    /**
     * Package-visible for the two connection listeners. Its list shows connection labels, but
     * picking one replaces the text with the matching value.
     */
    Combo exportConnectionCombo;

    /**
     * Starts true. loadOutput clears it while it writes the widgets and sets it again afterwards,
     * so showOutput does nothing during a load.
     */
    private boolean suppressEvents = true;

    private final ApplicationWindow window;
    /**
     * Used only by showOutput. loadOutput and saveOutput use the updater passed to them instead.
     */
    private final ActionStateUpdater context;
    private final TitleAreaDialog dialog;

    public OutputPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater context) {
        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public Control initialize(Composite parent) {
        super.initialize(parent);

        GridLayout layout = new GridLayout();
        // Each row is a label followed by its input, and the heading spans both columns.
        layout.numColumns = 2;
        layout.horizontalSpacing = 3;
        layout.verticalSpacing = 3;
        this.setLayout(layout);
        this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        addHeading("Ausgabe/Export", 2);

        idLabel = new Label(this, SWT.NONE);
        idLabel.setText("ID");
        idText = new Text(this, SWT.BORDER);
        addTextKeyListener(idText);
        idText.setToolTipText("Eindeutige Bezeichnung für die Ausgabe/Export");
        idText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        modeLabel = new Label(this, SWT.NONE);
        modeLabel.setText("Befüllungsmodus");
        // Read-only, so the mode can only be one of Output's mode labels. Its position is what
        // load and save exchange with the Output.
        modeCombo = new CCombo(this, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] s = Output.getModeLabels();
        modeCombo.setItems(s);
        modeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)modeCombo.getLayoutData()).widthHint = 70;
        modeCombo.setToolTipText("Auswahl des Befüllungsmodus");
        // Every mode selection calls showOutput(null) through this listener.
        modeCombo.addSelectionListener(new ModeChangeListener(this));

        directExecuteLabel = new Label(this, SWT.NONE);
        directExecuteLabel.setText("Ergebnis speichern/exportieren");
        directExecuteCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
        directExecuteCombo.setItems(Output.getDirectExecuteLabels());
        directExecuteCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        viewResultLabel = new Label(this, SWT.NONE);
        viewResultLabel.setText("Export speichern/öffnen");
        viewResultCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
        viewResultCombo.setItems(Output.getViewResultLabels());
        viewResultCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        outFileLabel = new Label(this, SWT.NONE);
        outFileLabel.setText("Name für Ausgabe-Datei");
        // Nested composite with zero margins puts the text field and its browse button side by
        // side in the right column.
        Composite c = new Composite(this, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 4;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        c.setLayout(gridLayout);
        c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        outFileText = new Text(c, SWT.BORDER);
        addTextKeyListener(outFileText);
        c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        outFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        outFileButton = new Button(c, SWT.FLAT);
        outFileButton.setImage(ImageContainer.getImage("folder"));
        outFileButton.addSelectionListener(new OutFileBrowseListener(this));
        outFileButton.setLayoutData(new GridData(3));

        templateFileLabel = new Label(this, SWT.NONE);
        templateFileLabel.setText("Vorlage für Excel");
        c = new Composite(this, SWT.NONE);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 4;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        c.setLayout(gridLayout);
        c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        templateFileText = new Text(c, SWT.BORDER);
        addTextKeyListener(templateFileText);
        c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        templateFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        templateFileButton = new Button(c, SWT.FLAT);
        templateFileButton.setImage(ImageContainer.getImage("folder"));
        templateFileButton.addSelectionListener(new TemplateFileBrowseListener(this));
        templateFileButton.setLayoutData(new GridData(3));

        exportConnectionLabel = new Label(this, SWT.NONE);
        exportConnectionLabel.setText("DB-Verbindung für Export");
        // Not read-only, so a connection can be typed as well as picked from the list.
        exportConnectionCombo = new Combo(this, SWT.BORDER);
        // Fills the list with labels. The listeners below map a selection index into Output's
        // value array, so both arrays must keep the same order.
        populateExportConnections();
        exportConnectionCombo.addSelectionListener(new ConnectionSelectListener(this));
        exportConnectionCombo.addVerifyListener(new ConnectionVerifyListener(this));
        exportConnectionCombo.setToolTipText("Auswahl einer Datenbankverbindung für den Export");
        exportConnectionCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        return this;
    }

    public void loadOutput(Output o, ActionStateUpdater context) {
        if (!isReady()) return;

        if (o != null) {
            setEnabled(true);
            // Cleared so that showOutput ignores any selection events caused by the writes below;
            // it is set again after them.
            suppressEvents = false;
            setTextValue(idText, o.getId());
            // The mode is stored as a position, which the value and label arrays map to a combo
            // entry.
            selectComboIndex(modeCombo, o.getMode_asPos(), Output.getModeValues(), Output.getModeLabels());
            selectComboBoolean(directExecuteCombo, o.getDirectExecute(),
                    Output.getDirectExecuteValues(), Output.getDirectExecuteLabels());
            selectComboBoolean(viewResultCombo, o.getViewResult(),
                    Output.getViewResultValues(), Output.getViewResultLabels());
            // getOutFile and getTemplateFile must not return null here, because toString is called
            // on them.
            setTextValue(outFileText, o.getOutFile().toString());
            setTextValue(templateFileText, o.getTemplateFile().toString());
            setComboText(exportConnectionCombo, o.getExportConnection());
            suppressEvents = true;
            // Loading checks no input, so the updater gets an empty message list.
            context.updateOutputActions(o, this, new Vector());
        } else {
            // With no Output, the fields are cleared and disabled. Both boolean combos show false
            // and the mode combo is set with a null value.
            setEnabled(false);
            suppressEvents = false;
            setTextValue(idText, "");
            selectCComboValue(modeCombo, null, Output.getModeValues(), Output.getModeLabels());
            selectComboBoolean(directExecuteCombo, false, Output.getDirectExecuteValues(), Output.getDirectExecuteLabels());
            selectComboBoolean(viewResultCombo, false, Output.getViewResultValues(), Output.getViewResultLabels());
            setTextValue(outFileText, "");
            setTextValue(templateFileText, "");
            setComboText(exportConnectionCombo, "");
            suppressEvents = true;
            // o is null in this branch, so the updater receives null.
            context.updateOutputActions(o, this, new Vector());
        }
    }

    /**
     * Does nothing for a null Output. Otherwise each widget is read into o in turn, and the
     * required-field helpers get messages and the field caption.
     */
    public void saveOutput(Output o, ActionStateUpdater context, Vector messages) {
        if (!isReady()) return;

        if (o != null) {
            o.setId(readRequiredText(idText, messages, "ID", false));
            o.setMode_asPos(getSelectedCComboIndex(modeCombo, Output.getModeValues()));
            o.setDirectExecute(readBooleanCombo(directExecuteCombo, Output.getDirectExecuteValues()));
            o.setViewResult(readBooleanCombo(viewResultCombo, Output.getViewResultValues()));
            o.setOutFile(new File(readText(outFileText)));
            o.setTemplateFile(new File(readText(templateFileText)));
            o.setExportConnection(readRequiredCombo(exportConnectionCombo, messages, "DB-Verbindung für Export", false));

            // Unlike after a load, the updater receives the messages this save collected.
            context.updateOutputActions(o, this, messages);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!isReady()) return;

        idText.setEnabled(enabled);
        modeCombo.setEnabled(enabled);
        directExecuteCombo.setEnabled(enabled);
        viewResultCombo.setEnabled(enabled);
        outFileText.setEnabled(enabled);
        outFileButton.setEnabled(enabled);
        templateFileText.setEnabled(enabled);
        templateFileButton.setEnabled(enabled);
        exportConnectionCombo.setEnabled(enabled);
    }

    /**
     * Hides the label together with its combo, so a hidden row leaves no caption behind; enabled
     * affects only the combo.
     */
    public void setDirectExecuteState(boolean enabled, boolean visible) {
        directExecuteCombo.setEnabled(enabled);
        directExecuteCombo.setVisible(visible);
        directExecuteLabel.setVisible(visible);
    }

    public void setViewResultState(boolean enabled, boolean visible) {
        viewResultCombo.setEnabled(enabled);
        viewResultCombo.setVisible(visible);
        viewResultLabel.setVisible(visible);
    }

    /**
     * For file rows, enabled makes the text read-only instead of disabled and also switches the
     * browse button.
     */
    public void setOutFileState(boolean enabled, boolean visible) {
        outFileText.setEditable(enabled);
        outFileLabel.setVisible(visible);
        outFileButton.setVisible(visible);
        outFileButton.setEnabled(enabled);
        outFileText.setVisible(visible);
    }

    public void setTemplateFileState(boolean enabled, boolean visible) {
        templateFileText.setEditable(enabled);
        templateFileLabel.setVisible(visible);
        templateFileButton.setVisible(visible);
        templateFileButton.setEnabled(enabled);
        templateFileText.setVisible(visible);
    }

    /**
     * Shows or hides the label with the combo; enabled affects only the combo.
     */
    public void setExportConnectionState(boolean enabled, boolean visible) {
        exportConnectionCombo.setEnabled(enabled);
        exportConnectionLabel.setVisible(visible);
        exportConnectionCombo.setVisible(visible);
    }

    /**
     * Replaces every item with the current labels from Output, so it can be called again after
     * initialize to refresh the list.
     */
    public void populateExportConnections() {
        String[] s = Output.getExportConnectionLabels();
        exportConnectionCombo.setItems(s);
    }

    /**
     * Acts only while suppressEvents is set, that is, not during loadOutput. With a null argument
     * the current form is first saved into a new Output, and the dependent fields are refilled
     * from what that Output then reports.
     */
    public void showOutput(Output o) {
        if (suppressEvents) {
            Vector messages = new Vector();
            if (o == null) {
                o = new Output();
                saveOutput(o, context, messages);
            }

            // Only these fields are rewritten; ID and mode keep what the user entered.
            selectComboBoolean(directExecuteCombo, o.getDirectExecute(),
                    Output.getDirectExecuteValues(), Output.getDirectExecuteLabels());
            selectComboBoolean(viewResultCombo, o.getViewResult(),
                    Output.getViewResultValues(), Output.getViewResultLabels());
            setTextValue(outFileText, o.getOutFile().toString());
            setTextValue(templateFileText, o.getTemplateFile().toString());
            setComboText(exportConnectionCombo, o.getExportConnection());
        }
    }
}
