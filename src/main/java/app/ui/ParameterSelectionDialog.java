/*
 * Modal dialog that edits one ParameterSelection object in place through a
 * ParameterSelectionEditor form. JFace builds the contents, and during that build createDialogArea
 * creates the form. createContents then loads the object's values into the form, and close copies
 * the edited fields back into the same object before the window goes away.
 */
package app.ui;

import com.torrirel.data.ParameterSelection;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ParameterSelectionDialog extends TitleAreaDialog {

    /**
           The form that edits the parameter selection.
     */
    private ParameterSelectionEditor selectionEditor;

    /**
           This is the parent shell.
     */
    private final Shell parentShell;
    private final ApplicationWindow window;
    private final com.torrirel.ActionStateUpdater context;

    /**
           This is the object that is edited.
     */
    private final ParameterSelection selection;

    public ParameterSelectionDialog(Shell parentShell,
                                  ApplicationWindow window,
                                  ParameterSelection selection,
                                  com.torrirel.ActionStateUpdater context) {

        super(parentShell);
        // Resizable dialog frame that blocks input to its parent window while open.
        this.setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
        this.parentShell = parentShell;
        this.window      = window;
        this.selection = selection;
        this.context     = context;
    }

    @Override
    protected Control createContents(Composite parent) {
        // The superclass call runs createDialogArea, which assigns selectionEditor, so the form
        // can only be filled after this line.
        Control result = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("parameter_dlg"));
        selectionEditor.fillFields(selection, context);
        return result;
    }

    protected Control createDialogArea(Composite parent) {
        setTitle("ParameterSelection");
        selectionEditor = new ParameterSelectionEditor(parent, 0, window, this, context);
        Control composite = selectionEditor.initialize(parent);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        return composite;
    }

    @Override
    public boolean close() {
        Vector invalidFields = new Vector();
        // Read back before super.close disposes the widgets, since the text fields can no longer
        // be read afterwards.
        selectionEditor.readFields(selection, context, invalidFields);
        return super.close();
    }

}
