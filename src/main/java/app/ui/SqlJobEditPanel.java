/*
 * Builds a tabbed SWT form for editing one SqlJob and moves data between the two in both
 * directions. initialize creates the widgets on four tabs. showJob copies a job's fields into
 * them, and applyToJob copies the edited values back while collecting messages. Both directions
 * use the value and label arrays from SqlJob, so a stored value or position maps to the label
 * shown in a combo or tab. The loading flag is cleared while showJob writes widgets, so that
 * showStatus, which refreshes only the status tab, does nothing during that fill. initialize must
 * run before any other method, because every widget field is created there.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.SqlJob;
import com.torrirel.image.ImageContainer;

import java.io.File;
import java.util.Date;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Every action, listener and content provider built in initialize receives this panel as its
 * constructor argument, so they all work against the same instance and its viewers.
 */
public class SqlJobEditPanel extends FormPanel {

	private Label headerLabel;
	private Composite generalTab;
	private Composite dataTab;
	private Composite formatTab;
	private Composite statusTab;
	private TabFolder tabFolder;
	/**
	 * Sized from SqlJob.getTabValues(), giving one TabItem per tab value. initialize then binds
	 * pages to the fixed indices 0 to 3, so at least four tab values are required.
	 */
	private TabItem[] tabItems = new TabItem[SqlJob.getTabValues().length];
	
	private Label nameLabel;
	private Text nameText;
	
	private Label runNameLabel;
	private Text runNameText;

	private Label runDirLabel;
	private Text runDirText;

	private Label exportCmdsLabel;
	private Combo exportCmdsCombo;

	private Label exportLogLabel;
	private Combo exportLogCombo;
		
	private Label paramFileLabel;
	private Button paramFileButton;
	Text paramFileText;

	private Label zipFileLabel;
	private Button zipFileButton;
	Text zipFileText;

	private SashForm splitSash;
	private SashForm lowerSash;
	
	private Label paramLabel;
	private Composite paramComposite;
	ParameterListProvider paramProvider;
	TableViewer paramViewer;
	
	private Label macroLabel;
	private Composite macroComposite;
	MacroContentProvider macroProvider;
	TableViewer macroViewer;

	private Label commandLabel;
	private Composite commandComposite;
	CommandTableEditor commandProvider;
	TableViewer commandViewer;
	
	private Label outputLabel;
	private Composite outputComposite;
	OutputContentProvider outputProvider;
	TableViewer outputViewer;


	private Label descLabel;
	private Text descText;
	
	private Label cmdFormatLabel;
	private CCombo cmdFormatCombo;
	
	private Label descFormatLabel;
	private CCombo descFormatCombo;
	
	private Label attrLabel;
	private CCombo attrCombo;
	
	private Label emptyTagsLabel;
	private CCombo emptyTagsCombo;
	
	private Label encodingLabel;
	private CCombo encodingCombo;

	
	private Label statusLabel;
	private CCombo statusCombo;
	
	private Label startTimeLabel;
	private Text startTimeText;
	
	private Label endTimeLabel;
	private Text endTimeText;
	
	private Label durationLabel;
	private Text durationText;
	
	private Label errorLabel;
	private Text errorText;
	
	static ObjectLabelProvider labelProvider = new ObjectLabelProvider();


	
	// false while showJob fills the widgets, true otherwise
	private boolean loading = true;
	
	final ApplicationWindow window;
	/**
	 * Used by showStatus when it rebuilds a job from the widgets. showJob and applyToJob use the
	 * listener passed to them instead.
	 */
	final ActionStateUpdater jobListener;
	private final TitleAreaDialog dialog;
	
