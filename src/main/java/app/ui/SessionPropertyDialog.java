/*
 * Shows a resizable modal dialog with a title area for editing one SQL session property.
 * createDialogArea builds a SessionPropertyPanel, createContents fills it from the property once
 * the widgets exist, and close writes the name and value back into that same object.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.SQLSessionProperty;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SessionPropertyDialog extends TitleAreaDialog {

	private SessionPropertyPanel sessionPanel;
	private final Shell shell;
	private final ApplicationWindow window;
	private final SQLSessionProperty property;
	private final ActionStateUpdater context;
	
	public SessionPropertyDialog( Shell shell, ApplicationWindow window, SQLSessionProperty property,
						  ActionStateUpdater context )
	{
		super( shell );
		
		// Shell style only takes effect if set before the shell is created, so it is set here in
		// the constructor.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
		this.shell = shell;
		this.window = window;
		this.property = property;
		this.context = context;
	}

	@Override
	protected Control createContents( Composite parent ) {
		final Control contents = super.createContents(parent);

		setTitleImage( ImageContainer.getImage( "property_dlg" ) );

		// sessionPanel is non-null here because super.createContents has already run
		// createDialogArea, which assigns it.
		sessionPanel.populate( property, context );
			
		return contents;
	}

	protected Control createDialogArea( Composite parent )
	{
		setTitle( "Sitzungseigenschaften" );

		sessionPanel = new SessionPropertyPanel( parent, SWT.NONE, window, this, context );
		Control panelControl = sessionPanel.initialize( parent );
		panelControl.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		return panelControl;
	}

	@Override
	public boolean close()
	{
		Vector msg = new Vector();
		
		// Runs on every close, whichever button ends the dialog, and before super.close disposes
		// the text fields the panel reads from.
		sessionPanel.collect( property, context, msg );
		
		return super.close();
	}

}
