package app.ui;

import com.torrirel.data.ParameterValue;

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

/**
           Form that displays and edits the fields of a parameter value.
     */
public class ParameterValueEditor extends FormPanel {

    private Label nameLabel;
    private Text nameText;
    private Label valueLabel;
    private Text valueText;

    /* references to the surrounding objects */
    private final ApplicationWindow window;
    private final com.torrirel.ActionStateUpdater context;
    private final TitleAreaDialog dialog;

    public ParameterValueEditor(Composite parent,
                                 int style,
                                 ApplicationWindow window,
                                 TitleAreaDialog dialog,
                                 com.torrirel.ActionStateUpdater context) {

        super(parent, style);
        this.window = window;
        this.dialog = dialog;
        this.context = context;
    }

    /**
           Standard create method.
     */
    @Override
    public Control initialize(Composite parent) {
        super.initialize(parent);

        GridLayout gridLayout = new GridLayout();
        // Two columns, a label followed by its text box in each row; adding a field means creating
        // both in that order.
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 3;
        gridLayout.verticalSpacing = 3;
        setLayout(gridLayout);
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Add a heading for this control
        addHeading("Parameterwert", 2);

        // Create the label
        nameLabel = new Label(this, SWT.NONE);
        nameLabel.setText("Name");

        // and the text box
        nameText = new Text(this, SWT.BORDER);
        addTextKeyListener ( nameText);
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Create the label
        valueLabel = new Label(this, SWT.NONE);
        valueLabel.setText("Wert");

        // and the text box
        valueText = new Text(this, SWT.BORDER);
        addTextKeyListener ( valueText);
        valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Returns the form itself so the caller can set its layout data.
        return this;
    }

    /**
          Fill all the GUI fields with data from the passed object.
     */
    public void fillFields(ParameterValue value, com.torrirel.ActionStateUpdater context) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        // For null both boxes are cleared and disabled, so the form shows nothing left from the
        // previously selected value.
        if (value != null) {
            // turn on all fields
            setEnabled(true);
            // display the common fields
            setTextValue(nameText, value.getId());
            setTextValue(valueText, value.getVal());
        } else {
            // turn off all fields
            setEnabled(false);
            // clear the common fields
            setTextValue(nameText, "");
            setTextValue(valueText, "");
        }
    }

    /**
          Read the GUI fields into the passed object.
     */
    public void readFields(ParameterValue value,
                           com.torrirel.ActionStateUpdater context,
                           Vector invalidFields) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        // "Name" is read back as the id and "Wert" as val; a null value leaves nothing changed.
        if (value != null) {
            value.setId(readRequiredText(nameText, invalidFields, "Name", false));
            value.setVal(readRequiredText(valueText, invalidFields, "Wert", false));
        }
    }

    /**
          Enable or disable the input fields.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        // Turn everything on or off.
        nameText.setEnabled(enabled);
        // Only the two text boxes change state; labels stay as they are and the base setEnabled is
        // never called.
        valueText.setEnabled(enabled);
    }

}
