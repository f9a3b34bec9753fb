/*
 * Modal title-area dialog that edits an ExportData through an ExportPanel. createContents lets
 * JFace build the dialog area, which creates the panel, and then loads the export data into it
 * with setData. close saves the panel's fields back into the same object with saveData before the
 * dialog closes.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ExportData;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ExportDialog extends TitleAreaDialog{
	private ExportPanel panel;
    private final Shell shell;
    private final ApplicationWindow window;
    private final ExportData exportData;
    private final ActionStateUpdater settings;
  
	public ExportDialog(Shell parentShell, ApplicationWindow window, ExportData exportData, ActionStateUpdater settings)
	{
	        super(parentShell);
	        setShellStyle(34928);
	        shell = parentShell;
	        this.window = window;
	        this.exportData = exportData;
	        this.settings = settings;
	}

	@Override
	protected Control createContents(Composite parent)
	{
	        // createDialogArea runs inside this super call, so panel is set by the time setData is
	        // called.
	        Control contents = super.createContents(parent);
	        setTitleImage(ImageContainer.getImage("export_48"));
	        panel.setData(exportData, settings);
	        return contents;
	}

	protected Control createDialogArea(Composite parent)
	{
	        setTitle("Ausgabe/Export");
	        panel = new ExportPanel(parent, SWT.NONE, window, this, settings);
	        Control composite = panel.initialize(parent);
	        composite.setLayoutData(new GridData(1808));
	        return composite;
	}

    /**
     * Reached from Cancel as well as OK, so the panel's values are saved on every close through
     * this method. Messages in verrors are dropped.
     */
    @Override
    public boolean close()
    {
        Vector<String> verrors = new Vector<String>();
        // Must happen before super.close, which disposes the panel's widgets.
        panel.saveData(exportData, settings, verrors);		
        return super.close();
    }

}
