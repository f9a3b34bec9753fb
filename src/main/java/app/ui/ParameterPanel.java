/*
 * Form that edits one Parameter: name, type, value, caption, a table of selection entries with
 * buttons to add, change, delete and reorder them, a selection macro and a description.
 * loadParameter copies a Parameter into the widgets and saveParameter copies them back. After
 * either one, the ActionStateUpdater receives the Parameter and this panel and can show, hide or
 * lock the selection and macro rows through setSelectionState and setMacroState. A type change
 * calls showParameter, which saves the form into a fresh Parameter and refills the table and macro
 * from it. The updating flag is cleared while loadParameter writes the widgets, so showParameter
 * does nothing then.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.Parameter;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

public class ParameterPanel extends FormPanel {
    private Label nameLabel;
    private Text nameText;
    private Label typeLabel;
    private CCombo typeCombo;
    private Label valueLabel;
    private Text valueText;
    private Label captionLabel;
    private Text captionText;
    private Label selectionLabel;
    private Composite selectionComposite;
    /**
     * Package-visible so the selection button listeners, each given this panel, can reach the
     * table and its content provider.
     */
    ParameterSelectionContentProvider selectionProvider;
    TableViewer selectionViewer;
    private Label macroLabel;
    private Text macroText;
    private Label descriptionLabel;
    private Text descriptionText;

    /**
     * Starts true. loadParameter clears it while it writes the widgets and sets it again
     * afterwards, and showParameter acts only while it is set.
     */
    private boolean updating = true;

    static ObjectLabelProvider labelHelper = new ObjectLabelProvider();

    final ApplicationWindow window;
    final ActionStateUpdater context;
    private final TitleAreaDialog dialog;

    public ParameterPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater context) {
        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public Control initialize(Composite parent) {
        super.initialize(parent);

        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.horizontalSpacing = 3;
        layout.verticalSpacing = 3;
        this.setLayout(layout);
        this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        addHeading("Parameter", 2);

        nameLabel = new Label(this, SWT.NONE);
        nameLabel.setText("Name");
        nameText = new Text(this, SWT.BORDER);
        addTextKeyListener(nameText);
        nameText.setToolTipText("Name für den Parameter");
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        typeLabel = new Label(this, SWT.NONE);
        typeLabel.setText("Typ");
        // Read-only, so the type is always one of Parameter's type labels; the chosen position is
        // what gets stored.
        typeCombo = new CCombo(this, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] s = Parameter.getTypeLabels();
        typeCombo.setItems(s);
        typeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)typeCombo.getLayoutData()).widthHint = 70;
        typeCombo.setToolTipText("Auswahl des Parameters-Typen");
        // Every type selection calls showParameter(null).
        typeCombo.addSelectionListener(new ParameterTypeListener(this));

        valueLabel = new Label(this, SWT.NONE);
        valueLabel.setText("Wert");
        valueText = new Text(this, SWT.BORDER);
        addTextKeyListener(valueText);
        valueText.setToolTipText("Wert für den Parameter");
        valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        captionLabel = new Label(this, SWT.NONE);
        captionLabel.setText("Beschriftung");
        captionText = new Text(this, SWT.BORDER);
        addTextKeyListener(captionText);
        captionText.setToolTipText("Beschriftung für den Parameter");
        captionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        selectionLabel = new Label(this, SWT.NONE);
        selectionLabel.setText("Auswahlkombinationen");
        // The right column holds a nested two-column composite: the table on the left and a
        // one-column strip of buttons on the right.
        selectionComposite = new Composite(this, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.numColumns = 2;
        gl.marginWidth = 0;
        gl.marginHeight = 0;
        gl.horizontalSpacing = 4;
        gl.verticalSpacing = 4;
        selectionComposite.setLayout(gl);
        selectionComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

        selectionViewer = new TableViewer(selectionComposite, SWT.FULL_SELECTION | SWT.BORDER);
        Composite c = new Composite(selectionComposite, SWT.NONE);
        c.setLayoutData(new GridData(GridData.CENTER));
        c.setLayout(new GridLayout(1, true));

        // The content provider receives this panel. The viewer's input is the selection Vector
        // taken from the Parameter.
        selectionProvider = new ParameterSelectionContentProvider(this);
        selectionViewer.setContentProvider(selectionProvider);
        selectionViewer.setLabelProvider(new ObjectLabelProvider());
        selectionViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
        Menu contextMenu = new Menu(selectionViewer.getTable());
        selectionViewer.getTable().setMenu(contextMenu);
        Button b = new Button(c, SWT.NONE);
        b.setText("Anlegen");
        b.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        b.addSelectionListener(new AddParameterSelectionListener(this));

        b = new Button(c, SWT.NONE);
        b.setText("Ändern");
        b.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        b.addSelectionListener(new EditParameterSelectionListener(this));
        // Double-clicks on a row get their own listener, which also receives this panel.
        selectionViewer.addDoubleClickListener(new EditParameterSelectionDoubleClickListener(this));

        b = new Button(c, SWT.NONE);
        b.setText("Löschen");
        b.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        b.addSelectionListener(new DeleteParameterSelectionListener(this));

        b = new Button(c, SWT.NONE);
        b.setText("nach oben");
        b.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        b.addSelectionListener(new MoveParameterSelectionUpListener(this));

        b = new Button(c, SWT.NONE);
        b.setText("nach unten");
        b.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        b.addSelectionListener(new MoveParameterSelectionDownListener(this));

        macroLabel = new Label(this, SWT.NONE);
        macroLabel.setText("Auswahlmakro");
        // Multi-line with scroll bars, and FILL_BOTH lets these rows grow with the dialog.
        macroText = new Text(this, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        addTextKeyListener(macroText);
        macroText.setLayoutData(new GridData(GridData.FILL_BOTH));

        descriptionLabel = new Label(this, SWT.NONE);
        descriptionLabel.setText("Beschreibung");
        descriptionText = new Text(this, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        descriptionText.setToolTipText("Beschreibung für den Parameter");
        addTextKeyListener(descriptionText);
        descriptionText.setLayoutData(new GridData(GridData.FILL_BOTH));

        return this;
    }

    public void loadParameter(Parameter p, ActionStateUpdater context) {
        if (!isReady()) return;

        if (p != null) {
            setEnabled(true);
            // Cleared so that showParameter ignores events during the writes below.
            updating = false;
            setTextValue(nameText, p.getId());
            selectComboIndex(typeCombo, p.getType_asPos(), Parameter.getTypeValues(), Parameter.getTypeLabels());
            setTextValue(valueText, p.getVal());
            setTextValue(captionText, p.getLabel());
            selectionViewer.setInput(p.getParameterSelection());
            setTextValue(macroText, p.getSelectionCmd());
            setTextValue(descriptionText, p.getDesc());

            updating = true;
            // Loading checks no input, so the updater gets an empty message list.
            context.updateParameterActions(p, this, new Vector());
        } else {
            // With no Parameter, the form is cleared and disabled and the table gets a null input.
            setEnabled(false);
            updating = false;
            setTextValue(nameText, "");
            selectCComboValue(typeCombo, null, Parameter.getTypeValues(), Parameter.getTypeLabels());
            setTextValue(valueText, "");
            setTextValue(captionText, "");
            selectionViewer.setInput(null);
            setTextValue(macroText, "");
            setTextValue(descriptionText, "");
            updating = true;
            // p is null in this branch, so the updater receives null.
            context.updateParameterActions(p, this, new Vector());
        }
    }

    /**
     * Nothing is written for a null Parameter. The required-text helpers get messages and the
     * field caption, and the table's input Vector and selected row index are stored as they are.
     */
    public void saveParameter(Parameter p, ActionStateUpdater context, Vector messages) {
        if (!isReady()) return;

        if (p != null) {
            p.setId(readRequiredText(nameText, messages, "Name", false));
            p.setType_asPos(getSelectedCComboIndex(typeCombo, Parameter.getTypeValues()));
            p.setVal(readRequiredText(valueText, messages, "Wert", false));
            p.setLabel(readRequiredText(captionText, messages, "Beschriftung", false));
            // The cast requires the viewer input to be a Vector or null, as loadParameter sets it.
            p.setParameterSelection((Vector)selectionViewer.getInput());
            p.setParameterSelectionSelection(getSelectedRowIndex(selectionViewer));
            p.setSelectionCmd(readRequiredText(macroText, messages, "Auswahlmakro", false));
            p.setDesc(readRequiredText(descriptionText, messages, "Beschreibung", false));

            // The updater receives the messages this save collected.
            context.updateParameterActions(p, this, messages);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!isReady()) return;

        nameText.setEnabled(enabled);
        typeCombo.setEnabled(enabled);
        valueText.setEnabled(enabled);
        captionText.setEnabled(enabled);
        selectionViewer.getTable().setEnabled(enabled);
        selectionComposite.setEnabled(enabled);
        macroText.setEnabled(enabled);
        descriptionText.setEnabled(enabled);
    }

    /**
     * Shows or hides the whole selection row (label, table and button composite) together.
     */
    public void setSelectionState(boolean enabled, boolean visible) {
        selectionViewer.getTable().setEnabled(enabled);
        selectionViewer.getTable().setVisible(visible);
        selectionComposite.setVisible(visible);
        selectionComposite.setEnabled(enabled);
        selectionLabel.setVisible(visible);
    }

    /**
     * enabled makes the macro read-only rather than disabled, and the label is hidden with it.
     */
    public void setMacroState(boolean enabled, boolean visible) {
        macroText.setEditable(enabled);
        macroLabel.setVisible(visible);
        macroText.setVisible(visible);
    }

    /**
     * Acts only while updating is set. With null, the current form is saved into a new Parameter
     * and only the table and macro are refilled from it; the other fields keep what was typed.
     */
    public void showParameter(Parameter p) {
        if (updating) {
            Vector messages = new Vector();
            if (p == null) {
                p = new Parameter();
                saveParameter(p, context, messages);
            }
            selectionViewer.setInput(p.getParameterSelection());
            setTextValue(macroText, p.getSelectionCmd());
        }
    }
}
