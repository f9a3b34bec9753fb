/*
 * Shows a resizable modal dialog with a title area in which the user picks one SQL driver.
 * createDialogArea builds a DriverPanel, createContents fills it from the SQLDrivers object once
 * the widgets exist, and close writes the pick back into that same object.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.SQLDrivers;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DriverDialog extends TitleAreaDialog {

	private DriverPanel driverPanel;
	private final Shell shell;
	private final ApplicationWindow window;
	private final SQLDrivers drivers;
	private final ActionStateUpdater context;
	
	public DriverDialog( Shell shell, ApplicationWindow window, SQLDrivers drivers,
						  ActionStateUpdater context )
	{
		super( shell );
		
		// Shell style only takes effect if set before the shell is created, so it is set here in
		// the constructor.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
		this.shell = shell;
		this.window = window;
		this.drivers = drivers;
		this.context = context;
	}

	@Override
	protected Control createContents( Composite parent ) {
		final Control contents = super.createContents(parent);

		setTitleImage( ImageContainer.getImage( "property_dlg" ) );

		// driverPanel is non-null here because super.createContents has already run
		// createDialogArea, which assigns it.
		driverPanel.populate( drivers, context );
			
		return contents;
	}

	protected Control createDialogArea( Composite parent )
	{
		setTitle( "SQL-Treibervorschläge" );

		driverPanel = new DriverPanel( parent, SWT.NONE, window, this, context );
		Control panelControl = driverPanel.initialize( parent );
		panelControl.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		return panelControl;
	}

	@Override
	public boolean close()
	{
		Vector msg = new Vector();
		
		// Runs on every close, whichever button ends the dialog, and before super.close disposes
		// the combo the panel reads from.
		driverPanel.collect( drivers, context, msg );
		
		return super.close();
	}

}
