/*
 * Modal, resizable dialog that edits one Parameter through a ParameterPanel. The panel is built in
 * the dialog area and loaded with the parameter once the contents exist. The form is saved back
 * into the same Parameter object when the dialog closes.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Parameter;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ParameterDialog extends TitleAreaDialog {
    private ParameterPanel parameterPanel;

    private final Shell shell;
    private final ApplicationWindow window;
    private final Parameter parameter;
    private final ActionStateUpdater context;

    public ParameterDialog(Shell shell, ApplicationWindow window, Parameter parameter, ActionStateUpdater context) {
        super(shell);
        // PRIMARY_MODAL blocks input to the parent shell while the dialog is open.
        setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
        this.shell = shell;
        this.window = window;
        this.parameter = parameter;
        this.context = context;
    }

    @Override
    protected Control createContents(Composite parent) {
        // super.createContents calls createDialogArea, so parameterPanel exists only after this
        // line and must be loaded below it.
        Control contents = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("parameter_dlg"));
        parameterPanel.loadParameter(parameter, context);
        return contents;
    }

    protected Control createDialogArea(Composite parent) {
        setTitle("Parameter");
        parameterPanel = new ParameterPanel(parent, SWT.NONE, window, this, context);
        Control control = parameterPanel.initialize(parent);
        control.setLayoutData(new GridData(GridData.FILL_BOTH));
        return control;
    }

    @Override
    public boolean close() {
        // Each close saves the form into the parameter, whichever button or action closed the
        // dialog.
        Vector messages = new Vector();
        parameterPanel.saveParameter(parameter, context, messages);
        return super.close();
    }
}
