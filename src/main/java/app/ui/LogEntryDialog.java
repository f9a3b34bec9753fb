/*
 * A modal title-area dialog that shows one LogEntry in a LogEntryPanel, with a single cancel-type
 * button. Closing the dialog by any route goes through close, which reads the panel's values back
 * into the entry.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.LogEntry;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class LogEntryDialog extends TitleAreaDialog{
	private LogEntryPanel panel;
	private final Shell shell;
	private final ApplicationWindow window;
	private final LogEntry entry;
	private final ActionStateUpdater context;
	
	public LogEntryDialog( Shell parentShell, ApplicationWindow parent, LogEntry entry, ActionStateUpdater context ) {
		super( parentShell );
		this.setShellStyle( SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.PRIMARY_MODAL );
		
		shell = parentShell;
		window = parent;

		this.entry = entry;
		this.context = context;
	}
	
	/**
	 * super.createContents builds the dialog area first, which creates panel, so panel is set by
	 * the time setEntry is called here.
	 */
	@Override
	protected Control createContents( Composite arg0 ) {
		Control control =  super.createContents( arg0 );
		setTitleImage( ImageContainer.getImage( "logentry_dlg" ) );
		panel.setEntry( entry, context );
		return control;
	}

	@Override
	protected void createButtonsForButtonBar( Composite parent ) {
		// Only a cancel button is created, so the dialog's return code is cancel unless something
		// calls setReturnCode.
		createButton( parent, IDialogConstants.CANCEL_ID, "Schließen", false ).addSelectionListener( new LogEntryDialogCloseListener( this ));
	}

	@Override
	protected Control createDialogArea( Composite parent ) {
		setTitle( "Logeintrag" );
		panel = new LogEntryPanel( parent, SWT.NONE, window, this, context );
		Control c = panel.initialize( parent );
		
		GridData gdata = new GridData( GridData.FILL_BOTH );
		c.setLayoutData( gdata );

		return c;
	}
	
	@Override
	public void setReturnCode( int code ) {
		super.setReturnCode( code );
	}

	@Override
	public boolean close() {
		// The panel's values are read into entry before super.close disposes the widgets; sel is
		// an empty Vector handed to readEntry.
		Vector sel = new Vector();
		panel.readEntry( entry, context, sel );
		return super.close();		
	}
	
}
