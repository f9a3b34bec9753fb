package app.ui;

import com.torrirel.data.ParameterSelection;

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
           Form that displays and edits the fields of a parameter selection.
     */
public class ParameterSelectionEditor extends FormPanel {

    private Label valueLabel;
    private Text valueText;
    private Label labelLabel;
    private Text labelText;
    private Label descLabel;
    private Text descText;

    /* references to the surrounding objects */
    private final ApplicationWindow window;
    private final com.torrirel.ActionStateUpdater context;
    private final TitleAreaDialog dialog;

    public ParameterSelectionEditor(Composite parent,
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
        // Two columns: each label is created just before its text box, so creation order pairs
        // them row by row.
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 3;
        gridLayout.verticalSpacing = 3;
        setLayout(gridLayout);
        // The dialog later replaces this with FILL_BOTH on the returned form.
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Add a heading for this control
        addHeading("ParameterSelection", 2);

        // Create the label
        valueLabel = new Label(this, SWT.NONE);
        valueLabel.setText("Wert");

        // and the text box
        valueText = new Text(this, SWT.BORDER);
        addTextKeyListener ( valueText);
        valueText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Create the label
        labelLabel = new Label(this, SWT.NONE);
        labelLabel.setText("Beschriftung");


        // and the text box
        labelText = new Text(this, SWT.BORDER);
        addTextKeyListener ( labelText);
        labelText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Create the label
        descLabel = new Label(this, SWT.NONE);
        descLabel.setText("Bemerkung");


        // and the text box
        descText = new Text(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        addTextKeyListener ( descText);
        descText.setLayoutData(new GridData(GridData.FILL_BOTH));


        return this;
    }

    /**
          Fill all the GUI fields with data from the passed object.
     */
    public void fillFields(ParameterSelection selection, com.torrirel.ActionStateUpdater context) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        // A null selection disables and blanks all boxes, so no text from an earlier object stays
        // visible.
        if (selection != null) {
            // turn on all fields
            setEnabled(true);
            // display the common fields
            setTextValue(valueText, selection.getId());
            setTextValue(labelText, selection.getLabel());
            setTextValue(descText, selection.getDesc());


        } else {
            // turn off all fields
            setEnabled(false);
            // clear the common fields
            setTextValue(valueText, "");
            setTextValue(labelText, "");
            setTextValue(descText, "");
        }
    }

    /**
          Read the GUI fields into the passed object.
     */
    public void readFields(ParameterSelection selection,
                           com.torrirel.ActionStateUpdater context,
                           Vector invalidFields) {
        // do nothing on the off chance that the controls have not been created
        if (!isReady()) return;

        if (selection != null) {
            // The "Wert" box is read back as the id. A null selection leaves everything untouched.
            // The captions passed here match the labels of the form.
            selection.setId(readRequiredText(valueText, invalidFields, "Wert", false));
            selection.setLabel(readRequiredText(labelText, invalidFields, "Beschriftung", false));
            selection.setDesc(readRequiredText(descText, invalidFields, "Bemerkung", false));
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
        valueText.setEnabled(enabled);
        // Only the text boxes are switched; the labels and the composite itself keep their state,
        // since the base setEnabled is not called.
        labelText.setEnabled(enabled);
        descText.setEnabled(enabled);
    }

}
