/*
 * Modal, resizable dialog that edits one Output through an OutputPanel. createDialogArea builds
 * the panel, createContents loads the output into it once the whole dialog exists, and close
 * writes the panel back into the output before the dialog shuts.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Output;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class OutputDialog extends TitleAreaDialog {

	private OutputPanel exportPanel;

	private final Shell parentShell;

	private final ApplicationWindow window;

	private final Output output;

	private final ActionStateUpdater listener;

	public OutputDialog(Shell parentShell, ApplicationWindow window, Output output, ActionStateUpdater listener) {
		super(parentShell);
		setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.RESIZE | SWT.PRIMARY_MODAL);
		this.parentShell = parentShell;
		this.window = window;
		this.output = output;
		this.listener = listener;
	}

	@Override
	protected Control createContents(Composite parent) {

		// super.createContents builds the title area and calls createDialogArea, so by the next
		// lines the title area exists for setTitleImage and exportPanel is no longer null.
		Control contents = super.createContents(parent);

		// Set the image
		setTitleImage(ImageContainer.getImage("export_48"));

		exportPanel.loadOutput(output, listener);

		return contents;
	}

	// overriding this methods allows you to set the
	// title of the custom dialog
	protected Control createDialogArea(Composite parent) {
		setTitle("Ausgabe/Export");

		exportPanel = new OutputPanel(parent, SWT.NONE, window, this, listener);

		Control ctrl = exportPanel.initialize(parent);
		ctrl.setLayoutData(new GridData(GridData.FILL_BOTH));
		return ctrl;
	}

	@Override
	public boolean close() {
		Vector messages = new Vector();
		// Runs on every close, because JFace's OK, Cancel and the window's close box all go
		// through close(), so the panel is saved into the output whichever way the dialog ends.
		exportPanel.saveOutput(output, listener, messages);
		return super.close();
	}

}
