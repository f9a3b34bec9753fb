/*
 * Form panel that mirrors one ColumnData through four inputs: name, data type, total digits and
 * decimal places. initialize must run first and lays out each label beside its field in a
 * two-column grid. loadColumn copies a column into the widgets, or clears and disables them when
 * given null. saveColumn reads the widgets back, passing the caller's Vector to the read helpers
 * for messages. Each public method returns early while isReady() is false.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ColumnData;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ColumnEditPanel extends FormPanel {

    private Label nameLabel;

    private Text nameText;

    private Label typeLabel;

    private CCombo typeCombo;

    private Label precisionLabel;

    private Text precisionText;

    private Label scaleLabel;

    private Text scaleText;

    private final ApplicationWindow window;

    private final ActionStateUpdater owner;

    private final TitleAreaDialog dialog;

    public ColumnEditPanel(final Composite parent, final int style, final ApplicationWindow window,
            final TitleAreaDialog dialog, final ActionStateUpdater owner) {
        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public Control initialize(final Composite parent) {
        super.initialize(parent);

        GridLayout layout = new GridLayout();
        // Two columns put each label beside its field, and the heading spans both.
        layout.numColumns = 2;
        layout.horizontalSpacing = 3;
        layout.verticalSpacing = 3;
        setLayout(layout);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        addHeading("Spalte", 2);

        // Zeile 1
        nameLabel = new Label(this, SWT.NULL);
        nameLabel.setText("Name");

        nameText = new Text(this, SWT.BORDER);
        addTextKeyListener(nameText);
        nameText.setToolTipText("Name der Spalte");
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Zeile 2
        typeLabel = new Label(this, SWT.NULL);
        typeLabel.setText("Datentyp");

        // Read-only, so only entries from ColumnData's type labels can be chosen.
        typeCombo = new CCombo(this, SWT.READ_ONLY | SWT.BORDER | SWT.SINGLE);
        String[] labels = ColumnData.getTypeLabels();
        typeCombo.setItems(labels);
        typeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)typeCombo.getLayoutData()).widthHint = 70;

        typeCombo.setToolTipText("Auswahl des Datentypen");

        // Zeile 3
        precisionLabel = new Label(this, SWT.NULL);
        precisionLabel.setText("Gesamtzahl der Ziffern");

        precisionText = new Text(this, SWT.BORDER);
        precisionText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addTextKeyListener(precisionText);
        precisionText.setToolTipText("Gesamtzahl der Ziffern der Spalte");

        // Zeile 4
        scaleLabel = new Label(this, SWT.NULL);
        scaleLabel.setText("Nachkommastellen");

        scaleText = new Text(this, SWT.BORDER);
        scaleText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addTextKeyListener(scaleText);
        scaleText.setToolTipText("Anzahl der Nachkommastellen der Spalte");

        return this;
    }


    public void loadColumn(final ColumnData data, final ActionStateUpdater owner) {
        // Does nothing while isReady() is false; the same guard opens saveColumn and setEnabled.
        if (!isReady()) {
            return;
        }
        if (data != null) {
            setEnabled(true);
            setTextValue(nameText, data.getId());
            // The type is selected using the same value and label arrays the combo was filled from
            // in initialize.
            selectComboIndex(typeCombo, data.getType_asPos(), ColumnData.getTypeValues(),
                    ColumnData.getTypeLabels());
            setIntValue(precisionText, data.getPrecision());
            setIntValue(scaleText, data.getScale());
        } else {
            // With no column, the fields are cleared and disabled, since saveColumn ignores a null
            // column and would have nowhere to store input.
            setEnabled(false);
            setTextValue(nameText, "");
            selectCComboValue(typeCombo, null, ColumnData.getTypeValues(),
                    ColumnData.getTypeLabels());
            setTextValue(precisionText, "");
            setTextValue(scaleText, "");
        }
    }

    /**
     * Copies the widgets back into data, passing errors and each field's label to the read
     * helpers; a null data is left untouched.
     */
    public void saveColumn(final ColumnData data, final ActionStateUpdater owner, final Vector errors) {
        if (!isReady()) {
            return;
        }
        if (data != null) {
            data.setId(readRequiredText(nameText, errors, "Name", false));
            // Stored as a position, mirroring getType_asPos used in loadColumn.
            data.setType_asPos(getSelectedCComboIndex(typeCombo, ColumnData.getTypeValues()));
            data.setPrecision(readInteger(precisionText, errors, "Gesamtzahl der Ziffern", false));
            data.setScale(readInteger(scaleText, errors, "Nachkommastellen", false));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (!isReady()) {
            return;
        }
        nameText.setEnabled(enabled);
        typeCombo.setEnabled(enabled);
        precisionText.setEnabled(enabled);
        scaleText.setEnabled(enabled);
    }
}
