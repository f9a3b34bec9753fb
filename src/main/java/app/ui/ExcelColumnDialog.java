/*
 * Modal title-area dialog for editing one ExcelColumn through an ExcelColumnPanel. JFace's
 * createContents calls createDialogArea, which builds the panel, so the panel already exists when
 * showColumn fills it from the column. close reads the fields back into the column before the
 * dialog is torn down.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ExcelColumn;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ExcelColumnDialog extends TitleAreaDialog
{

	private ExcelColumnPanel panel;
    private final Shell shell;
    private final ApplicationWindow window;
    private final ExcelColumn column;
    private final ActionStateUpdater settings;
	
    public ExcelColumnDialog(Shell parentShell, ApplicationWindow window, ExcelColumn column, ActionStateUpdater settings)
    {
        super(parentShell);
        setShellStyle(34928);
        shell = parentShell;
        this.window = window;
        this.column = column;
        this.settings = settings;
    }

    @Override
	protected Control createContents(Composite parent)
    {
        // The super call creates the dialog area and so sets panel; using panel before this line
        // would hit null.
        Control contents = super.createContents(parent);
        setTitleImage(ImageContainer.getImage("column_dlg"));
        panel.showColumn(column, settings);
        return contents;
    }

	protected Control createDialogArea(Composite parent)
	{
	    setTitle("Excel Spalte");
	    panel = new ExcelColumnPanel(parent, SWT.NONE, window, this, settings);
	    Control composite = panel.initialize(parent);
		composite.setLayoutData(new GridData(1808));
        return composite;
	}

    /**
     * Dialog.close is also reached through Cancel, so edits are written back whichever way the
     * dialog closes. They have to be read before super.close disposes the widgets. The verrors
     * messages are not shown or checked.
     */
    @Override
    public boolean close()
    {
        Vector<String> verrors = new Vector<>();
        panel.readColumn(column, settings, verrors);		
        return super.close();
    }

}
