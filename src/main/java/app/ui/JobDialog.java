/*
 * Top-level window that shows one RunJob in a ParameterPage. The constructor creates the shell,
 * builds the page and fills it from the job right away. open packs and shows the shell, and
 * closing the window runs commit, which writes the page's fields back into the job. The page gets
 * a null TitleAreaDialog because this window is a plain Shell.
 */
package app.ui;

import com.torrirel.data.RunJob;

import java.util.Vector;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.torrirel.ActionStateUpdater;

public class JobDialog {
	private ParameterPage jobPanel;

	private final Shell shell;
	private final ApplicationWindow window;
	
	private final RunJob job;
	private final ActionStateUpdater listener;
	
	private boolean opened = false;

	public JobDialog(Shell parentShell, final ApplicationWindow window, final RunJob job, ActionStateUpdater listener) {
		this.shell = new Shell(
				SWT.SHELL_TRIM | SWT.BORDER | SWT.RESIZE | SWT.CLOSE | SWT.MAX
						| SWT.MIN);
		this.window = window;
		this.job = job;
		this.listener = listener;

		createContents(shell);
	}

	protected Control createContents(Composite parent) {
		shell.setLayout(new GridLayout(1, false));
		// Every close of the shell runs commit, so edits reach the job however the window is
		// closed.
		shell.addListener(SWT.Close, new JobDialogCloseListener(this));

		createJobPanel(shell);

		// When open later calls shell.pack, the shell is resized to its computed preferred size,
		// replacing this 600 by 800 size.
		shell.setSize(600, 800);
		
		// The page is filled only after createJobPanel has built and laid it out.
		jobPanel.showJob(job, listener);
		return shell;
	}

	protected Control createJobPanel(Composite parent) {
		shell.setText("Job");

		jobPanel = new ParameterPage(parent, SWT.NONE, window, null, listener);
		Control control = jobPanel.initialize(parent);
		control.setLayoutData(new GridData(GridData.FILL_BOTH));

		return control;
	}

	public ParameterPage getJobPanel() {
		return jobPanel;
	}

	public void open() {
		shell.pack();
		shell.open();
		
		opened = true;
	}

	/**
	 * Saves the page's fields into the job and ignores any validation messages. The result is
	 * always true.
	 */
	public boolean commit() {
		Vector messageList = new Vector();

		jobPanel.saveJob(job, listener, messageList);
		opened = false;
		
		return true;
	}

}