	/**
	 * Only stores its collaborators. No widget exists until initialize is called, so the widget
	 * fields stay null until then.
	 */
	public SqlJobEditPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater jobListener) {
		super(parent,style);
		this.window = window;
		this.dialog = dialog;
		this.jobListener = jobListener;
	}
	
	/**
	 * Creates every widget and returns the panel itself as the control. super.initialize runs
	 * first. The panel then gets a two-column grid with 3-pixel spacing, holding a heading, a
	 * header label and the tab folder.
	 */
	@Override
	public Control initialize(Composite parent) {
		super.initialize(parent);
		
		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 2;
		mainLayout.horizontalSpacing = 3;
		mainLayout.verticalSpacing = 3;
		this.setLayout(mainLayout);
		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
				
		
		addHeading("",2);
		
		// Starts empty, and no method in this class sets its text afterwards.
		headerLabel = new Label(this,SWT.NONE);
		headerLabel.setText("");
		
		
		tabFolder = new TabFolder(this, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		String[] tabValue = SqlJob.getTabValues();
		String[] tabLabel = SqlJob.getTabLabels();
		// Creates one tab per value and labels it from the parallel labels array, which must be at
		// least as long as the values array.
		for(int i = 0; i < tabValue.length; i++) {
			tabItems[i] = new TabItem(tabFolder,SWT.NONE);
			tabItems[i].setText(tabLabel[i]);
		}
		// Indices 0 to 3 bind the general, data, format and status pages in that order. This order
		// must match SqlJob's tab arrays, or labels land on the wrong page and the stored tab
		// position restores the wrong page. Only the status container is created with 2 instead of
		// 1.
		generalTab = createGridContainer(tabFolder,1);
		tabItems[0].setControl(generalTab);
		dataTab = createGridContainer(tabFolder,1);
		tabItems[1].setControl(dataTab);
		formatTab = createGridContainer(tabFolder,1);
		tabItems[2].setControl(formatTab);
		statusTab = createGridContainer(tabFolder,2);
		tabItems[3].setControl(statusTab);
		// Tab changes go to JobTabSelectionListener, which gets this panel as context.
		tabFolder.addSelectionListener(new JobTabSelectionListener(this));
				
		
		
		// General tab. Every plain text field is passed to addTextKeyListener, while the read-only
		// combos and the tables get no key listener.
		nameLabel = new Label(generalTab, SWT.NONE);
		nameLabel.setText("Name");
		
		nameText = new Text(generalTab, SWT.BORDER);
		addTextKeyListener(nameText);
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		runNameLabel = new Label(generalTab, SWT.NONE);
		runNameLabel.setText("Laufname");
		
		runNameText = new Text(generalTab, SWT.BORDER);
		addTextKeyListener(runNameText);
		runNameText.setToolTipText("Bezeichnung f\u00fcr den Lauf");
		runNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		runDirLabel = new Label(generalTab, SWT.NONE);
		runDirLabel.setText("Laufverzeichnis");
		
		runDirText = new Text(generalTab, SWT.BORDER);
		addTextKeyListener(runDirText);
		runDirText.setToolTipText("Zielverzeichnis f\u00fcr die Ausgabe f\u00fcr den Lauf");
		runDirText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		exportCmdsLabel = new Label(generalTab, SWT.NONE);
		exportCmdsLabel.setText("Export Kommandos");
		
		// READ_ONLY limits the combo to the labels from SqlJob, so a selection can always be
		// mapped back to a stored value by its position.
		exportCmdsCombo = new Combo(generalTab,SWT.DROP_DOWN | SWT.READ_ONLY);
		exportCmdsCombo.setItems(SqlJob.getExportCmdsLabels());
		exportCmdsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		exportLogLabel = new Label(generalTab, SWT.NONE);
		exportLogLabel.setText("Logdaten");
		
		exportLogCombo = new Combo(generalTab, SWT.DROP_DOWN | SWT.READ_ONLY);
		exportLogCombo.setItems(SqlJob.getExportLogLabels());
		exportLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		paramFileLabel = new Label(generalTab, SWT.NONE);
		paramFileLabel.setText("Parameterdatei");
		
		// Each file row is a nested four-column grid with zero margins, holding just the text and
		// its folder button, so two columns stay empty. The zero margins keep the text aligned
		// with the fields above.
		Composite paramFileComposite = new Composite(generalTab,SWT.NONE);
		GridLayout paramFileCompositeLayout = new GridLayout();
		paramFileCompositeLayout.numColumns = 4;
		paramFileCompositeLayout.horizontalSpacing = 6;
		paramFileCompositeLayout.verticalSpacing = 0;
		paramFileCompositeLayout.marginWidth = 0;
		paramFileCompositeLayout.marginHeight = 0;
		paramFileComposite.setLayout(paramFileCompositeLayout);
		paramFileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		paramFileText = new Text(paramFileComposite,SWT.BORDER);
		addTextKeyListener(paramFileText);
		paramFileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		paramFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		paramFileButton = new Button(paramFileComposite,SWT.FLAT);
		paramFileButton.setImage(ImageContainer.getImage("folder"));
		paramFileButton.addSelectionListener(new ParamFileBrowseListener(this));
		paramFileButton.setLayoutData(new GridData(3));
		
		zipFileLabel = new Label(generalTab, SWT.NONE);
		zipFileLabel.setText("Zip-File");
		
		// Built the same way as the parameter file row, with ZipFileBrowseListener on its button.
		Composite zipFileComposite = new Composite(generalTab,SWT.NONE);
		GridLayout zipFileCompositeLayout = new GridLayout();
		zipFileCompositeLayout.numColumns = 4;
		zipFileCompositeLayout.horizontalSpacing = 6;
		zipFileCompositeLayout.verticalSpacing = 0;
		zipFileCompositeLayout.marginWidth = 0;
		zipFileCompositeLayout.marginHeight = 0;
		zipFileComposite.setLayout(zipFileCompositeLayout);
		zipFileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		zipFileText = new Text(zipFileComposite,SWT.BORDER);
		addTextKeyListener(zipFileText);
		zipFileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		zipFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		zipFileButton = new Button(zipFileComposite,SWT.FLAT);
		zipFileButton.setImage(ImageContainer.getImage("folder"));
		zipFileButton.addSelectionListener(new ZipFileBrowseListener(this));
		zipFileButton.setLayoutData(new GridData(3));

		
		
		
		
		
		// A vertical SashForm stacks its children top to bottom, so leftPane (the parameters) sits
		// above rightPane despite the names.
		splitSash = new SashForm(dataTab, SWT.VERTICAL);
		splitSash.setLayout(new FillLayout());
		GridData gridData0 = new GridData(GridData.FILL_BOTH);
		gridData0.horizontalSpan = 2;
		splitSash.setLayoutData(gridData0);
		
		Composite leftPane = new Composite(splitSash, SWT.NONE);
		GridLayout pane20Layout = new GridLayout();
		pane20Layout.numColumns = 2;
		pane20Layout.horizontalSpacing = 4;
		pane20Layout.verticalSpacing = 4;
		leftPane.setLayout(pane20Layout);
		
		Composite rightPane = new Composite(splitSash, SWT.NONE);
		GridLayout pane21Layout = new GridLayout();
		pane21Layout.numColumns = 2;
		pane21Layout.horizontalSpacing = 4;
		pane21Layout.verticalSpacing = 4;
		rightPane.setLayout(pane21Layout);

		// Called after both children exist, because SashForm expects one weight per child. Worked
		// example: weights 1 and 2 give the parameter pane one third of the height and rightPane
		// two thirds.
		splitSash.setWeights(new int[] {1, 2});

		
		// rightPane is split again, into macros on top and commands below.
		lowerSash = new SashForm(rightPane,SWT.VERTICAL);
		lowerSash.setLayout(new FillLayout());
		GridData gridData21 = new GridData(GridData.FILL_BOTH);
		gridData21.horizontalSpan = 2;
		lowerSash.setLayoutData(gridData21);
		
		Composite pane21_0 = new Composite(lowerSash, SWT.NONE);
		GridLayout pane21_0Layout = new GridLayout();
		pane21_0Layout.numColumns = 2;
		pane21_0Layout.horizontalSpacing = 4;
		pane21_0Layout.verticalSpacing = 4;
		pane21_0.setLayout(pane21_0Layout);
		
		Composite pane21_1 = new Composite(lowerSash, SWT.NONE);
		GridLayout pane21_1Layout = new GridLayout();
		pane21_1Layout.numColumns = 2;
		pane21_1Layout.horizontalSpacing = 4;
		pane21_1Layout.verticalSpacing = 4;
		pane21_1.setLayout(pane21_1Layout);
		
		// Equal weights split rightPane's two thirds in half, so the macro and command panes each
		// get one third of the tab height.
		lowerSash.setWeights(new int[] {1, 1});
		
		
		paramLabel = new Label(leftPane,SWT.NONE);
		paramLabel.setText("Parameter");
		
		
		// Two columns: the table on the left and a one-column button stack on the right. The same
		// pattern repeats for the macro, command and output tables below.
		paramComposite = new Composite(leftPane,SWT.NONE);
		GridLayout paramlayout =new GridLayout();
		paramlayout.numColumns = 2;
		paramlayout.marginWidth = 0;
		paramlayout.marginHeight = 0;
		paramlayout.horizontalSpacing = 4;
		paramlayout.verticalSpacing = 4;
		paramComposite.setLayout(paramlayout);
		GridData params1 = new GridData(GridData.FILL_BOTH);
		// Preferred height of 72 pixels (6*12). The command and output tables use 144 (12*12).
		params1.heightHint = 6*12;
		params1.horizontalSpan = 3;
		paramComposite.setLayoutData(params1);
		paramViewer = new TableViewer(paramComposite,SWT.BORDER | SWT.FULL_SELECTION);
		Composite paramButtons = new Composite(paramComposite,SWT.NONE);
		paramButtons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		paramButtons.setLayout(new GridLayout(1,true));
		// The viewer's input is set later. showJob passes the job's parameter list, and applyToJob
		// reads it back from getInput().
		paramProvider = new ParameterListProvider(this);
		paramViewer.setContentProvider(paramProvider);
		paramViewer.setLabelProvider(new ObjectLabelProvider());
		paramViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		// An empty context menu is attached to the table. No items are added to it in this class.
		Menu paramMenu = new Menu(paramViewer.getTable());
		paramViewer.getTable().setMenu(paramMenu);
		// Buttons from top to bottom: create, edit, delete, move up, move down. Edit can also be
		// reached by double-clicking a row.
		Button paramAdd = new Button(paramButtons,SWT.NONE);
		paramAdd.setText("Anlegen");
		paramAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		paramAdd.addSelectionListener(new AddParameterAction(this));
		Button paramEdit = new Button(paramButtons,SWT.NONE);
		paramEdit.setText("\u00c4ndern");
		paramEdit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		paramEdit.addSelectionListener(new EditParameterAction(this));
		paramViewer.addDoubleClickListener(new EditParameterDoubleClickListener(this));
		Button paramDelete = new Button(paramButtons,SWT.NONE);
		paramDelete.setText("L\u00f6schen");
		paramDelete.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		paramDelete.addSelectionListener(new DeleteParameterAction(this));
		Button paramUp = new Button(paramButtons,SWT.NONE);
		paramUp.setText("nach oben");
		paramUp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		paramUp.addSelectionListener(new MoveParameterUpAction(this));
		Button paramDown = new Button(paramButtons,SWT.NONE);
		paramDown.setText("nach unten");
		paramDown.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		paramDown.addSelectionListener(new MoveParameterDownAction(this));
		
		

		// Macro table, in the upper half of lowerSash. It is built like the parameter table but
		// wired to the Macro action classes and MacroContentProvider.
		macroLabel = new Label(pane21_0,SWT.NONE);
		macroLabel.setText("Makro");
				
		macroComposite = new Composite(pane21_0,SWT.NONE);
		GridLayout macrolayout =new GridLayout();
		macrolayout.numColumns = 2;
		macrolayout.marginWidth = 0;
		macrolayout.marginHeight = 0;
		macrolayout.horizontalSpacing = 4;
		macrolayout.verticalSpacing = 4;
		macroComposite.setLayout(macrolayout);
		GridData macros1 = new GridData(GridData.FILL_BOTH);
		macros1.heightHint = 6*12;
		macros1.horizontalSpan = 3;
		macroComposite.setLayoutData(macros1);
		macroViewer = new TableViewer(macroComposite,SWT.BORDER | SWT.FULL_SELECTION);
		Composite macroButtons = new Composite(macroComposite,SWT.NONE);
		macroButtons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		macroButtons.setLayout(new GridLayout(1,true));
		macroProvider = new MacroContentProvider(this);
		macroViewer.setContentProvider(macroProvider);
		macroViewer.setLabelProvider(new ObjectLabelProvider());
		macroViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		Menu macroMenu = new Menu(macroViewer.getTable());
		macroViewer.getTable().setMenu(macroMenu);
		Button macroAdd = new Button(macroButtons,SWT.NONE);
		macroAdd.setText("Anlegen");
		macroAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		macroAdd.addSelectionListener(new AddMacroAction(this));
		Button macroEdit = new Button(macroButtons,SWT.NONE);
		macroEdit.setText("\u00c4ndern");
		macroEdit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		macroEdit.addSelectionListener(new EditMacroAction(this));
		macroViewer.addDoubleClickListener(new EditMacroDoubleClickListener(this));
		Button macroDelete = new Button(macroButtons,SWT.NONE);
		macroDelete.setText("L\u00f6schen");
		macroDelete.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		macroDelete.addSelectionListener(new DeleteMacroAction(this));
		Button macroUp = new Button(macroButtons,SWT.NONE);
		macroUp.setText("nach oben");
		macroUp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		macroUp.addSelectionListener(new MoveMacroUpAction(this));
		Button macroDown = new Button(macroButtons,SWT.NONE);
		macroDown.setText("nach unten");
		macroDown.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		macroDown.addSelectionListener(new MoveMacroDownAction(this));
		
		
		// Command table, in the lower half of lowerSash. It uses the same layout pattern, with a
		// preferred height of 144 and CommandTableEditor as the content provider.
		commandLabel = new Label(pane21_1,SWT.NONE);
		commandLabel.setText("Kommando(s)");
		
		
		commandComposite = new Composite(pane21_1,SWT.NONE);
		GridLayout dlayout =new GridLayout();
		dlayout.numColumns = 2;
		dlayout.marginWidth = 0;
		dlayout.marginHeight = 0;
		dlayout.horizontalSpacing = 4;
		dlayout.verticalSpacing = 4;
		commandComposite.setLayout(dlayout);
		GridData dd = new GridData(GridData.FILL_BOTH);
		dd.heightHint = 12*12;
		dd.horizontalSpan = 3;
		commandComposite.setLayoutData(dd);
		commandViewer = new TableViewer(commandComposite,SWT.BORDER | SWT.FULL_SELECTION);
		Composite dButtons = new Composite(commandComposite,SWT.NONE);
		dButtons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		dButtons.setLayout(new GridLayout(1,true));
		commandProvider = new CommandTableEditor(this);
		commandViewer.setContentProvider(commandProvider);
		commandViewer.setLabelProvider(new ObjectLabelProvider());
		commandViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		Menu dMenu = new Menu(commandViewer.getTable());
		commandViewer.getTable().setMenu(dMenu);
		Button dAdd = new Button(dButtons,SWT.NONE);
		dAdd.setText("Anlegen");
		dAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dAdd.addSelectionListener(new AddCommandAction(this));
		Button dEdit = new Button(dButtons,SWT.NONE);
		dEdit.setText("\u00c4ndern");
		dEdit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dEdit.addSelectionListener(new EditCommandAction(this));
		commandViewer.addDoubleClickListener(new EditCommandDoubleClickListener(this));
		Button dDelete = new Button(dButtons,SWT.NONE);
		dDelete.setText("L\u00f6schen");
		dDelete.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dDelete.addSelectionListener(new DeleteCommandAction(this));
		Button dUp = new Button(dButtons,SWT.NONE);
		dUp.setText("nach oben");
		dUp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dUp.addSelectionListener(new MoveCommandUpAction(this));
		Button dDown = new Button(dButtons,SWT.NONE);
		dDown.setText("nach unten");
		dDown.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		dDown.addSelectionListener(new MoveCommandDownAction(this));
		
		
		
		
		// The output table sits on the general tab, not the data tab, after the file rows and
		// before the description.
		outputLabel = new Label(generalTab,SWT.NONE);
		outputLabel.setText("Ausgabe/Export");
		
		
		outputComposite = new Composite(generalTab,SWT.NONE);
		GridLayout exportlayout =new GridLayout();
		exportlayout.numColumns = 2;
		exportlayout.marginWidth = 0;
		exportlayout.marginHeight = 0;
		exportlayout.horizontalSpacing = 4;
		exportlayout.verticalSpacing = 4;
		outputComposite.setLayout(exportlayout);
		GridData exports1 = new GridData(GridData.FILL_BOTH);
		exports1.heightHint = 12*12;
		exports1.horizontalSpan = 1;
		outputComposite.setLayoutData(exports1);
		outputViewer = new TableViewer(outputComposite,SWT.BORDER | SWT.FULL_SELECTION);
		Composite eButtons = new Composite(outputComposite,SWT.NONE);
		eButtons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		eButtons.setLayout(new GridLayout(1,true));
		outputProvider = new OutputContentProvider(this);
		outputViewer.setContentProvider(outputProvider);
		outputViewer.setLabelProvider(new ObjectLabelProvider());
		outputViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		Menu eMenu = new Menu(outputViewer.getTable());
		outputViewer.getTable().setMenu(eMenu);
		Button eAdd = new Button(eButtons,SWT.NONE);
		eAdd.setText("Anlegen");
		eAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		eAdd.addSelectionListener(new AddOutputAction(this));
		Button eEdit = new Button(eButtons,SWT.NONE);
		eEdit.setText("\u00c4ndern");
		eEdit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		eEdit.addSelectionListener(new EditOutputAction(this));
		outputViewer.addDoubleClickListener(new EditOutputDoubleClickListener(this));
		Button eDelete = new Button(eButtons,SWT.NONE);
		eDelete.setText("L\u00f6schen");
		eDelete.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		eDelete.addSelectionListener(new DeleteOutputAction(this));
		Button eUp = new Button(eButtons,SWT.NONE);
		eUp.setText("nach oben");
		eUp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		eUp.addSelectionListener(new MoveOutputUpAction(this));
		Button eDown = new Button(eButtons,SWT.NONE);
		eDown.setText("nach unten");
		eDown.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		eDown.addSelectionListener(new MoveOutputDownAction(this));
		

		// Multi-line with both scroll bars. Its preferred height is 54 pixels (3*18), and
		// FILL_BOTH lets it grow with the tab.
		descLabel = new Label(generalTab, SWT.NONE);
		descLabel.setText("Beschreibung");
		
		descText = new Text(generalTab, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		descText.setToolTipText("Beschreibung f\u00fcr den SqlJob");
		addTextKeyListener(descText);
		GridData gdd0 = new GridData(GridData.FILL_BOTH);
		gdd0.heightHint = 3*18;
		gdd0.horizontalSpan = 1;
		descText.setLayoutData(gdd0);
				
		

		// Format tab. Each combo is a read-only CCombo filled from the matching SqlJob label
		// array, with a 70-pixel width hint. showJob selects it by the job's position value and
		// applyToJob stores the selected position, so each label array must stay in the order of
		// its values array.
		cmdFormatLabel = new Label(formatTab,SWT.NONE);
		cmdFormatLabel.setText("Datenformat f\u00fcr Kommandos");
		
		cmdFormatCombo = new CCombo(formatTab,SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] timeformatItems = SqlJob.getCmdformatLabels();
		cmdFormatCombo.setItems(timeformatItems);
		cmdFormatCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)cmdFormatCombo.getLayoutData()).widthHint = 70;

		descFormatLabel = new Label(formatTab,SWT.NONE);
		descFormatLabel.setText("Datenformat f\u00fcr Bemerkungen");
		
		descFormatCombo = new CCombo(formatTab,SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] descformatItems = SqlJob.getDescformatLabels();
		descFormatCombo.setItems(descformatItems);
		descFormatCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)descFormatCombo.getLayoutData()).widthHint = 70;

		attrLabel = new Label(formatTab,SWT.NONE);
		attrLabel.setText("Attribute");
		
		attrCombo = new CCombo(formatTab,SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] attrformatItems = SqlJob.getAttrformatLabels();
		attrCombo.setItems(attrformatItems);
		attrCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)attrCombo.getLayoutData()).widthHint = 70;

		emptyTagsLabel = new Label(formatTab,SWT.NONE);
		emptyTagsLabel.setText("Leere Tags");
		
		emptyTagsCombo = new CCombo(formatTab,SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] emptyTagsItems = SqlJob.getDefaultformatLabels();
		emptyTagsCombo.setItems(emptyTagsItems);
		emptyTagsCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)emptyTagsCombo.getLayoutData()).widthHint = 70;

		encodingLabel = new Label(formatTab,SWT.NONE);
		encodingLabel.setText("Datei-Encoding");
		
		encodingCombo= new CCombo(formatTab,SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] encodingItems = SqlJob.getEncodingLabels();
		encodingCombo.setItems(encodingItems);
		encodingCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData)encodingCombo.getLayoutData()).widthHint = 70;

		


		// Status tab: status combo, start and end time, duration and error. setStatusState and the
		// sibling methods below can lock or hide each of these rows.
		statusLabel = new Label(statusTab,SWT.NONE);
		statusLabel.setText("Status");
		
		statusCombo = new CCombo(statusTab,SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] statusItems = SqlJob.getStatusLabels();
		statusCombo.setItems(statusItems);
		GridData gridData00 = new GridData(GridData.FILL_HORIZONTAL);
		gridData00.horizontalSpan = 3;
		statusCombo.setLayoutData(gridData00);
		((GridData)statusCombo.getLayoutData()).widthHint = 70;

		startTimeLabel = new Label(statusTab,SWT.NONE);
		startTimeLabel.setText("Startzeitpunkt");

		
		// Start and end times are plain text. showJob writes them with setDateValue, and
		// applyToJob reads them back through parseDate.
		startTimeText = new Text(statusTab,SWT.BORDER);
		startTimeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addTextKeyListener(startTimeText);

		endTimeLabel = new Label(statusTab,SWT.NONE);
		endTimeLabel.setText("Endzeitpunkt");

		
		endTimeText = new Text(statusTab,SWT.BORDER);
		endTimeText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addTextKeyListener(endTimeText);

		durationLabel = new Label(statusTab,SWT.NONE);
		durationLabel.setText("Laufzeit in Sek.");

		
		// Written with setIntValue and read back with readInteger, holding the duration in seconds
		// named by the label.
		durationText = new Text(statusTab,SWT.BORDER);
		GridData gridData01 = new GridData(GridData.FILL_HORIZONTAL);
		gridData01.horizontalSpan = 3;
		durationText.setLayoutData(gridData01);
		addTextKeyListener(durationText);

		
		errorLabel = new Label(statusTab,SWT.NONE);
		errorLabel.setText("Fehler");
	
		// Multi-line with scroll bars and FILL_BOTH, so the error text takes the remaining height
		// of the status tab.
		errorText = new Text(statusTab,SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		addTextKeyListener(errorText);
		GridData gdd1 = new GridData(GridData.FILL_BOTH);
		gdd1.horizontalSpan = 3;
		errorText.setLayoutData(gdd1);
		
		
		// The panel itself is the control created for the caller.
		return this;
	}

	/**
	 * Copies job into the widgets, or disables and clears them when job is null. Both branches end
	 * by calling listener.updateJobActions with an empty message Vector, since nothing has been
	 * read or checked yet. Returns early without notifying anyone when isReady is false.
	 */
	public void showJob(SqlJob job, ActionStateUpdater listener) {
		
				
		if(!this.isReady()) {
			return;
		}
		
		if(job != null) {
			setEnabled(true);
			// Cleared for the fill, so any showStatus call made while these widgets are being set
			// returns early instead of reading half-filled fields.
			loading = false;
			
			// Restores the tab saved by applyToJob, so the job reopens on the page it was left on.
			selectTabIndex(tabFolder, job.getTab_asPos(), SqlJob.getTabValues(), SqlJob.getTabLabels());
			
			setTextValue(nameText,job.getId());
			
			setTextValue(runNameText,job.getRunname());
			
			setTextValue(runDirText,job.getRundir());
			
			// Boolean.valueOf turns the stored flag into a Boolean, which selectComboBoolean
			// matches against the values array to pick a label.
			selectComboBoolean(exportCmdsCombo,Boolean.valueOf(job.getExportCmds()), SqlJob.getExportCmdsValues(), SqlJob.getExportCmdsLabels());
			
			selectComboBoolean(exportLogCombo,Boolean.valueOf(job.getExportLog()), SqlJob.getExportLogValues(), SqlJob.getExportLogLabels());

			// getParamFile() and getZipFile() must not return null here, because toString is
			// called on both.
			setTextValue(paramFileText,job.getParamFile().toString());
			
			setTextValue(zipFileText,job.getZipFile().toString());

			// Each viewer takes the job's list as input. applyToJob later stores each viewer's
			// input back into the job, along with the selected row.
			paramViewer.setInput(job.getParameter());
			
			macroViewer.setInput(job.getMacro());
			
			commandViewer.setInput(job.getCommand());
			
			outputViewer.setInput(job.getOutput());
			
			setTextValue(descText,job.getDesc());

			selectComboIndex(cmdFormatCombo,job.getCmdformat_asPos(), SqlJob.getCmdformatValues(), SqlJob.getCmdformatLabels());
			
			selectComboIndex(descFormatCombo,job.getDescformat_asPos(), SqlJob.getDescformatValues(), SqlJob.getDescformatLabels());
			
			selectComboIndex(attrCombo,job.getAttrformat_asPos(), SqlJob.getAttrformatValues(), SqlJob.getAttrformatLabels());
			
			selectComboIndex(emptyTagsCombo,job.getDefaultformat_asPos(), SqlJob.getDefaultformatValues(), SqlJob.getDefaultformatLabels());

			selectComboIndex(encodingCombo,job.getEncoding_asPos(), SqlJob.getEncodingValues(), SqlJob.getEncodingLabels());
			
			selectComboIndex(statusCombo,job.getStatus_asPos(), SqlJob.getStatusValues(), SqlJob.getStatusLabels());

			// Dates and the duration go through typed helpers rather than setTextValue, which
			// keeps the display format in one place.
			setDateValue(startTimeText,job.getStartTime());

			setDateValue(endTimeText,job.getEndTime());

			setIntValue(durationText,job.getDuration());

			setTextValue(errorText,job.getError());



			// Set again before the listener runs, so status refreshes triggered from there are not
			// ignored.
			loading = true;
			
			listener.updateJobActions(job, this, new Vector());
		}
		else {
			// Null branch: the panel is disabled before its fields are reset. Text fields get
			// empty strings, and the CCombos get a null value through selectCComboValue instead of
			// a position.
			setEnabled(false);
			loading = false;
			
			setTextValue(nameText,"");
			
			setTextValue(runNameText,"");
			
			setTextValue(runDirText,"");
			
			// The export flags fall back to false when there is no job.
			selectComboBoolean(exportCmdsCombo,Boolean.valueOf(false), SqlJob.getExportCmdsValues(), SqlJob.getExportCmdsLabels());
			
			selectComboBoolean(exportLogCombo,Boolean.valueOf(false), SqlJob.getExportLogValues(), SqlJob.getExportLogLabels());
			
			setTextValue(paramFileText,"");
			
			setTextValue(zipFileText,"");

			// A null input empties each table.
			paramViewer.setInput(null);
			
			macroViewer.setInput(null);
			
			commandViewer.setInput(null);
			
			outputViewer.setInput(null);
			
			setTextValue(descText,"");
			
			selectCComboValue(cmdFormatCombo,null, SqlJob.getCmdformatValues(), SqlJob.getCmdformatLabels());
			
			selectCComboValue(descFormatCombo,null, SqlJob.getDescformatValues(), SqlJob.getDescformatLabels());
			
			selectCComboValue(attrCombo,null, SqlJob.getAttrformatValues(), SqlJob.getAttrformatLabels());
			
			selectCComboValue(emptyTagsCombo,null, SqlJob.getDefaultformatValues(), SqlJob.getDefaultformatLabels());

			selectCComboValue(encodingCombo,null, SqlJob.getEncodingValues(), SqlJob.getEncodingLabels());
			
			selectCComboValue(statusCombo,null, SqlJob.getStatusValues(), SqlJob.getStatusLabels());

			// Passing null to setDateValue clears the start and end time fields.
			setDateValue(startTimeText,(Date)null);

			setDateValue(endTimeText,(Date)null);

			// The duration is cleared with an empty string rather than setIntValue, so no number
			// is shown for a missing job.
			setTextValue(durationText,"");

			setTextValue(errorText,"");
			
			loading = true;
			
			// job is null at this point, so the listener is told there is no current job.
			listener.updateJobActions(job, this, new Vector());
		}
		
	}
	
	
	/**
	 * Reads every widget back into job, in the same field order that showJob writes them. Reads
	 * that can fail or need checking receive messages and the field's label, and the gathered
	 * messages go to listener.updateJobActions at the end. Does nothing when isReady is false or
	 * job is null.
	 */
	public void applyToJob(SqlJob job, ActionStateUpdater listener, Vector messages) {
		
		if(!this.isReady()) {
			return;
		}
		
		
		if(job != null) {
			
			// The tab index is saved too, so showJob can reopen the same page.
			int posTab = this.getSelectedTabIndex(tabFolder, SqlJob.getTabValues());
			job.setTab(posTab);
			
			job.setId(readRequiredText(nameText,messages,"Name",false));
			
			job.setRunname(readRequiredText(runNameText,messages,"Laufname",false));
			
			job.setRundir(readRequiredText(runDirText,messages,"Laufverzeichnis",false));
			
			job.setExportCmds(readBooleanCombo(exportCmdsCombo, SqlJob.getExportCmdsValues()));
			
			job.setExportLog(readBooleanCombo(exportLogCombo, SqlJob.getExportLogValues()));
			
			job.setParamFile(new File(this.readText(paramFileText)));
			
			job.setZipFile(new File(this.readText(zipFileText)));
						
			// The raw Vector casts rely on showJob having set each input to a Vector. A null input
			// also passes the cast and is stored as null.
			job.setParameter((Vector)paramViewer.getInput());
			// Each list's selected row is saved alongside it, as an index from
			// getSelectedRowIndex.
			job.setParameterSelection(this.getSelectedRowIndex(paramViewer));
			
			job.setMacro((Vector)macroViewer.getInput());
			job.setMacroSelection(this.getSelectedRowIndex(macroViewer));
			
			job.setCommand((Vector)commandViewer.getInput());
			job.setCommandSelection(this.getSelectedRowIndex(commandViewer));
			
			job.setOutput((Vector)outputViewer.getInput());
			job.setOutputSelection(this.getSelectedRowIndex(outputViewer));
	
			job.setDesc(readRequiredText(descText,messages,"Beschreibung",false));
			
			// Format and status selections are stored as positions into the SqlJob value arrays,
			// mirroring the _asPos getters used in showJob.
			job.setCmdformat_asPos(getSelectedCComboIndex(cmdFormatCombo, SqlJob.getCmdformatValues()));
			
			job.setDescformat_asPos(getSelectedCComboIndex(descFormatCombo, SqlJob.getDescformatValues()));
			
			job.setAttrformat_asPos(getSelectedCComboIndex(attrCombo, SqlJob.getAttrformatValues()));
			
			job.setDefaultformat_asPos(getSelectedCComboIndex(emptyTagsCombo, SqlJob.getDefaultformatValues()));

			job.setEncoding_asPos(getSelectedCComboIndex(encodingCombo, SqlJob.getEncodingValues()));
			
			job.setStatus_asPos(getSelectedCComboIndex(statusCombo, SqlJob.getStatusValues()));

			// The raw text is passed to parseDate together with messages and the field label. The
			// result is stored as given.
			Date startTime = parseDate(startTimeText.getText(),messages,"Startzeitpunkt");
			job.setStartTime(startTime);

			Date endTime = parseDate(endTimeText.getText(),messages,"Endzeitpunkt");
			job.setEndTime(endTime);

			// readInteger receives messages and the label, and its int result becomes the stored
			// duration.
			int duration = readInteger(durationText,messages,"Laufzeit in Sek.",false);
			job.setDuration(duration);

			job.setError(readRequiredText(errorText,messages,"Fehler",false));


			// The listener receives the gathered messages even when the Vector is empty.
			listener.updateJobActions(job, this, messages);
		}
		
	}
	

	/**
	 * Overrides the panel's setEnabled to switch each input, file button, table and table
	 * composite separately. Disabling a table's composite also blocks its button stack, because
	 * SWT children of a disabled composite cannot be used. Labels and sashes are left as they are.
	 */
	@Override
	public void setEnabled(boolean state) {
		
		// The same isReady guard used by showJob and applyToJob.
		if(!this.isReady()) {
			return;
		}
		tabFolder.setEnabled(state);
		nameText.setEnabled(state);
		runNameText.setEnabled(state);
		runDirText.setEnabled(state);
		exportCmdsCombo.setEnabled(state);
		exportLogCombo.setEnabled(state);
		paramFileText.setEnabled(state);
		paramFileButton.setEnabled(state);
		zipFileText.setEnabled(state);
		zipFileButton.setEnabled(state);
		paramViewer.getTable().setEnabled(state);
		paramComposite.setEnabled(state);
		macroViewer.getTable().setEnabled(state);
		macroComposite.setEnabled(state);
		commandViewer.getTable().setEnabled(state);
		commandComposite.setEnabled(state);
		outputViewer.getTable().setEnabled(state);
		outputComposite.setEnabled(state);
		descText.setEnabled(state);
		cmdFormatCombo.setEnabled(state);
		descFormatCombo.setEnabled(state);
		attrCombo.setEnabled(state);
		emptyTagsCombo.setEnabled(state);
		encodingCombo.setEnabled(state);
		statusCombo.setEnabled(state);
		startTimeText.setEnabled(state);
		endTimeText.setEnabled(state);
		durationText.setEnabled(state);
		errorText.setEnabled(state);
	}
	
	/**
	 * For the status row, enabled goes to setEnabled on the CCombo, and visible hides the label
	 * and the combo together. Like its siblings below, it assumes initialize has already run.
	 */
	public void setStatusState(boolean enabled, boolean visible) {
		statusCombo.setEnabled(enabled);
		statusLabel.setVisible(visible);
		statusCombo.setVisible(visible);
	}
	
	/**
	 * For the text rows, enabled maps to setEditable rather than setEnabled, so a locked field
	 * stays selectable and keeps its normal look. visible hides the label and field together.
	 */
	public void setStartTimeState(boolean enabled, boolean visible) {
		startTimeText.setEditable(enabled);
		startTimeLabel.setVisible(visible);
		startTimeText.setVisible(visible);
	}

	public void setEndTimeState(boolean enabled, boolean visible) {
		endTimeText.setEditable(enabled);
		endTimeLabel.setVisible(visible);
		endTimeText.setVisible(visible);
	}

	public void setDurationState(boolean enabled, boolean visible) {
		durationText.setEditable(enabled);
		durationLabel.setVisible(visible);
		durationText.setVisible(visible);
	}

	public void setErrorState(boolean enabled, boolean visible) {
		errorText.setEditable(enabled);
		errorLabel.setVisible(visible);
		errorText.setVisible(visible);
	}

	
	/**
	 * Refreshes only the status tab. With a null job it creates a new SqlJob and fills it from all
	 * current widgets through applyToJob, which also notifies jobListener. It then writes the
	 * status fields back, so they show the values as applyToJob read them.
	 */
	public void showStatus(SqlJob job) {
		
				
		// This is the check the loading flag serves: a status refresh requested during showJob's
		// fill is ignored.
		if(!loading) {
			return;
		}
		// Local to this call. Messages from applyToJob reach jobListener but are not kept
		// afterwards.
		Vector<String> messages = new Vector<String>();
		if(job == null) {
			job = new SqlJob();
			applyToJob(job, this.jobListener, messages);
		}
		
		// The same status-field writes as in showJob's non-null branch, so both paths display
		// status data the same way.
		selectComboIndex(statusCombo,job.getStatus_asPos(), SqlJob.getStatusValues(), SqlJob.getStatusLabels());

		setDateValue(startTimeText,job.getStartTime());

		setDateValue(endTimeText,job.getEndTime());

		setIntValue(durationText,job.getDuration());

		setTextValue(errorText,job.getError());
	}
	
}
