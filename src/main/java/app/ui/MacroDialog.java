/*
 * Wraps a MacroPanel in a resizable title-area dialog that edits one Macro. The panel is built
 * during content creation, filled from the macro once it exists, and read back into the macro when
 * the dialog closes.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Macro;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class MacroDialog extends TitleAreaDialog {

	private MacroPanel macroPanel;

	private final Shell parentShell;

	private final ApplicationWindow window;

	private final Macro macro;

	private final ActionStateUpdater listener;

	public MacroDialog(Shell parentShell, ApplicationWindow window, Macro macro, ActionStateUpdater listener) {
		super(parentShell);
		// PRIMARY_MODAL blocks input to the parent window while the dialog is open.
		setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.RESIZE | SWT.PRIMARY_MODAL);
		this.parentShell = parentShell;
		this.window = window;
		this.macro = macro;
		this.listener = listener;
	}

	@Override
	protected Control createContents(Composite parent) {

		// super.createContents calls createDialogArea, so macroPanel already exists and is
		// initialized when setMacro runs below. Calling setMacro before this line would use a null
		// panel.
		Control contents = super.createContents(parent);

		// Set the image
		setTitleImage(ImageContainer.getImage("macro_dlg"));

		macroPanel.setMacro(macro, listener);

		return contents;
	}

	// overriding this methods allows you to set the
	// title of the custom dialog
	protected Control createDialogArea(Composite parent) {
		setTitle("Makro");

		macroPanel = new MacroPanel(parent, SWT.NONE, window, this, listener);

		Control ctrl = macroPanel.initialize(parent);
		ctrl.setLayoutData(new GridData(GridData.FILL_BOTH));
		return ctrl;
	}

	/**
	 * JFace routes both OK and Cancel through close, so the field texts are written into the macro
	 * on either path. This happens before super.close disposes the widgets.
	 */
	@Override
	public boolean close() {
		Vector messages = new Vector();
		macroPanel.readMacro(macro, listener, messages);
		return super.close();
	}

}
