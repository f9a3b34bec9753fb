/*
 * Modal title-area dialog that hosts a ConnectionPanel for one SQLConnection. JFace builds the
 * panel through createDialogArea from inside super.createContents. The panel is then filled from
 * the connection, and its values are written back into that same connection object when the dialog
 * closes. Nothing is copied: the dialog edits the connection it was given.
 */
package app.ui;

import com.torrirel.data.SQLConnection;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.torrirel.ActionStateUpdater;

public class ConnectionDialog extends TitleAreaDialog {
	private ConnectionPanel connectionPanel;

	private final Shell shell;
	private final ApplicationWindow window;

	private final SQLConnection connection;
	private final ActionStateUpdater listener;

	public ConnectionDialog(Shell parentShell, final ApplicationWindow window, final SQLConnection connection, ActionStateUpdater listener) {
		super(parentShell);
		setShellStyle(SWT.PRIMARY_MODAL | SWT.BORDER | SWT.RESIZE | SWT.CLOSE | SWT.TITLE);
		
		this.shell = parentShell;
		this.window = window;
		this.connection = connection;
		this.listener = listener;
	}

	@Override
	protected Control createContents(Composite parent) {
		Control control = super.createContents(parent);

		setTitleImage(ImageContainer.getImage("sqlconnection_dlg"));
		// This must follow super.createContents, because that call creates the panel through
		// createDialogArea. Before that, connectionPanel is still null.
		connectionPanel.showConnection(connection, listener);

		return control;
	}

	protected Control createDialogArea(Composite parent) {
	  setTitle("Datenbankverbindungen");

		connectionPanel = new ConnectionPanel(parent, SWT.NONE, this.window, this, this.listener);
		Control control = connectionPanel.initialize(parent);
		control.setLayoutData(new GridData(GridData.FILL_BOTH));

		return control;
	}

	@Override
	public boolean close() {
	  // Validation messages gathered while saving are never looked at, so the dialog closes
	  // whatever they contain.
	  Vector messageList = new Vector();
	  
	  this.connectionPanel.saveConnection(connection, listener, messageList);
	  
		return super.close();
	}

}
