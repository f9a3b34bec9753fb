/*
 * Form panel that shows one RunJob: a status panel above a tab folder whose pages hold the command
 * graph, error text, parameters, log, progress with scheduler, and data directory. showJob copies
 * a job into the widgets and saveJob reads them back, and each reports to the ActionStateUpdater
 * afterwards. refreshFields, run on every tab switch, redisplays fields from a job, or from a
 * temporary one filled from the widgets. It does nothing while the updating flag is false, which
 * happens only inside showJob. Tab pages are attached by fixed index, so RunJob's tab value order
 * must match the order built here.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.RunJob;
import com.torrirel.image.ImageContainer;
import com.torrirel.log.TableLogAppender;

import app.jobview.CommandGraphViewer;
import app.jobview.JobInfoPanel;

import java.io.File;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class ParameterPage extends FormPanel {

	private Label headerLabel;

	private JobInfoPanel statusPanel;
	private Label messageLabel;

	private Composite graphTab;
	private Composite errorTab;
	private Composite parameterTab;
	private Composite logTab;
	private Composite progressTab;
	private Composite directoryTab;
	private TabFolder tabFolder;
	/**
	 * There is one TabItem per RunJob tab value. initialize sets controls on indexes 0 through 5,
	 * so at least six tab values are needed.
	 */
	private TabItem tabItems[] = new TabItem[RunJob.getTabValues().length];

	private Label parameterLabel;
	private Composite parameterComposite;
	private ParameterReadOnlyProvider parameterProvider;
	private TableViewer parameterViewer;

	private Label errorLabel;
	private Text errorText;

	private Label directoryLabel;
	private Button browseButton;
	/**
	 * This field is package-visible so BrowseDirectoryListener can read and set the directory
	 * path.
	 */
	Text dataDirText;

	private Label progressLabel;
	private ProgressBar progressBar;

	private Label schedulerLabel;
	private Text schedulerText;

	private Label logLabel;
	private TableLogAppender logPanel;

	private Label graphLabel;
	private CommandGraphViewer graphPanel;

	static ObjectLabelProvider labelProvider = new ObjectLabelProvider();
	
	/**
	 * refreshFields reads this flag. Only showJob sets it to false, and only while it writes the
	 * fields.
	 */
	private boolean updating = true;

	private final ApplicationWindow window;
	private final ActionStateUpdater updateListener;
	private final TitleAreaDialog dialog;
	
	public ParameterPage(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater listener) {
		super(parent, style);
		
		this.window = window;
		this.dialog = dialog;
		this.updateListener = listener;
	}

	@Override
	public Control initialize(Composite parent) {
		super.initialize(parent);

		GridLayout panelLayout = new GridLayout();
		panelLayout.numColumns = 2;
		panelLayout.horizontalSpacing = 3;
		panelLayout.verticalSpacing = 3;
		this.setLayout(panelLayout);
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// HEADER
		this.addHeading("Job", 2);

		this.headerLabel = new Label(this, SWT.NONE);
		this.headerLabel.setText("");

		// The status panel gets the window before it creates its control on this page.
		this.statusPanel = new JobInfoPanel(this, SWT.NONE);
		this.statusPanel.setWindow(window);
		statusPanel.createControl(this);
		GridData statusLayoutData = new GridData(GridData.FILL_BOTH);
		statusLayoutData.horizontalSpan = 3;
		this.statusPanel.setCanvasLayoutData(statusLayoutData);

		this.messageLabel = new Label(this, SWT.NONE);
		this.messageLabel.setText("");

		// TABS
		tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		// The label at each index names the tab at the same index, so getTabLabels must return at
		// least as many entries as getTabValues.
		String tabValues[] = RunJob.getTabValues();
		String tabLabels[] = RunJob.getTabLabels();
		for (int tabIndex = 0; tabIndex < tabValues.length; tabIndex++) {
			tabItems[tabIndex] = new TabItem(tabFolder, SWT.NONE);
			tabItems[tabIndex].setText(tabLabels[tabIndex]);
		}

		// Each page is bound to a fixed tab position: 0 graph, 1 error, 2 parameters, 3 log, 4
		// progress, 5 directory.
		graphTab = createGridContainer(tabFolder, 1);
		tabItems[0].setControl(graphTab);

		errorTab = createGridContainer(tabFolder, 1);
		tabItems[1].setControl(errorTab);

		parameterTab = createGridContainer(tabFolder, 1);
		tabItems[2].setControl(parameterTab);

		logTab = createGridContainer(tabFolder, 1);
		tabItems[3].setControl(logTab);

		progressTab = createGridContainer(tabFolder, 1);
		tabItems[4].setControl(progressTab);

		directoryTab = createGridContainer(tabFolder, 1);
		tabItems[5].setControl(directoryTab);

		// Every tab switch makes the page redraw its fields through refreshFields.
		tabFolder.addSelectionListener(new TabSelectionListener(this));

		// PARAMETERS
		this.parameterLabel = new Label(parameterTab, SWT.NONE);
		this.parameterLabel.setText("Parameter");

		this.parameterComposite = new Composite(parameterTab, SWT.NONE);
		GridLayout parameterLayout = new GridLayout();
		parameterLayout.numColumns = 2;
		parameterLayout.marginWidth = 0;
		parameterLayout.marginHeight = 0;
		parameterLayout.horizontalSpacing = 4;
		parameterLayout.verticalSpacing = 4;
		parameterComposite.setLayout(parameterLayout);
		GridData parameterGridData = new GridData(GridData.FILL_BOTH);
		// 72 pixels of requested height for the parameter table area.
		parameterGridData.heightHint = 72;
		parameterGridData.horizontalSpan = 3;
		parameterComposite.setLayoutData(parameterGridData);

		this.parameterViewer = new TableViewer(parameterComposite, SWT.BORDER | SWT.FULL_SELECTION);

		Composite rightButtonComposite = new Composite(parameterComposite, SWT.NONE);
		rightButtonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		GridLayout rightButtonLayout = new GridLayout(1, true);
		rightButtonComposite.setLayout(rightButtonLayout);

		// The parameter table uses a read-only provider over the job's parameter vector.
		this.parameterProvider = new ParameterReadOnlyProvider(this);
		parameterViewer.setContentProvider(parameterProvider);
		parameterViewer.setLabelProvider(new ObjectLabelProvider());

		parameterViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		Menu parameterMenu = new Menu(parameterViewer.getTable());
		parameterViewer.getTable().setMenu(parameterMenu);

		// ERROR
		this.errorLabel = new Label(errorTab, SWT.NONE);
		this.errorLabel.setText("Fehler");

		this.errorText = new Text(errorTab, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		this.addTextKeyListener(this.errorText);
		this.errorText.setLayoutData(new GridData(GridData.FILL_BOTH));

		// DIRECTORY
		this.directoryLabel = new Label(directoryTab, SWT.NONE);
		this.directoryLabel.setText("Datenverzeichnis");

		Composite directoryComposite = new Composite(directoryTab, SWT.NONE);
		GridLayout directoryLayout = new GridLayout();
		directoryLayout.numColumns = 4;
		directoryLayout.horizontalSpacing = 6;
		directoryLayout.verticalSpacing = 0;
		directoryLayout.marginWidth = 0;
		directoryLayout.marginHeight = 0;
		directoryComposite.setLayout(directoryLayout);
		directoryComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The data directory field and the browse button share one row. The button opens a
		// directory chooser that writes back into this field.
		this.dataDirText = new Text(directoryComposite, SWT.BORDER);
		this.addTextKeyListener(this.dataDirText);

		directoryComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dataDirText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		this.browseButton = new Button(directoryComposite, SWT.FLAT);
		browseButton.setImage(ImageContainer.getImage("folder"));

		this.browseButton.addSelectionListener(new BrowseDirectoryListener(this));
		this.browseButton.setLayoutData(new GridData(GridData.BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));

		// PROGRESS
		this.progressLabel = new Label(progressTab, SWT.NONE);
		this.progressLabel.setText("Fortschritt");

		this.progressBar = new ProgressBar(progressTab, SWT.NONE);
		progressBar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		this.schedulerLabel = new Label(progressTab, SWT.NONE);
		this.schedulerLabel.setText("Scheduler");

		this.schedulerText = new Text(progressTab, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		this.addTextKeyListener(this.schedulerText);
		GridData schedulerTextGridData = new GridData(GridData.FILL_BOTH);
		// 12 * 12 = 144 pixels of requested height for the scheduler text.
		schedulerTextGridData.heightHint = 12 * 12 ;
		schedulerTextGridData.horizontalSpan = 1;
		this.schedulerText.setLayoutData(schedulerTextGridData);

		// LOG
		this.logLabel = new Label(logTab, SWT.NONE);
		this.logLabel.setText("");

		// The log appender gets the main window before it creates its viewer inside the log tab.
		logPanel = new TableLogAppender(logTab, SWT.NONE);
		logPanel.setMainWindow(this.window);

		logPanel.createViewer(logTab);
		GridData logGridData = new GridData(GridData.FILL_BOTH);
		// 15 * 12 = 180 pixels of requested height for the log table.
		logGridData.heightHint = 15 * 12;
		logGridData.horizontalSpan = 3;
		logPanel.applyLayout(logGridData);

		// GRAPH
		this.graphLabel = new Label(graphTab, SWT.NONE);
		this.graphLabel.setText("");

		graphPanel = new CommandGraphViewer(graphTab, SWT.NONE);
		this.graphPanel.setWindow(this.window);
		GridData graphGridData = new GridData(GridData.FILL_BOTH);
		graphGridData.horizontalSpan = 3;
		graphPanel.setGridLayoutData(graphGridData);

		// RETURN TO CALLER
		return this;
	}

	/**
	 * Either enables the page and copies every part of the job into its widget, or, for a null
	 * job, disables the page and clears the widgets. The status panel, log and graph panels
	 * receive null in that case. The listener is told last with an empty message vector. If
	 * isReady fails, nothing happens and the listener is not told.
	 */
	public void showJob(RunJob runJob, ActionStateUpdater listener) {
		if (!isReady()) return;

		if (runJob != null) {
			// display
			setEnabled(true);
			
			updating = false;
			statusPanel.setJobInfo(runJob.getRunstatus(), listener);
			
      // Selects the tab whose position the job stores, using the same value and label arrays that
      // built the folder.
      selectTabIndex(this.tabFolder, runJob.getTab_asPos(), RunJob.getTabValues(), RunJob.getTabLabels());
      this.parameterViewer.setInput(runJob.getParameter());
      setTextValue(this.errorText, runJob.getError());
      // toString is called directly on the job's data directory, so getDataDir must not return
      // null here.
      setTextValue(this.dataDirText, runJob.getDataDir().toString());
      setProgress(this.progressBar, runJob.getProgress());
      setTextValue(this.schedulerText, runJob.getScheduler());
			// The log and graph panels each get the job's own log and graph objects, together with
			// the listener.
			this.logPanel.recordStatus(runJob.getLog(), listener);
			this.graphPanel.setContent(runJob.getGraph(), listener);
			
			updating = true;
			
			listener.updateRunJobActions(runJob, this, new Vector());
		} else {
			// reset
			setEnabled(false);
			
			updating = false;
			
			statusPanel.setJobInfo(null, listener);
			this.parameterViewer.setInput(null);
			setTextValue(this.errorText, "");
			setTextValue(this.dataDirText, "");
			// In the cleared state the progress bar is set to 1.
			setProgress(this.progressBar, 1);
			setTextValue(this.schedulerText, "");
			this.logPanel.recordStatus(null, listener);
			this.graphPanel.setContent(null, listener);
			
			updating = true;
			
			listener.updateRunJobActions(runJob, this, new Vector());
		}
	}

	/**
	 * Writes the widgets' state into the given job in about the order showJob reads it, then
	 * passes messageList to the listener. The status, log and graph panels each save into the
	 * job's own sub-objects and may add messages. Nothing happens for a null job or when isReady
	 * fails.
	 */
	public void saveJob(RunJob subset, ActionStateUpdater listener, Vector messageList) {
		if (!isReady()) return;

		if (subset != null) {
			this.statusPanel.onParameterSaved(subset.getRunstatus(), listener, messageList);
			
			// The tab index selected in the folder is stored on the job.
			subset.setTab(getSelectedTabIndex(this.tabFolder, RunJob.getTabValues()));
			
			@SuppressWarnings("unchecked")
			Vector currentParameters = (Vector) this.parameterViewer.getInput();
			subset.setParameter(currentParameters);
			int selectedRow = getSelectedRowIndex(parameterViewer);
			subset.setParameterSelection(selectedRow);
			
			subset.setError(readRequiredText(this.errorText, messageList, "Fehler", false));
			// The directory goes through readText, which is not given messageList, so this field
			// adds no validation message.
			subset.setDataDir(new File(readText(this.dataDirText)));
			
			// The progress value is taken straight from the bar's current selection.
			subset.setProgress(this.progressBar.getSelection());
			
			subset.setScheduler(readRequiredText(this.schedulerText, messageList, "Scheduler", false));
			
			this.logPanel.recordCommand(subset.getLog(), listener, messageList);
			this.graphPanel.onParameterSaved(subset.getGraph(), listener, messageList);
			
			listener.updateRunJobActions(subset, this, messageList);
		}
	}

	/**
	 * Enables or disables the tab folder and the inputs. It does not call super.setEnabled and
	 * leaves the status, log and graph panels untouched.
	 */
	@Override
	public void setEnabled(boolean state) {
		if (!isReady()) return;

		this.tabFolder.setEnabled(state);
		parameterViewer.getTable().setEnabled(state);
		this.parameterComposite.setEnabled(state);
		errorText.setEnabled(state);
		dataDirText.setEnabled(state);
		browseButton.setEnabled(state);
		progressBar.setEnabled(state);
		schedulerText.setEnabled(state);
	}

	/**
	 * In each of these setters, enable controls editing or the enabled state and visible hides the
	 * input together with its label. For the directory this also covers the browse button. None of
	 * them checks isReady, so initialize must already have run.
	 */
	public void setParameterState(boolean enable, boolean visible) {
		parameterViewer.getTable().setEnabled(enable);
		parameterViewer.getTable().setVisible(visible);
		this.parameterComposite.setVisible(visible);
		this.parameterComposite.setEnabled(enable);
		parameterLabel.setVisible(visible);
	}

	public void setErrorState(boolean enable, boolean visible) {
		this.errorText.setEditable(enable);
		errorLabel.setVisible(visible);
		this.errorText.setVisible(visible);
	}
	
	public void setDirectoryState(boolean enable, boolean visible) {
		this.dataDirText.setEditable(enable);
		directoryLabel.setVisible(visible);
		browseButton.setVisible(visible);
		browseButton.setEnabled(enable);
		this.dataDirText.setVisible(visible);
	}
	
	public void setSchedulerState(boolean enable, boolean visible) {
		this.schedulerText.setEditable(enable);
		this.schedulerLabel.setVisible(visible);
		this.schedulerText.setVisible(visible);
	}
	
	public TableLogAppender getLogPanel() {
		return logPanel;
	}

	/**
	 * Redisplays the parameter, error, directory and scheduler fields from runJob. With a null
	 * argument, a fresh RunJob is first filled from the current widgets and the fields are redrawn
	 * from what its getters return. It does nothing while showJob is writing fields.
	 */
	public void refreshFields(RunJob runJob) {
		if (!updating) return;
		
		Vector ignoreMessages = new Vector();
		RunJob usedJob = runJob;

		// without a job, read the current field values into a temporary one
		if (usedJob == null) {
			usedJob = new RunJob();
			// Besides filling the temporary job, this also runs the status, log and graph panels'
			// save steps and tells updateListener about the temporary job. Any messages are
			// discarded.
			this.saveJob(usedJob, this.updateListener, ignoreMessages);
		}

		this.parameterViewer.setInput(usedJob.getParameter());
	  setTextValue(this.errorText, usedJob.getError());
	  setTextValue(this.dataDirText, usedJob.getDataDir().toString());
	  setTextValue(this.schedulerText, usedJob.getScheduler());
	}
}
