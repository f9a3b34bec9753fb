/*
 * Modal dialog that edits a ParameterValues object in place through a ParameterValuesEditor,
 * covering its list of values and the selected row. JFace creates the editor during
 * createDialogArea, and createContents then fills the table and the detail form. close writes the
 * list, the edits of the open value and the selected row index back into the same object.
 */
package app.ui;

import com.torrirel.data.ParameterValues;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ParameterValuesDialog extends TitleAreaDialog {

    /**
           The form that edits the parameter values.
     */
    private ParameterValuesEditor valuesEditor;

    /**
           This is the parent shell.
     */
    private final Shell parentShell;
    private final ApplicationWindow window;
    private final com.torrirel.ActionStateUpdater context;

    /**
           This is the object that is edited.
     */
    private final ParameterValues values;

    public ParameterValuesDialog(Shell parentShell,
                                  ApplicationWindow window,
                                  ParameterValues values,
                                  com.torrirel.ActionStateUpdater context) {

        super(parentShell);
        this.setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
        this.parentShell = parentShell;
        this.window      = window;
        this.values = values;
        this.context     = context;
    }

    @Override
    protected Control createContents(Composite parent) {
        Control result = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("parameter_dlg"));
        // Runs only after super.createContents, since valuesEditor is assigned inside
        // createDialogArea during that call.
        valuesEditor.fillFields(values, context);
        return result;
    }

    protected Control createDialogArea(Composite parent) {
        setTitle("Parameterwerte");
        valuesEditor = new ParameterValuesEditor(parent, 0, window, this, context);
        Control composite = valuesEditor.initialize(parent);
        // Lets the editor grow in both directions when the resizable dialog is enlarged.
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        return composite;
    }

    @Override
    public boolean close() {
        Vector invalidFields = new Vector();
        // Must come before super.close, which disposes the table and text fields that readFields
        // reads from.
        valuesEditor.readFields(values, context, invalidFields);
        return super.close();
    }

}
