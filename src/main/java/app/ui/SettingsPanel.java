/*
 * Builds a five-tab SWT settings form and moves values between it and a Preferences object.
 * initialize creates every widget and wires the same-package listeners, each of which gets this
 * panel and reads package-private fields such as window, saveCallback and the two table viewers.
 * loadPreferences writes a Preferences object into the controls, or clears and disables them for
 * null, then notifies an ActionStateUpdater; storePreferences reads the controls back into a
 * non-null Preferences and notifies it too. The updatingControls flag is false only while
 * loadPreferences writes controls, and applyDefaults, reached from every tab-folder selection,
 * stores only while it is true.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.ScanColumnTableLabelProvider;
import com.torrirel.data.Preferences;
import com.torrirel.image.ImageContainer;

import java.io.File;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class SettingsPanel extends FormPanel
{
	/**
	 * Passed on by the listeners to the file-association provider's editItem and removeItem and to
	 * LogLevelLowAction.
	 */
	final ApplicationWindow window;
	/**
	 * Handed to the file-association provider by the listeners and used by applyDefaults when it
	 * stores the form; loadPreferences and storePreferences use the callback passed to them
	 * instead.
	 */
	final ActionStateUpdater saveCallback;
	
	// Hauptseite
	private Label topLabel;
	
	// Tabs
	private Composite generalTab;          // [general]
	private Composite directoriesTab;      // [directories]
	private Composite connectionsTab;      // [connections]
	private Composite threadsTab;          // [threads]
	private Composite licenseTab;          // [license]
	
	private TabFolder tabFolder;
	/**
	 * Sized once from Preferences.getTabValues().length when the panel is constructed; initialize
	 * fills one TabItem per value and then addresses indices 0 to 4 directly, so that array needs
	 * at least five entries or the setControl calls on a missing item throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private TabItem[] tabItems = new TabItem[Preferences.getTabValues().length];
			
	// [directories]
	private Label tmpDirLabel;
	private Button tmpDirBrowseButton;
	/**
	 * Package-private, as are the viewers, providers and licenseText, so same-package classes
	 * holding this panel, such as the listeners built in initialize, can reach it directly.
	 */
	Text tmpDirText;
	// [connections]
	private Label connectionsLabel;
	private Composite connectionsComposite;
	/**
	 * Content provider of connectionViewer; it is given this panel when created in initialize.
	 */
	ConnectionProvider connectionContentProvider;
	/**
	 * Its input is the Vector from Preferences.getSqlConnection, set in loadPreferences and cast
	 * back to Vector in storePreferences; loadPreferences sets null input when no preferences are
	 * loaded.
	 */
	TableViewer connectionViewer;
	private Button checkConnectionButton;
	private Button checkAllConnectionsButton;
	// [directories]
	private Label fileAssocLabel;
	private Composite fileAssocComposite;
	FileAssociationProvider fileAssocContentProvider;
	/**
	 * Input is the file-association Vector; storePreferences casts it back, and the edit, delete
	 * and double-click listeners cast it too and pass it to fileAssocContentProvider, then refresh
	 * this viewer.
	 */
	TableViewer fileAssocViewer;
	private Button checkFileAssocButton;
	
	// [threads]
	private Label threadsLabel;
	private Text maxThreadsText;

	// [general]
	private Label generalLabel;
	private Composite logComposite;
	private Button setAllErrorsButton;
	private Button setAllWarningsButton;
	private Button setAllInfoButton;
	private Button setAllDebugButton;
	private Button setAllTraceButton;
	
    private Label   sqlLogLabel;
    private CCombo   sqlLogCombo;
    
    private Label   conLogLabel;
    private CCombo   conLogCombo;
    
    private Label   schLogLabel;
    private CCombo   schLogCombo;
    
    private Label   aplLogLabel;
    private CCombo   aplLogCombo;
    
    private Label   prgLogLabel;
    private CCombo   prgLogCombo;
    
    private Label   fleLogLabel;
    private CCombo   fleLogCombo;
    
    private Label   staLogLabel;
    private CCombo   staLogCombo;
    
    private Label   impLogLabel;
    private CCombo   impLogCombo;
    
    private Label   expLogLabel;
    private CCombo   expLogCombo;
    
    private Label   cplLogLabel;
    private CCombo   cplLogCombo;

    private Label   shlLogLabel;
    private CCombo   shlLogCombo;
	
    private Label   apiLogLabel;
    private CCombo   apiLogCombo;
	
	// [license]
	private Label licenseLabel;
	private Button licenseBrowseButton;
	Text licenseText;	
  
	/**
	 * Starts true; loadPreferences sets it false while it writes controls and back to true
	 * afterwards, and applyDefaults does nothing while it is false, so a call to applyDefaults
	 * during loading stores nothing.
	 */
	private boolean updatingControls = true;

	static ObjectLabelProvider fileAssocLabelProvider= new ObjectLabelProvider();	
	static ScanColumnTableLabelProvider connectionLabelProvider= new ScanColumnTableLabelProvider();
	
	/**
	 * Kept only to be returned by getDialog.
	 */
	private final org.eclipse.jface.dialogs.TitleAreaDialog dialog; 

	/**
	 * Stores the collaborators only; no widget exists until initialize runs, and loading, storing
	 * and enabling read widget fields that initialize assigns.
	 */
	public SettingsPanel(Composite parent, int style, 
			            ApplicationWindow window, 
						org.eclipse.jface.dialogs.TitleAreaDialog dialog, 
						ActionStateUpdater saveCallback)
	{
		super(parent, style);
		this.window = window;
		this.dialog = dialog;
		this.saveCallback = saveCallback;	
	}

	// Aufbau der Maske ----------------------------------------------------------------------------------
	
	@Override
	public Control initialize(Composite parent)
	{
		super.initialize(parent);

		// Two-column grid for the panel itself, holding the heading, the empty topLabel and the
		// tab folder.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing = 3;
		setLayout(layout);
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// TitelSection   Bereich A
		// --------------------------------------------------------------	
		addHeading("Einstellungen", 2);     //$NON-NLS-1$
		topLabel= new Label(this, SWT.NONE);
		topLabel.setText(""); //$NON-NLS-1$
		// --------------------------------------------------------------		
		
		tabFolder= new TabFolder(this, SWT.NONE);
		// FILL_BOTH lets the tab folder take the remaining width and height of the panel's grid.
		tabFolder.setLayoutData( new GridData(GridData.FILL_BOTH) );
		
		// Aufbau der Tab-Abschnitte ------------------------------------------------------
		String[] values=Preferences.getTabValues();
		// Labels are read by the same index as values, so the label array must be at least as long
		// as the value array.
		String[] names=Preferences.getTabLabels();
		// One TabItem per entry of getTabValues, created in order, so TabFolder position i carries
		// names[i]; for the five tabs used here, positions 0 to 4 exist before setControl is
		// called.
		for( int i=0; i<values.length; i++ ) 
		{
			this.tabItems[i]= new TabItem(tabFolder, SWT.NONE);
			tabItems[i].setText( names[i] );
		}
		
		// Tab [general]
		generalTab=createGridContainer(tabFolder, 1);
		// Tab contents are bound by fixed position: 0 general, 1 directories, 2 connections, 3
		// threads, 4 license. The order of Preferences.getTabLabels must follow this layout or
		// tabs show the wrong captions.
		tabItems[0].setControl(generalTab);
		
		// Tab [directories]
		directoriesTab=createGridContainer(tabFolder, 1);
		tabItems[1].setControl(directoriesTab);
		
		// Tab [connections]
		connectionsTab=createGridContainer(tabFolder, 1);
		tabItems[2].setControl(connectionsTab);

		// Tab [threads]
		threadsTab=createGridContainer(tabFolder, 1);
		tabItems[3].setControl(threadsTab);
		
		// Tab [license]
		licenseTab=createGridContainer(tabFolder, 1);
		tabItems[4].setControl(licenseTab);

		// Every tab switch calls applyDefaults(null); while updatingControls is true that copies
		// the current controls into a new Preferences and passes it to saveCallback via
		// storePreferences.
		tabFolder.addSelectionListener( new DefaultsListener(this) );
		
		// Selektion [directories] (Verzeichnisse) -----------------------------------------------------------
		// tmpDir-Label
		tmpDirLabel= new Label(directoriesTab, SWT.NONE);
		tmpDirLabel.setText("Tmp-Verzeichnis"); //$NON-NLS-1$
		// tmpDir-Composite
		Composite sub= new Composite(directoriesTab, SWT.NONE);
		// Row for the temp directory: text field and folder button side by side, with zero margins
		// so the row lines up with the label above it inside the one-column tab.
		GridLayout gridLayout= new GridLayout();
		gridLayout.numColumns= 4;
		gridLayout.horizontalSpacing= 6;
		gridLayout.verticalSpacing= 0;
		gridLayout.marginWidth= 0;
		gridLayout.marginHeight= 0;
		sub.setLayout(gridLayout);
		sub.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// tmpDir-Text
		tmpDirText= new Text(sub, SWT.BORDER);
		this.addTextKeyListener(tmpDirText);
		sub.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		tmpDirText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// tmpDir-Button
		tmpDirBrowseButton= new Button(sub, SWT.FLAT);
		tmpDirBrowseButton.setImage(ImageContainer.getImage("folder")); //$NON-NLS-1$
		// The browse listener gets this panel, giving it access to the package-private tmpDirText.
		tmpDirBrowseButton.addSelectionListener( new TempDirBrowseListener(this) );
		tmpDirBrowseButton.setLayoutData(new GridData(3));

		// Connections-LabeL
		connectionsLabel= new Label(connectionsTab, SWT.NONE);
		connectionsLabel.setText("Datenbankverbindungen"); //$NON-NLS-1$
		// connections-Composite
		connectionsComposite= new Composite(connectionsTab, SWT.NONE);
		// Two columns: the table on the left grows with FILL_BOTH, and the button frame on the
		// right stays at the top through VERTICAL_ALIGN_BEGINNING.
		gridLayout= new GridLayout();
		gridLayout.numColumns= 2;
		gridLayout.marginWidth= 0;
		gridLayout.marginHeight= 0;
		gridLayout.horizontalSpacing= 4;
		gridLayout.verticalSpacing= 4;
		this.connectionsComposite.setLayout(gridLayout);
		this.connectionsComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// connections-Table
		connectionViewer= new TableViewer(connectionsComposite, SWT.FULL_SELECTION | SWT.BORDER);		
		// One-column frame with equal-width cells; the buttons inside use FILL_HORIZONTAL, so all
		// take the width of the widest.
		Composite connections_button_frame= new Composite(connectionsComposite, SWT.NONE);
		connections_button_frame.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING ));
		connections_button_frame.setLayout(new GridLayout(1,true));
		// Provider
		connectionContentProvider= new ConnectionProvider(this);
		// The provider receives this panel when built; rows come from whatever Vector
		// loadPreferences later sets as input.
		connectionViewer.setContentProvider(connectionContentProvider);			
		connectionViewer.setLabelProvider(new ScanColumnTableLabelProvider());
		connectionViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Kontextmenu anlegen
		Menu connectionContextMenu= new Menu(connectionViewer.getTable());
		connectionViewer.getTable().setMenu(connectionContextMenu);
	
           // Kopf
		   TableColumn connectionViewerName= new TableColumn(connectionViewer.getTable(), SWT.LEFT);
		   // Three fixed columns, name, driver class and status, with widths 126 + 216 + 270 = 612
		   // pixels; setMoveable(false) keeps the user from reordering them.
		   connectionViewerName.setText( "Name"); //$NON-NLS-1$
	 	   connectionViewerName.setToolTipText( "Name der Verbindung"); //$NON-NLS-1$
		   connectionViewerName.setMoveable(false);
		   connectionViewerName.setResizable(true);
		   connectionViewerName.setWidth( 126 );
		   connectionViewerName.setAlignment( SWT.LEFT );
		
		   TableColumn connectionViewerDriver= new TableColumn(connectionViewer.getTable(), SWT.LEFT);
		   connectionViewerDriver.setText("Java-Treiber"); //$NON-NLS-1$
		   connectionViewerDriver.setToolTipText( "Klassenname des Treibers"); //$NON-NLS-1$
		   connectionViewerDriver.setMoveable(false);
		   connectionViewerDriver.setResizable(true);
		   connectionViewerDriver.setWidth( 216 );
			connectionViewerDriver.setAlignment( SWT.LEFT );
			
			TableColumn connectionViewerStatus= new TableColumn(connectionViewer.getTable(), SWT.LEFT);
			connectionViewerStatus.setText("Status"); //$NON-NLS-1$
			connectionViewerStatus.setToolTipText( "Status der Verbindung"); //$NON-NLS-1$
			connectionViewerStatus.setMoveable(false);
			connectionViewerStatus.setResizable(true);
			connectionViewerStatus.setWidth( 270 );
			connectionViewerStatus.setAlignment( SWT.LEFT );
			
		   connectionViewer.getTable().setHeaderVisible(true);
	       connectionViewer.getTable().setLinesVisible(true);
			
			//Buttons    
		   Button connection_add = new Button(connections_button_frame, SWT.NONE);
		   // Add, edit and remove are local variables, so setEnabled cannot reach them directly;
		   // they follow the state of their parent connectionsComposite instead.
		   connection_add.setText("Anlegen"); //$NON-NLS-1$
		   connection_add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
		   connection_add.addSelectionListener(new AddConnectionListener(this));
		
		   Button connection_edit = new Button(connections_button_frame, SWT.NONE);
		   connection_edit.setText("\u00c4ndern"); //$NON-NLS-1$
		   connection_edit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
		   connection_edit.addSelectionListener(new EditConnectionListener(this));
		   // Double-clicking a row goes to its own listener class instead of reusing
		   // EditConnectionListener, but both receive this panel.
		   this.connectionViewer.addDoubleClickListener(new EditConnectionDoubleClickListener(this));
		
		   Button connection_remove = new Button(connections_button_frame, SWT.NONE);
		   connection_remove.setText("L\u00f6schen"); //$NON-NLS-1$
		   connection_remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
		   connection_remove.addSelectionListener(new RemoveConnectionListener(this));
			
	       // Kept as a field so setEnabled can switch it along with checkAllConnectionsButton.
	       checkConnectionButton= new Button(connections_button_frame, SWT.NONE);
	       checkConnectionButton.setText( "Pr\u00fcfen" ); //$NON-NLS-1$
	       checkConnectionButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
	       checkConnectionButton.addSelectionListener(new CheckSelectedConnectionListener(this));
			
	       checkAllConnectionsButton= new Button(connections_button_frame, SWT.NONE);
	       checkAllConnectionsButton.setText( "Alle pr\u00fcfen"); //$NON-NLS-1$
	       checkAllConnectionsButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
	       checkAllConnectionsButton.addSelectionListener(new CheckAllConnectionsListener(this));

	       // files-LabeL
			fileAssocLabel= new Label(directoriesTab, SWT.NONE);
			// The file-association table lives on the directories tab below the temp-directory
			// row, not on a tab of its own.
			fileAssocLabel.setText("Dateiverkn\u00fcpfungen"); //$NON-NLS-1$
			// files-Composite
			fileAssocComposite= new Composite(directoriesTab, SWT.NONE);
			// Same two-column arrangement as the connections table: the table grows, and the
			// buttons stay top-aligned on the right.
			gridLayout= new GridLayout();
			gridLayout.numColumns= 2;
			gridLayout.marginWidth= 0;
			gridLayout.marginHeight= 0;
			gridLayout.horizontalSpacing= 4;
			gridLayout.verticalSpacing= 4;
			fileAssocComposite.setLayout(gridLayout);
			fileAssocComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
			// files-Table
			fileAssocViewer= new TableViewer(fileAssocComposite, SWT.FULL_SELECTION | SWT.BORDER);		
			Composite files_button_frame= new Composite(fileAssocComposite, SWT.NONE);
			files_button_frame.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING ));
			files_button_frame.setLayout(new GridLayout(1,true));
			// Provider
			fileAssocContentProvider= new FileAssociationProvider(this);
			fileAssocViewer.setContentProvider( fileAssocContentProvider );			
			// A fresh ObjectLabelProvider is created here; unlike connectionViewer, no TableColumn
			// is added to this table.
			fileAssocViewer.setLabelProvider( new ObjectLabelProvider() ); 
			fileAssocViewer.getTable().setLayoutData( new GridData(GridData.FILL_BOTH) );
			// Kontextmenu anlegen
			Menu fileAssocContextMenu= new Menu(fileAssocViewer.getTable());
			fileAssocViewer.getTable().setMenu(fileAssocContextMenu);
			//Buttons    
			Button fileAssocAdd = new Button(files_button_frame, SWT.NONE);
			fileAssocAdd.setText("Anlegen"); //$NON-NLS-1$
			fileAssocAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
			fileAssocAdd.addSelectionListener(new AddFileAssocListener(this));
			
			Button fileAssocEdit = new Button(files_button_frame, SWT.NONE);
			fileAssocEdit.setText("\u00c4ndern"); //$NON-NLS-1$
			fileAssocEdit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
			fileAssocEdit.addSelectionListener(new EditFileAssocListener(this));
			// Double-click uses FileAssocDoubleClickListener, which makes the same editItem call
			// and refresh as the Edit button's EditFileAssocListener.
			fileAssocViewer.addDoubleClickListener(new FileAssocDoubleClickListener(this));
			
			Button fileAssocRemove = new Button(files_button_frame, SWT.NONE);
			fileAssocRemove.setText("L\u00f6schen"); //$NON-NLS-1$
			fileAssocRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
			fileAssocRemove.addSelectionListener(new DeleteFileAssocListener(this));

			// Only this button, not add, edit or remove, is a field switched individually by
			// setEnabled.
			checkFileAssocButton= new Button(files_button_frame, SWT.NONE);
			checkFileAssocButton.setText( "Check" ); //$NON-NLS-1$
			checkFileAssocButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
			checkFileAssocButton.addSelectionListener(new CheckFileAssociationsListener(this));
			
			
		// Selektion [threads] (Threads) -----------------------------------------------------------
		threadsLabel= new Label(threadsTab, SWT.NONE);
		// The same text is passed to readInteger in storePreferences together with the messages
		// Vector.
		threadsLabel.setText("Anzahl Exec-Threads (Extended Edition)"); //$NON-NLS-1$
		// Holds the thread count as text; loadPreferences writes it with setIntValue and
		// storePreferences parses it with readInteger, whose messages are passed on to the
		// callback.
		maxThreadsText= new Text(threadsTab, SWT.BORDER);
		maxThreadsText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.addTextKeyListener(maxThreadsText);
		maxThreadsText.setToolTipText( "Anzahl der maximal gleichzeitig arbeitenden Threads" ); //$NON-NLS-1$
	
		// Selektion [general] (Anwendung) -----------------------------------------------------------	
		generalLabel= new Label(generalTab, SWT.NONE);
        // Empty label that takes the first row of the general tab above the logging group.
        generalLabel.setText(""); //$NON-NLS-1$	
        // createGroupSection returns a composite whose data under the key button_frame holds a
        // Composite; the five set-all buttons below are created in that frame, and the label/combo
        // pairs go directly into logComposite.
        this.logComposite= createGroupSection( generalTab, "", null, 1, 1, true, false, false );
        logComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        setAllErrorsButton= new Button((Composite)logComposite.getData("button_frame"), SWT.NONE); //$NON-NLS-1$
        setAllErrorsButton.setText( "Alle auf Fehler" ); //$NON-NLS-1$
        setAllErrorsButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
        // Each set-all button has its own listener class; this one runs LogLevelLowAction with the
        // window and this panel.
        setAllErrorsButton.addSelectionListener(new SetAllErrorsListener(this));

        setAllWarningsButton= new Button((Composite)logComposite.getData("button_frame"), SWT.NONE); //$NON-NLS-1$
        setAllWarningsButton.setText( "Alle auf Warnungen" ); //$NON-NLS-1$
        setAllWarningsButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
        setAllWarningsButton.addSelectionListener(new SetAllWarningsListener(this) );
        
        setAllInfoButton= new Button((Composite)logComposite.getData("button_frame"), SWT.NONE); //$NON-NLS-1$
        setAllInfoButton.setText( "Alle auf Informationen" ); //$NON-NLS-1$
        setAllInfoButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
        setAllInfoButton.addSelectionListener(new SetAllInfoListener(this) );

        setAllDebugButton= new Button((Composite)logComposite.getData("button_frame"), SWT.NONE); //$NON-NLS-1$
        setAllDebugButton.setText( "Alle auf Debugging" ); //$NON-NLS-1$
        setAllDebugButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
        setAllDebugButton.addSelectionListener(new SetAllDebugListener(this) );

        setAllTraceButton= new Button((Composite)logComposite.getData("button_frame"), SWT.NONE); //$NON-NLS-1$
        setAllTraceButton.setText( "Alle auf Trace" ); //$NON-NLS-1$
        setAllTraceButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL ));
        setAllTraceButton.addSelectionListener(new SetAllTraceListener(this) );
        
        // Twelve logging categories follow, each a label plus a read-only drop-down. A combo's
        // items are that category's label array from Preferences, and load and store translate
        // between those positions and the matching value array, so each label array must stay
        // index-aligned with its value array.
        sqlLogLabel= new Label(logComposite, SWT.NONE);
        sqlLogLabel.setText("Logging Sql-Befehle (SQL)"); //$NON-NLS-1$

        // SWT.READ_ONLY means the user can only pick one of the label items, so the combo's text
        // comes from its label array.
        sqlLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER );
      	String[] items= Preferences.getLog_sqlLabels();
        sqlLogCombo.setItems(items);
        // The layout data is then cast back to GridData to give the combo a preferred width of 70
        // pixels.
        sqlLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)sqlLogCombo.getLayoutData()).widthHint=70;

        conLogLabel= new Label(logComposite, SWT.NONE);
        conLogLabel.setText("Logging Datenbankverbindungen (CON)"); //$NON-NLS-1$
        
        conLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER );
      	String[] conItems= Preferences.getLog_conLabels();
        conLogCombo.setItems(conItems);
        conLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)conLogCombo.getLayoutData()).widthHint=70;
        
        schLogLabel= new Label(logComposite, SWT.NONE);
        schLogLabel.setText("Logging Scheduler (SCH)"); //$NON-NLS-1$
        
        schLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER );
      	String[] schItems= Preferences.getLog_schLabels();
        schLogCombo.setItems(schItems);
        schLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)schLogCombo.getLayoutData()).widthHint=70;
                
        aplLogLabel= new Label(logComposite, SWT.NONE);
        aplLogLabel.setText("Logging Applikation (APL)"); //$NON-NLS-1$
        
        aplLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
      	String[] aplItems= Preferences.getLog_aplLabels();
        aplLogCombo.setItems(aplItems);
        aplLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)aplLogCombo.getLayoutData()).widthHint=70;
        
        prgLogLabel= new Label(logComposite, SWT.NONE);
        prgLogLabel.setText("Logging Programmfortschritt (PRG)"); //$NON-NLS-1$
        
        prgLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
      	String[] prgItems= Preferences.getLog_prgLabels();
        prgLogCombo.setItems(prgItems);
        prgLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)prgLogCombo.getLayoutData()).widthHint=70;
        
        fleLogLabel= new Label(logComposite, SWT.NONE);
        fleLogLabel.setText("Logging Dateisystemeldungen (FLE)"); //$NON-NLS-1$
        
        fleLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
      	String[] fleItems= Preferences.getLog_fleLabels();
        fleLogCombo.setItems(fleItems);
        fleLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)fleLogCombo.getLayoutData()).widthHint=70;
        
        staLogLabel= new Label(logComposite, SWT.NONE);
        staLogLabel.setText("Logging Ausf\u00fchrungsstatistiken (STA)"); //$NON-NLS-1$
        
        staLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
      	String[] staItems= Preferences.getLog_staLabels();
        staLogCombo.setItems(staItems);
        staLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)staLogCombo.getLayoutData()).widthHint=70;
        
        impLogLabel= new Label(logComposite, SWT.NONE);
        impLogLabel.setText("Logging Importmeldungen (IMP)"); //$NON-NLS-1$
        
        impLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        String[] impItems= Preferences.getLog_impLabels();
        impLogCombo.setItems(impItems);
        impLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)impLogCombo.getLayoutData()).widthHint=70; 
        
        expLogLabel= new Label(logComposite, SWT.NONE);
        expLogLabel.setText("Logging Exportermeldungen (EXP)"); //$NON-NLS-1$
        
        expLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        String[] expItems= Preferences.getLog_expLabels();
        expLogCombo.setItems(expItems);
        expLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)expLogCombo.getLayoutData()).widthHint=70;
        
        cplLogLabel= new Label(logComposite, SWT.NONE);
        cplLogLabel.setText("Logging Kompilermeldungen (CPL)"); //$NON-NLS-1$
        cplLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        String[] cplItems= Preferences.getLog_cplLabels();
        cplLogCombo.setItems(cplItems);
        cplLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)cplLogCombo.getLayoutData()).widthHint=70;
        
        shlLogLabel= new Label(logComposite, SWT.NONE);
        shlLogLabel.setText("Logging Shellaufrufe (SHL)"); //$NON-NLS-1$
        
        shlLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        String[] shlItems= Preferences.getLog_shlLabels();
        shlLogCombo.setItems(shlItems);
        shlLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)shlLogCombo.getLayoutData()).widthHint=70;
        
        apiLogLabel= new Label(logComposite, SWT.NONE);
        apiLogLabel.setText("Programmschnittstelle (API)"); //$NON-NLS-1$
        
        apiLogCombo= new CCombo(logComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
        String[] apiItems= Preferences.getLog_apiLabels();
        apiLogCombo.setItems(apiItems);
        apiLogCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData)apiLogCombo.getLayoutData()).widthHint=70;
		        
        // Selektion [license] (Lizenzdatei) ---------------------------------------------------------	
        // license-Label
        licenseLabel= new Label(licenseTab, SWT.NONE);
  	    licenseLabel.setText("Lizenz-Datei"); //$NON-NLS-1$
  	    // license-Composite
  	    sub= new Composite(licenseTab, SWT.NONE);
        // The license row repeats the temp-directory row layout: four columns, no margins, text
        // field then folder button; the local sub is reused for it.
        gridLayout= new GridLayout();
        gridLayout.numColumns= 4;
        gridLayout.horizontalSpacing= 6;
        gridLayout.verticalSpacing= 0;
        gridLayout.marginWidth= 0;
        gridLayout.marginHeight= 0;
        sub.setLayout(gridLayout);
        sub.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // license-Text
        licenseText= new Text(sub, SWT.BORDER);
        this.addTextKeyListener(licenseText);
        sub.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        licenseText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // license-Button
        licenseBrowseButton= new Button(sub, SWT.FLAT);
        licenseBrowseButton.setImage(ImageContainer.getImage("folder")); //$NON-NLS-1$
        // Like the temp-directory button, the browse listener gets this panel and thereby the
        // package-private licenseText.
        licenseBrowseButton.addSelectionListener( new LicenseFileBrowseListener(this) );
        licenseBrowseButton.setLayoutData(new GridData(3));
		
		return this;		
	}
	
	// Maskendaten laden aus den Preferences --------------------------------------------------------------
	
	public void loadPreferences(Preferences preferenceObject, ActionStateUpdater callback)
	{	
		// Does nothing unless isReady, inherited from FormPanel, reports the form as usable; the
		// callback is not called either.
		if(!isReady()) return;
	
		// A non-null object fills and enables the form; null clears and disables it. On the
		// non-null path getTmpDir() and getLicenseFile() are dereferenced with toString, so both
		// must be non-null.
		if(preferenceObject!=null)
		{
		   // Enabling comes before the writes, and updatingControls goes false so applyDefaults
		   // ignores any call until all controls hold the loaded values.
		   setEnabled(true);
		   updatingControls=false;
		   
           // aktiver Tab
		   selectTabIndex(this.tabFolder, preferenceObject.getTab_asPos(), Preferences.getTabValues(), Preferences.getTabLabels() );
           // Tab [directories]
           setTextValue(tmpDirText, preferenceObject.getTmpDir().toString());  
           // Each viewer takes the preference Vector itself as input; storePreferences later reads
           // that input back and passes it to setSqlConnection and setFileAssociation.
           this.connectionViewer.setInput(preferenceObject.getSqlConnection());
           this.fileAssocViewer.setInput(preferenceObject.getFileAssociation());
           // Tab [threads]
           setIntValue(this.maxThreadsText, preferenceObject.getMaxExecThreads());
           // Tab [general]
           selectComboIndex(this.sqlLogCombo, preferenceObject.getLog_sql_asPos(), Preferences.getLog_sqlValues(), Preferences.getLog_sqlLabels());
           // Each combo gets the stored position plus the category's value and label arrays; for
           // example, the CON combo uses getLog_con_asPos with getLog_conValues and
           // getLog_conLabels.
           selectComboIndex(this.conLogCombo, preferenceObject.getLog_con_asPos(), Preferences.getLog_conValues(), Preferences.getLog_conLabels());
           selectComboIndex(this.schLogCombo, preferenceObject.getLog_sch_asPos(), Preferences.getLog_schValues(), Preferences.getLog_schLabels());
           selectComboIndex(this.aplLogCombo, preferenceObject.getLog_apl_asPos(), Preferences.getLog_aplValues(), Preferences.getLog_aplLabels());
           selectComboIndex(this.prgLogCombo, preferenceObject.getLog_prg_asPos(), Preferences.getLog_prgValues(), Preferences.getLog_prgLabels());
           selectComboIndex(this.fleLogCombo, preferenceObject.getLog_fle_asPos(), Preferences.getLog_fleValues(), Preferences.getLog_fleLabels());
           selectComboIndex(this.staLogCombo, preferenceObject.getLog_sta_asPos(), Preferences.getLog_staValues(), Preferences.getLog_staLabels());
           selectComboIndex(this.impLogCombo, preferenceObject.getLog_imp_asPos(), Preferences.getLog_impValues(), Preferences.getLog_impLabels());
           selectComboIndex(this.expLogCombo, preferenceObject.getLog_exp_asPos(), Preferences.getLog_expValues(), Preferences.getLog_expLabels());
           selectComboIndex(this.cplLogCombo, preferenceObject.getLog_cpl_asPos(), Preferences.getLog_cplValues(), Preferences.getLog_cplLabels());
           selectComboIndex(this.shlLogCombo, preferenceObject.getLog_shl_asPos(), Preferences.getLog_shlValues(), Preferences.getLog_shlLabels());
           selectComboIndex(this.apiLogCombo, preferenceObject.getLog_api_asPos(), Preferences.getLog_apiValues(), Preferences.getLog_apiLabels());
           // Tab [license]
           setTextValue(licenseText, preferenceObject.getLicenseFile().toString());
           // The flag is restored before the callback runs, so applyDefaults works again during
           // and after it.
           updatingControls=true;

		   // A fresh empty Vector is passed as messages because loading collects none;
		   // storePreferences passes the caller's Vector instead.
		   callback.updatePreferencesActions(preferenceObject, this, new Vector() );	
		}
		else
		{
			// Null path: disable first, then blank every control under the same updatingControls
			// guard as the loaded path.
			setEnabled(false);
			updatingControls=false;
			
			setTextValue(tmpDirText, "" );
			// Null input empties both tables.
			connectionViewer.setInput( null );
			fileAssocViewer.setInput(null);
			setTextValue(maxThreadsText, "" );
			
			// A null value is passed for each combo, with that category's value and label arrays.
			selectCComboValue(this.sqlLogCombo, null, Preferences.getLog_sqlValues(), Preferences.getLog_sqlLabels());
			selectCComboValue(this.conLogCombo, null, Preferences.getLog_conValues(), Preferences.getLog_conLabels());
			selectCComboValue(this.schLogCombo, null, Preferences.getLog_schValues(), Preferences.getLog_schLabels());
			selectCComboValue(this.aplLogCombo, null, Preferences.getLog_aplValues(), Preferences.getLog_aplLabels());
			selectCComboValue(this.prgLogCombo, null, Preferences.getLog_prgValues(), Preferences.getLog_prgLabels());
			selectCComboValue(this.fleLogCombo, null, Preferences.getLog_fleValues(), Preferences.getLog_fleLabels());
			selectCComboValue(this.staLogCombo, null, Preferences.getLog_staValues(), Preferences.getLog_staLabels());
			selectCComboValue(this.impLogCombo, null, Preferences.getLog_impValues(), Preferences.getLog_impLabels());
			selectCComboValue(this.expLogCombo, null, Preferences.getLog_expValues(), Preferences.getLog_expLabels());
			selectCComboValue(this.cplLogCombo, null, Preferences.getLog_cplValues(), Preferences.getLog_cplLabels());
			selectCComboValue(this.shlLogCombo, null, Preferences.getLog_shlValues(), Preferences.getLog_shlLabels());
			selectCComboValue(this.apiLogCombo, null, Preferences.getLog_apiValues(), Preferences.getLog_apiLabels());
			
			setTextValue(licenseText, "" );
			// The flag returns to true before the callback, as on the loaded path.
			updatingControls=true;
			
			// The callback is called here with a null Preferences too, so updatePreferencesActions
			// must accept null.
			callback.updatePreferencesActions(preferenceObject, this, new Vector() );	
		}
	}
	
	// Maskendaten speichern in den Preferences -------------------------------------------------------------------
	
	public void storePreferences(Preferences preferences, 
			                     ActionStateUpdater callback, 
			                     Vector messages)
	{		
		// Same readiness guard as loading; when not ready, nothing is written and the callback is
		// not called.
		if(!isReady()) return;

		// With null preferences nothing is stored and, unlike loadPreferences, the callback is
		// skipped.
		if(preferences!=null)
		{
   		   // aktiver Tab
		   preferences.setTab( getSelectedTabIndex(tabFolder, Preferences.getTabValues()) );
		   // Tab [directories]
		   preferences.setTmpDir( new File(readText(tmpDirText)) );
		
		   // The viewer inputs are cast back to Vector and stored, each followed by that table's
		   // selected row index.
		   preferences.setSqlConnection( (Vector)this.connectionViewer.getInput() );
		   preferences.setSqlConnectionSelection( getSelectedRowIndex(this.connectionViewer) );

		   preferences.setFileAssociation( (Vector)this.fileAssocViewer.getInput() );
		   preferences.setFileAssociationSelection( getSelectedRowIndex(this.fileAssocViewer) );
		
		   // Tab [threads]
		   preferences.setMaxExecThreads( readInteger(maxThreadsText, messages, "Anzahl Exec-Threads (Extended Edition)", false) ); //$NON-NLS-1$
          
		   // Tab [general]
		   preferences.setLog_sql_asPos(getSelectedCComboIndex(this.sqlLogCombo, Preferences.getLog_sqlValues()));
		   // Each combo is read with the value array of its own category, matching the arrays used
		   // for it in loadPreferences.
		   preferences.setLog_con_asPos(getSelectedCComboIndex(this.conLogCombo, Preferences.getLog_conValues()));
		   preferences.setLog_sch_asPos(getSelectedCComboIndex(this.schLogCombo, Preferences.getLog_schValues()));
		   preferences.setLog_apl_asPos(getSelectedCComboIndex(this.aplLogCombo, Preferences.getLog_aplValues()));
		   preferences.setLog_prg_asPos(getSelectedCComboIndex(this.prgLogCombo, Preferences.getLog_prgValues()));
		   preferences.setLog_fle_asPos(getSelectedCComboIndex(this.fleLogCombo, Preferences.getLog_fleValues()));
		   preferences.setLog_sta_asPos(getSelectedCComboIndex(this.staLogCombo, Preferences.getLog_staValues()));
		   preferences.setLog_imp_asPos(getSelectedCComboIndex(this.impLogCombo, Preferences.getLog_impValues()));
		   preferences.setLog_exp_asPos(getSelectedCComboIndex(this.expLogCombo, Preferences.getLog_expValues()));
		   preferences.setLog_cpl_asPos(getSelectedCComboIndex(this.cplLogCombo, Preferences.getLog_cplValues()));
		   preferences.setLog_shl_asPos(getSelectedCComboIndex(this.shlLogCombo, Preferences.getLog_shlValues()));
		   preferences.setLog_api_asPos(getSelectedCComboIndex(this.apiLogCombo, Preferences.getLog_apiValues()));
		   // Tab [license]
		   preferences.setLicenseFile( new File(readText(licenseText)) );

		   // Messages gathered while reading, including those passed to readInteger, go to the
		   // callback with the filled object.
		   callback.updatePreferencesActions(preferences, this, messages );
		}
	}
	
	/**
	 * Switches the listed controls on or off one by one; labels and the add, edit and remove
	 * buttons are not listed and follow the state of the composites that hold them.
	 */
	@Override
	public void setEnabled(boolean active)
	{
        if(!isReady()) return;

        // The explicit calls below change each control's own enabled state, which the tab folder's
        // state alone does not.
        this.tabFolder.setEnabled(active);
        // Tab [directories] 
        this.tmpDirText.setEnabled(active);
        this.tmpDirBrowseButton.setEnabled(active);
        // For each table, both the Table and its surrounding composite are switched; the composite
        // also covers that table's button frame.
        this.connectionViewer.getTable().setEnabled(active);	
        this.connectionsComposite.setEnabled(active);
        this.checkConnectionButton.setEnabled(active);
        this.checkAllConnectionsButton.setEnabled(active);
        this.fileAssocViewer.getTable().setEnabled(active);	
        this.fileAssocComposite.setEnabled(active);
        this.checkFileAssocButton.setEnabled(active);
        // Tab [threads]
        this.maxThreadsText.setEnabled(active);
		// Tab [general]
        this.setAllErrorsButton.setEnabled(active);
        this.setAllWarningsButton.setEnabled(active);
        this.setAllInfoButton.setEnabled(active);
        this.setAllDebugButton.setEnabled(active);
        this.setAllTraceButton.setEnabled(active);
	    // All twelve logging combos, in the same order as they were built.
	    this.sqlLogCombo.setEnabled(active);
	    this.conLogCombo.setEnabled(active);   
	    this.schLogCombo.setEnabled(active);  
        this.aplLogCombo.setEnabled(active);
	    this.prgLogCombo.setEnabled(active);
	    this.fleLogCombo.setEnabled(active);
	    this.staLogCombo.setEnabled(active);
	    this.impLogCombo.setEnabled(active);
	    this.expLogCombo.setEnabled(active);
	    this.cplLogCombo.setEnabled(active);	
	    this.shlLogCombo.setEnabled(active);	
	    this.apiLogCombo.setEnabled(active);
		// Tab [license]
	    this.licenseText.setEnabled(active);
	    this.licenseBrowseButton.setEnabled(active);
    }

	// ----------------------------------------------------------------------------------------------------
	
	public org.eclipse.jface.dialogs.TitleAreaDialog getDialog()
	{
		return this.dialog;
	}
	
	/**
	 * With defaults null and updatingControls true, copies the current controls into a new
	 * Preferences via storePreferences and notifies saveCallback; while loadPreferences is running
	 * the flag is false and nothing happens.
	 */
	public void applyDefaults(Preferences defaults)
	{
		if(this.updatingControls==true)
		{
		   // Messages from storePreferences are collected here and reach only saveCallback through
		   // storePreferences.
		   Vector dummy= new Vector();	
		   if(defaults==null) storePreferences(new Preferences(), saveCallback, dummy);	
		}
	}
} // SettingsPanel
