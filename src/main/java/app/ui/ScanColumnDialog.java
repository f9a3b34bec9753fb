/*
 * Shows a resizable modal dialog with a title area for editing one scan column. createDialogArea
 * builds a ScanColumnPanel, createContents fills it from the ScanColumn once the widgets exist,
 * and close writes the edited fields back into that same object.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ScanColumn;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ScanColumnDialog extends TitleAreaDialog {

	private ScanColumnPanel scanPanel;
	private final Shell shell;
	private final ApplicationWindow window;
	private final ScanColumn column;
	private final ActionStateUpdater context;
	
	public ScanColumnDialog( Shell shell, ApplicationWindow window, ScanColumn column,
						  ActionStateUpdater context )
	{
		super( shell );
		
		// Shell style only takes effect if set before the shell is created, so it is set here in
		// the constructor.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
		this.shell = shell;
		this.window = window;
		this.column = column;
		this.context = context;
	}

	@Override
	protected Control createContents( Composite parent ) {
		final Control contents = super.createContents(parent);

		setTitleImage( ImageContainer.getImage( "column_dlg" ) );

		// scanPanel is non-null here because super.createContents has already run
		// createDialogArea, which assigns it.
		scanPanel.populate( column, context );
			
		return contents;
	}

	protected Control createDialogArea( Composite parent )
	{
		setTitle( "Scan Spalten" );

		scanPanel = new ScanColumnPanel( parent, SWT.NONE, window, this, context );
		Control panelControl = scanPanel.initialize( parent );
		panelControl.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		return panelControl;
	}

	@Override
	public boolean close()
	{
		Vector msg = new Vector();
		
		// Runs on every close, whichever button ends the dialog, and before super.close disposes
		// the fields the panel reads from.
		scanPanel.collect( column, context, msg );
		
		return super.close();
	}

}
