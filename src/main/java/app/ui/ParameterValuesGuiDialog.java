/*
 * Modal, resizable dialog that edits a ParameterValuesGui through a ParameterValuesPanel.
 * createDialogArea builds the panel, createContents fills it from gui once the dialog exists, and
 * close collects the panel's values back into gui before the dialog shuts.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ParameterValuesGui;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ParameterValuesGuiDialog extends TitleAreaDialog {

	private ParameterValuesPanel panel;
	private final Shell shell;
	private final ApplicationWindow window;
	private final ParameterValuesGui gui;
	private final ActionStateUpdater context;
	
	public ParameterValuesGuiDialog( Shell shell, ApplicationWindow window, ParameterValuesGui gui,
						  ActionStateUpdater context )
	{
		super( shell );
		
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.PRIMARY_MODAL);
		this.shell = shell;
		this.window = window;
		this.gui = gui;
		this.context = context;
	}

	@Override
	protected Control createContents( Composite parent ) {
		// super.createContents creates the title area and calls createDialogArea, so the title
		// image can be set and panel is no longer null when populate runs.
		final Control contents = super.createContents(parent);

		setTitleImage( ImageContainer.getImage( "parameter_dlg" ) );

		panel.populate( gui, context );
			
		return contents;
	}

	protected Control createDialogArea( Composite parent )
	{
		setTitle( "Parameterwerte" );

		panel = new ParameterValuesPanel( parent, SWT.NONE, window, this, context );
		Control panelControl = panel.initialize( parent );
		panelControl.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		return panelControl;
	}

	@Override
	public boolean close()
	{
		Vector msg = new Vector();
		
		// Runs on every close, because JFace's OK, Cancel and the window's close box all go
		// through close(), so values are collected whichever way the dialog ends.
		panel.collect( gui, context, msg );
				
		return super.close();
	}

}
