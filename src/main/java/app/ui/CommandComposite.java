package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.ScanColumnTableLabelProvider;
import com.torrirel.data.Command;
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * This is a form panel for one Command, spread over ten tabs. showCommand fills the fields from a
 * Command, applyToCommand writes them back and collects errors, and refreshCommand re-reads a
 * subset of them. Combo choices travel as positions in the Command value arrays, and the widgets
 * exist only after initialize has run.
 */
public class CommandComposite extends FormPanel {

    // Header

    /**
     * Leeres Label über dem Register
     */
    private Label headerLabel;

    // Seiten

    /**
     * Allgemein
     */
    private Composite generalPage;

    /**
     * Vorgänger
     */
    private Composite predecessorPage;

    /**
     * Templates
     */
    private Composite templatePage;

    /**
     * Skript (komplett)
     */
    private Composite scriptPage;

    /**
     * Import
     */
    private Composite importPage;

    /**
     * Kommando (komplett)
     */
    private Composite commandPage;

    /**
     * Result
     */
    private Composite resultPage;

    /**
     * Error
     */
    private Composite errorPage;

    /**
     * DB Spalte
     */
    private Composite dbColumnsPage;

    /**
     * Export
     */
    private Composite exportPage;

    // Register

    /**
     * TabFolder
     */
    private TabFolder tabFolder;

    /**
     * TabItems
     */
    private TabItem[] tabItems = new TabItem[Command.getTabValues().length];

    // Allgemein

    /**
     * Name
     */
    private Label nameLabel;

    /**
     * Field: ID of the Command
     */
    private Text nameText;

    /**
     * Typ
     */
    private Label typeLabel;

    /**
     * Field: Type of the Command
     */
    private CCombo typeCombo;

    // Template

    /**
     * Template Engine
     */
    private Label templateEngineLabel;

    /**
     * Field: Name of the used Macro Language
     */
    private Text templateEngineText;

    /**
     * Makro
     */
    private Label macroLabel;

    /**
     * Field: Command Text before processing MacroLanguage
     */
    private Text macroText;

    // Skript

    /**
     * Skript
     */
    private Label scriptLabel;

    /**
     * Field: complete Script with function
     */
    private Text scriptText;

    // Kommando/SQL

    /**
     * Kommando
     */
    private Label commandLabel;

    /**
     * Field: Text of the executed Command
     */
    private Text commandText;

    /**
     * CommandFile Label
     */
    private Label commandFileLabel;

    /**
     * Button zur Auswahl der Kommando-Datei
     */
    private Button browseButton;

    /**
     * Kommando- oder SQL-Datei
     */
    Text commandFileText;

    /**
     * Umgebungsvariablen
     */
    private Label envVariablesLabel;

    /**
     * Umgebungsvariablen
     */
    private Text envVariablesText;

    /**
     * Aufrufstring
     */
    private Label scriptCallLabel;

    /**
     * Aufrufstring
     */
    private Text scriptCallText;

    /**
     * Skriptname
     */
    private Label scriptNameLabel;

    /**
     * Skriptname
     */
    private Text scriptNameText;

    /**
     * Environment BS
     */
    private Label envOSLabel;

    /**
     * Environment BS
     */
    private Text envOSText;

    /**
     * connection
     */
    private Label connectionLabel;

    /**
     * Field: Name/Description of the Connection
     */
    Combo connectionCombo;

    /**
     * Max rows
     */
    private Label maxRowsLabel;

    /**
     * Field: Maximum Number of Rows to Read
     */
    private Text maxRowsText;

    // Vorgänger

    /**
     * Vorgänger
     */
    private Label predecessorsLabel;

    /**
     * Liste der Vorgänger
     */
    List predecessorList;

    /**
     * Bereich mit Liste und Buttons
     */
    private Composite predecessorComposite;

    /**
     * Ausführungsbedingung
     */
    private Label execCondLabel;

    /**
     * Field: Ausführungsbedingung
     */
    private Text execCondText;

    /**
     * Kommandotemplate
     */
    private Label cmdTemplateLabel;

    /**
     * Kommandotemplate Text
     */
    private Text cmdTemplateText;

    /**
     * Kommandoparameter
     */
    private Label cmdParamLabel;

    /**
     * Kommandoparameter
     */
    private Text cmdParamText;

    // Import

    /**
     * Import
     */
    private Label importFileLabel;

    /**
     * Button zur Auswahl der Importdatei
     */
    private Button importBrowseButton;

    /**
     * Importdatei
     */
    Text importFileText;

    /**
     * Maximale Anzahl an Scanzeilen
     */
    private Label maxScanLinesLabel;

    /**
     * Maximale Anzahl an Scanzeilen
     */
    private Text maxScanLinesText;

    /**
     * nur ein Label als Platzhalter für Grid-Daten
     */
    private Label emptyLabel;

    /**
     * Gruppe
     */
    private Composite fileFormatComposite;

    /**
     * Datei scannen
     */
    private Button scanFileButton;

    /**
     * Dateiformat
     */
    private Label fileformatLabel;

    /**
     * Field: Format of the Import File
     */
    private CCombo fileformatCombo;

    /**
     * Sheet
     */
    private Label sheetLabel;

    /**
     * Field: Sheet of the Import File
     */
    Combo sheetCombo;

    /**
     * Startcell
     */
    private Label startCellLabel;

    /**
     * Field: Start cell of the Import File
     */
    private Text startCellText;

    /**
     * Kopfzeile
     */
    private Label headerRowLabel;

    /**
     * kopfzeile einlesen
     */
    private Combo readHeaderCombo;

    /**
     * Zeile mit Datentyp
     */
    private Label readTypesLabel;

    /**
     * Field: Row with Data Types
     */
    private CCombo readTypesCombo;

    /**
     * import-datei-encoding
     */
    private Label importEncodingLabel;

    /**
     * Field: Encoding of the Import File
     */
    private CCombo importEncodingCombo;

    /**
     * Zeilentrenner
     */
    private Label lineSeparatorLabel;

    /**
     * Field: Line Separator of the Import Table Rows
     */
    Combo lineSeparatorCombo;

    /**
     * Spaltenbeschreibung
     */
    private Label columnDescLabel;

    /**
     * Bereich mit Tabelle und Buttons
     */
    private Composite scanColumnComposite;

    /**
     * content provider
     */
    ScanColumnProvider scanColumnContentProvider;

    /**
     * viewer
     */
    TableViewer scanColumnViewer;

    /**
     * Spaltenmodus
     */
    private Label columnModeLabel;

    /**
     * Field: Column Mode
     */
    private CCombo columnModeCombo;

    /**
     * Spaltenanzahl
     */
    private Label columnCountLabel;

    /**
     * Field: Column count check
     */
    private CCombo columnCountCheckCombo;

    /**
     * Spaltentrenner
     */
    private Label columnSeparatorLabel;

    /**
     * Field: Column Separator
     */
    private Text columnSeparatorText;

    /**
     * Text-Markierungszeichen
     */
    private Label columnMarkerLabel;

    /**
     * Field: Column Marker
     */
    private Text columnMarkerText;

    /**
     * Ersetzung Textbegrenzer
     */
    private Label columnMarkerQuotingLabel;

    /**
     * Field: Column Marker Quoting
     */
    private Text columnMarkerQuotingText;

    // Abweichung

    /**
     * Fehler
     */
    private Label errorLabel;

    /**
     * Fehlertext
     */
    private Text errorText;

    // DBSpalten

    /**
     * Template Engine
     */
    private Label calcEngineLabel;

    /**
     * Field: Name of the used Macro Language
     */
    private Text calcEngineText;

    /**
     * Program calculates Values of the Data Table Rows
     */
    private Label calcLabel;

    /**
     * Field: Program calculates Values of the Data Table Rows
     */
    private Text calcText;

    /**
     * Spalten in der DB
     */
    private Label dbColumnsLabel;

    /**
     * Bereich mit Tabelle und Buttons
     */
    private Composite dbColumnComposite;

    /**
     * content provider
     */
    ColumnDataTableEditor dbColumnContentProvider;

    /**
     * viewer
     */
    TableViewer dbColumnViewer;

    // Result

    /**
     * Result
     */
    private Label resultLabel;

    /**
     * Ergebnis
     */
    private Text resultText;

    /**
     * gelesene Datensätze
     */
    private Label fetchedRowsLabel;

    /**
     * Anzahl der gelesenen Datensätze
     */
    private Text fetchedRowsText;

    // Export

    /**
     * Ausgabe/Export
     */
    private Label exportLabel;

    /**
     * Bereich mit Tabelle und Buttons
     */
    private Composite exportComposite;

    /**
     * content provider
     */
    ExportDataTableEditor exportContentProvider;

    /**
     * viewer
     */
    TableViewer exportViewer;

    // Allgemein weiter

    /**
     * Beschreibung
     */
    private Label descLabel;

    /**
     * Field: Description for the Command
     */
    private Text descText;

    // shared label providers
    static ObjectLabelProvider sharedTableLabelProvider = new ObjectLabelProvider();
    /**
     * These providers are static, so all instances of this panel share them. showCommand hands
     * sharedTableLabelProvider to fillFilteredList to label the predecessor entries.
     */
    static ScanColumnTableLabelProvider scanColumnLabelProvider = new ScanColumnTableLabelProvider();

    // false while the fields are being filled, blocks refreshCommand
    private boolean ready2 = true;

    // the main application window
    final ApplicationWindow applicationWindow;

    // Updated Buttons
    final ActionStateUpdater callback;

    // owning dialog
    private final TitleAreaDialog titleDialog;

    /**
     * Konstruktor CommandComposite
     * 
     * @param parent
     *            Parent Composite
     * @param style
     *            style
     * @param window
     *            AppWindow
     * @param dialog
     *            TitelDialog
     * @param refreshHandler
     *            RefreshHandler updates the command actions
     */
    public CommandComposite(final Composite parent, final int style, final ApplicationWindow window, final TitleAreaDialog dialog,
            final ActionStateUpdater refreshHandler) {
        // The constructor stores references only and creates no widgets; initialize builds them.
        super(parent, style);
        // callback is the handler that refreshCommand passes to applyToCommand. showCommand and
        // applyToCommand use the handler they are given instead.
        applicationWindow = window;
        titleDialog = dialog;
        callback = refreshHandler;
    }

    /**
     * Define and Style the Composite
     * 
     * @param parent
     *            Composite
     * @return this Composite for further layouts
     */
    @Override
    public Control initialize(final Composite parent) {
        // The whole form is built here, not in the constructor, and this panel is returned for
        // further layout. showCommand, applyToCommand and setEnabled all check isReady() before
        // touching any widget.
        super.initialize(parent);

        // Define Container Look
        GridLayout grid = new GridLayout();
        // The two columns make the empty header label take the left cell and the tab folder the
        // right cell, in the row under the heading that spans both columns.
        grid.numColumns = 2;
        grid.horizontalSpacing = 3;
        grid.verticalSpacing = 3;
        this.setLayout(grid);
        this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Heading
        addHeading("Kommando", 2);

        // 1.Row
        headerLabel = new Label(this, SWT.NONE);
        // The empty text is intended: this label only fills the grid cell beside the tab folder.
        headerLabel.setText("");

        tabFolder = new TabFolder(this, SWT.NONE);
        GridData gd_tabFolder = new GridData(GridData.FILL_BOTH);
        tabFolder.setLayoutData(gd_tabFolder);

        // TabItems erzeugen
        String[] tabValues = Command.getTabValues();
        // tabLabels must have at least as many entries as tabValues. tabItems was sized from
        // getTabValues().length when the object was created, so both calls must give the same
        // length.
        String[] tabLabels = Command.getTabLabels();
        for (int ii = 0; ii < tabValues.length; ii++) {
            tabItems[ii] = new TabItem(tabFolder, SWT.NONE);
            tabItems[ii].setText(tabLabels[ii]);
        }

        // 1.Seite Allgemein
        generalPage = createGridContainer(tabFolder, 1);
        // Pages are bound to items 0 to 9 in this fixed order: general, predecessors, template,
        // script, import, command, result, error, db columns, export. Fewer than ten tab values
        // ends in ArrayIndexOutOfBoundsException. showCommand and applyToCommand exchange the tab
        // as a position in getTabValues(), so moving a page here means moving its value in Command
        // as well.
        tabItems[0].setControl(generalPage);

        // 2.Seite Vorgänger
        predecessorPage = createGridContainer(tabFolder, 1);
        tabItems[1].setControl(predecessorPage);

        // 3.Seite Template
        templatePage = createGridContainer(tabFolder, 1);
        tabItems[2].setControl(templatePage);

        // 4.Seite Skript
        scriptPage = createGridContainer(tabFolder, 1);
        tabItems[3].setControl(scriptPage);

        // 5.Seite Import
        importPage = createGridContainer(tabFolder, 2);
        // The import page has two columns, so its labels and fields sit side by side. Every other
        // page has one column, so each label sits above its field.
        tabItems[4].setControl(importPage);

        // 6.Seite Kommando
        commandPage = createGridContainer(tabFolder, 1);
        tabItems[5].setControl(commandPage);

        // 7.Seite Result
        resultPage = createGridContainer(tabFolder, 1);
        tabItems[6].setControl(resultPage);

        // 8.Seite Error
        errorPage = createGridContainer(tabFolder, 1);
        tabItems[7].setControl(errorPage);

        // 9.Seite Resultcols
        dbColumnsPage = createGridContainer(tabFolder, 1);
        tabItems[8].setControl(dbColumnsPage);

        // 10.Seite Export
        exportPage = createGridContainer(tabFolder, 1);
        tabItems[9].setControl(exportPage);

        // Listeners hinzufügen
        tabFolder.addSelectionListener(new CommandTabSelectionListener(this));

        // Allgemein - 1.Row

        // / ID the ID of the Command
        nameLabel = new Label(generalPage, SWT.NONE);
        nameLabel.setText("Name");

        nameText = new Text(generalPage, SWT.BORDER);
        addTextKeyListener(nameText);
        nameText.setToolTipText("Name für das Kommando");
        nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        typeLabel = new Label(generalPage, SWT.NONE);
        typeLabel.setText("Typ");

        // / Type the Syntax of the Command or Script
        typeCombo = new CCombo(generalPage, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        // The selected position is mapped through Command.getTypeValues() when saving and shown
        // through the same arrays. getTypeLabels() and getTypeValues() must therefore list the
        // same entries in the same order. READ_ONLY means only listed items can be chosen.
        String[] Items = Command.getTypeLabels();
        typeCombo.setItems(Items);
        // widthHint 70 sets only the preferred width; FILL_HORIZONTAL still stretches the combo.
        // The cast on the next line relies on this GridData being set first.
        typeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData) typeCombo.getLayoutData()).widthHint = 70;
        typeCombo.setToolTipText("Auswahl des Kommando-Typen");
        typeCombo.addSelectionListener(new TypeSelectionAdapter(this));

        // - Template

        // / Template Engine the name of the used Macro Language
        templateEngineLabel = new Label(templatePage, SWT.NONE);
        templateEngineLabel.setText("Template Engine");

        templateEngineText = new Text(templatePage, SWT.BORDER);
        addTextKeyListener(templateEngineText);
        templateEngineText.setToolTipText("Sprache für das Makro");
        templateEngineText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / Makro the Command Text before processing MacroLanguage
        macroLabel = new Label(templatePage, SWT.NONE);
        macroLabel.setText("Makro");

        macroText = new Text(templatePage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        macroText.setToolTipText("Makro für das Kommando oder SQL Statement");
        addTextKeyListener(macroText);
        macroText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // - Skript

        // / Skript the complete Script with function
        scriptLabel = new Label(scriptPage, SWT.NONE);
        scriptLabel.setText("Komplettes Skript\nmit Funktion");

        scriptText = new Text(scriptPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        addTextKeyListener(scriptText);
        scriptText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // - Kommandos

        // / Kommando
        commandLabel = new Label(commandPage, SWT.NONE);
        commandLabel.setText("Fertiges Kommando\noder SQL-Statement");

        commandText = new Text(commandPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        commandText.setToolTipText("Eingabe eines fertigen Kommando oder SQL-Statement");
        addTextKeyListener(commandText);
        commandText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // / CommandFile Name of the FIle where the command is stored
        commandFileLabel = new Label(commandPage, SWT.NONE);
        commandFileLabel.setText("Kommando oder SQL-Datei");

        // Kommando Datei
        Composite fileComposite = new Composite(commandPage, SWT.NONE);
        GridLayout fileGrid = new GridLayout();
        // The four-column grid holds only the text and the browse button, so both stay on one row.
        // Zero margins line the text up with the fields of the other pages.
        fileGrid.numColumns = 4;
        fileGrid.horizontalSpacing = 6;
        fileGrid.verticalSpacing = 0;
        fileGrid.marginWidth = 0;
        fileGrid.marginHeight = 0;
        fileComposite.setLayout(fileGrid);
        fileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Datei Text
        commandFileText = new Text(fileComposite, SWT.BORDER);
        addTextKeyListener(commandFileText);
        fileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        commandFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Datei SuchButton
        browseButton = new Button(fileComposite, SWT.FLAT);
        browseButton.setImage(ImageContainer.getImage("folder"));
        browseButton.addSelectionListener(new CommandFileBrowseListener(this));
        browseButton.setLayoutData(new GridData(GridData.END));

        // / Umgebungsvariablen
        envVariablesLabel = new Label(generalPage, SWT.NONE);
        envVariablesLabel.setText("Umgebungsvariablen");

        envVariablesText = new Text(generalPage, SWT.BORDER);
        addTextKeyListener(envVariablesText);
        envVariablesText.setToolTipText("Umgebungsvariablen für das Kommando");
        envVariablesText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        scriptCallLabel = new Label(generalPage, SWT.NONE);
        scriptCallLabel.setText("Aufrufstring");

        scriptCallText = new Text(generalPage, SWT.BORDER);
        addTextKeyListener(scriptCallText);
        scriptCallText.setToolTipText("Aufrufstring des Skript "
                + "(leer und Aufruf über Dateibindung oder c:/prg/wish.exe $)");
        scriptCallText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        scriptNameLabel = new Label(generalPage, SWT.NONE);
        scriptNameLabel.setText("Skriptname");

        scriptNameText = new Text(generalPage, SWT.BORDER);
        addTextKeyListener(scriptNameText);
        scriptNameText.setToolTipText("Names des Skriptes (aha.bat, aha.sh, aha.tcl, aha.wsh) "
                + "zumindest Endung dann wir tmp angelegt ???");
        scriptNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        envOSLabel = new Label(generalPage, SWT.NONE);
        envOSLabel.setText("Environment BS");

        envOSText = new Text(generalPage, SWT.BORDER);
        addTextKeyListener(envOSText);
        envOSText.setToolTipText("Umgebung Betriebssystem");
        envOSText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / Connection the Name of the used SQL Connection
        connectionLabel = new Label(generalPage, SWT.NONE);
        connectionLabel.setText("Datenbankverbindung");

        // The combo is not READ_ONLY, so a connection name can be typed as well as picked.
        // applyToCommand reads the text through readRequiredCombo, so a saved value need not be
        // one of the items.
        connectionCombo = new Combo(generalPage, SWT.BORDER);
        populateConnections();
        connectionCombo.addSelectionListener(new SqlConnectionSelectionListener(this));
        connectionCombo.addVerifyListener(new SqlConnectionVerifyListener(this));
        connectionCombo.setToolTipText("Auswahl der Datenbankverbindung");
        connectionCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / MaxRows the Maximum Number of Rows to Read. -1 = all
        maxRowsLabel = new Label(generalPage, SWT.NONE);
        maxRowsLabel.setText("Max. Datensätze");

        maxRowsText = new Text(generalPage, SWT.BORDER);
        addTextKeyListener(maxRowsText);
        // The tooltip gives -1 as meaning all rows. The value travels to the Command as text and
        // is not converted to a number by this panel.
        maxRowsText.setToolTipText("Anzahl der maximal zu lesenden Datensätzen (-1 = alle)");
        maxRowsText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // - Vorgänger

        // / Liste der Vorgänger
        predecessorsLabel = new Label(predecessorPage, SWT.NONE);
        predecessorsLabel.setText("Liste der Vorgänger");

        predecessorComposite = new Composite(predecessorPage, SWT.NONE);
        GridLayout predecessorLayout = new GridLayout();
        predecessorLayout.numColumns = 2;
        predecessorLayout.marginWidth = 0;
        predecessorLayout.marginHeight = 0;
        predecessorLayout.horizontalSpacing = 4;
        predecessorLayout.verticalSpacing = 4;
        predecessorComposite.setLayout(predecessorLayout);
        GridData predecessorData = new GridData(GridData.FILL_BOTH);
        // The predecessor area asks for a height of 180; FILL_BOTH lets it grow beyond that.
        predecessorData.heightHint = 180;
        predecessorComposite.setLayoutData(predecessorData);

        // MULTI lets several predecessors be chosen at once. Entries are built by fillFilteredList
        // and read back by getListData, both against refreshHandler.getCommands().
        predecessorList = new List(predecessorComposite, SWT.V_SCROLL | SWT.CHECK | SWT.MULTI | SWT.BORDER);
        GridData exportContentData = new GridData(GridData.FILL_BOTH);
        exportContentData.heightHint = 180;
        exportContentData.horizontalSpan = 1;
        predecessorList.setLayoutData(exportContentData);

        // Buttons for the predecessor list
        Composite predecessorDialogButtonBar = new Composite(predecessorComposite, SWT.NONE);
        predecessorDialogButtonBar.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        predecessorDialogButtonBar.setLayout(new GridLayout(1, true));

        Button addPredecessorButton = new Button(predecessorDialogButtonBar, SWT.NULL);
        addPredecessorButton.setText("Einfügen");
        addPredecessorButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addPredecessorButton.addSelectionListener(new AddPredecessorListener(this));

        Button removePredecessorButton = new Button(predecessorDialogButtonBar, SWT.NULL);
        removePredecessorButton.setText("Austragen");
        removePredecessorButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        removePredecessorButton.addSelectionListener(new RemovePredecessorListener(this));

        // / ExecCond the condition to execute the Command
        execCondLabel = new Label(predecessorPage, SWT.NONE);
        execCondLabel.setText("Ausführungsbedingung");

        execCondText = new Text(predecessorPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        addTextKeyListener(execCondText);
        execCondText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // / CmdTemplate the Command Template
        cmdTemplateLabel = new Label(predecessorPage, SWT.NONE);
        cmdTemplateLabel.setText("Kommando-Template");

        cmdTemplateText = new Text(predecessorPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        addTextKeyListener(cmdTemplateText);
        cmdTemplateText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // / CmdTemplateParam the Names of the Command Parameters
        cmdParamLabel = new Label(predecessorPage, SWT.NONE);
        cmdParamLabel.setText("Kommando-Parameter");

        cmdParamText = new Text(predecessorPage, SWT.BORDER);
        addTextKeyListener(cmdParamText);
        cmdParamText.setToolTipText("Namen der Parameter");
        cmdParamText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // - Import

        // / ImportFile Name of the FIle to scan
        importFileLabel = new Label(importPage, SWT.NONE);
        importFileLabel.setText("Importdatei");

        // Import Datei
        Composite importFileComposite = new Composite(importPage, SWT.NONE);
        GridLayout importFileGrid = new GridLayout();
        // This uses the same one-row layout as the command file: text and browse button, with no
        // margins.
        importFileGrid.numColumns = 4;
        importFileGrid.horizontalSpacing = 6;
        importFileGrid.verticalSpacing = 0;
        importFileGrid.marginWidth = 0;
        importFileGrid.marginHeight = 0;
        importFileComposite.setLayout(importFileGrid);
        importFileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Datei Text
        importFileText = new Text(importFileComposite, SWT.BORDER);
        addTextKeyListener(importFileText);
        importFileComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        importFileText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Datei SuchButton
        importBrowseButton = new Button(importFileComposite, SWT.FLAT);
        importBrowseButton.setImage(ImageContainer.getImage("folder"));
        importBrowseButton.addSelectionListener(new ImportFileBrowseListener(this));
        importBrowseButton.setLayoutData(new GridData(GridData.END));

        // / MaxScanLines the Maximum Number of Lines to scan
        maxScanLinesLabel = new Label(importPage, SWT.NONE);
        maxScanLinesLabel.setText("Scanzeilen");

        maxScanLinesText = new Text(importPage, SWT.BORDER);
        maxScanLinesText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addTextKeyListener(maxScanLinesText);
        maxScanLinesText.setToolTipText("Anzahl der Spalten, die gelesen " + "werden um das Datenformat zu scannen.");

        // ein Label ins Layout setzen
        emptyLabel = new Label(importPage, SWT.NONE);
        // This placeholder takes one cell of the two-column import grid. Removing it shifts every
        // later control by one cell.
        emptyLabel.setText("");

        // Fileformat

        // createGroupSectionUI
        fileFormatComposite = createGroupSection(importPage, "", null, 2, 2, true, false, false);
        GridData scanFileData = new GridData(GridData.FILL_BOTH);
        scanFileData.horizontalSpan = 3;
        fileFormatComposite.setLayoutData(scanFileData);

        // Scan File button in the button frame of the group
        scanFileButton = new Button((Composite) fileFormatComposite.getData("button_frame"), SWT.NULL);
        // The parent of this button is the composite that createGroupSection stored under the key
        // "button_frame". If that key holds nothing, the Button constructor gets a null parent and
        // SWT throws IllegalArgumentException.
        scanFileButton.setText("Scan File");
        scanFileButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        scanFileButton.addSelectionListener(new ScanFileListener(this));

        // /Fileformat the Format for the Import File
        fileformatLabel = new Label(fileFormatComposite, SWT.NONE);
        fileformatLabel.setText("Dateiformat");

        fileformatCombo = new CCombo(fileFormatComposite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] formatItems = Command.getFileformatLabels();
        fileformatCombo.setItems(formatItems);
        // The format combo spans three cells of the group; the cast two lines below relies on this
        // GridData being set on it.
        GridData fileFormatData = new GridData(GridData.FILL_HORIZONTAL);
        fileFormatData.horizontalSpan = 3;
        fileformatCombo.setLayoutData(fileFormatData);
        ((GridData) fileformatCombo.getLayoutData()).widthHint = 70;
        fileformatCombo.addSelectionListener(new FileformatSelectionAdapter(this));

        // /Sheet the Sheet of the Import Table
        sheetLabel = new Label(fileFormatComposite, SWT.NONE);
        sheetLabel.setText("WorksheetName");

        // Like the connection combo, this is editable: a sheet name can be typed, and the text,
        // not the selection, is saved.
        sheetCombo = new Combo(fileFormatComposite, SWT.BORDER);
        populateSheets();
        sheetCombo.addSelectionListener(new SheetValueSelectListener(this));
        sheetCombo.addVerifyListener(new SheetLabelVerifyListener(this));
        sheetCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // /StartCell the StartCell of the Data Rows in the Worksheet
        startCellLabel = new Label(fileFormatComposite, SWT.NONE);
        startCellLabel.setText("Start-Zelle");

        startCellText = new Text(fileFormatComposite, SWT.BORDER);
        addTextKeyListener(startCellText);
        startCellText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / Headerzeile readHeader whether to read the first Line as header
        headerRowLabel = new Label(fileFormatComposite, SWT.NONE);
        headerRowLabel.setText("Kopfzeile");

        // The header choice is saved as a boolean through readBooleanCombo with
        // getReadHeaderValues(), so those values must line up with getReadHeaderLabels() item for
        // item.
        readHeaderCombo = new Combo(fileFormatComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
        readHeaderCombo.setItems(Command.getReadHeaderLabels());
        readHeaderCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / ReadTypes the row with the data types
        readTypesLabel = new Label(fileFormatComposite, SWT.NONE);
        readTypesLabel.setText("Zeile mit Datentypen");

        readTypesCombo = new CCombo(fileFormatComposite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] readTypesItems = Command.getReadTypesLabels();
        readTypesCombo.setItems(readTypesItems);
        readTypesCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData) readTypesCombo.getLayoutData()).widthHint = 70;

        // / ImportEncoding the Encoding of the Import File
        importEncodingLabel = new Label(fileFormatComposite, SWT.NONE);
        importEncodingLabel.setText("Import-Datei-Encoding");

        importEncodingCombo = new CCombo(fileFormatComposite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] importencodingItems = Command.getImportencodingLabels();
        importEncodingCombo.setItems(importencodingItems);
        importEncodingCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData) importEncodingCombo.getLayoutData()).widthHint = 70;

        // / Line Separator the Line Separator of the Import Table Rows
        lineSeparatorLabel = new Label(fileFormatComposite, SWT.NONE);
        lineSeparatorLabel.setText("Zeilentrenner");

        // This one is editable too: the separator can be typed, and the combo text is what
        // applyToCommand stores.
        lineSeparatorCombo = new Combo(fileFormatComposite, SWT.BORDER);
        populateLineSeparators();
        lineSeparatorCombo.addSelectionListener(new LineSeparatorSelectListener(this));
        lineSeparatorCombo.addVerifyListener(new LineSeparatorVerifyListener(this));
        lineSeparatorCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Columndescription

        // / Spaltenbeschreibung table
        columnDescLabel = new Label(fileFormatComposite, SWT.NONE);
        columnDescLabel.setText("Spaltenbeschreibung");

        // / Bereich Tabelle
        scanColumnComposite = new Composite(fileFormatComposite, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.horizontalSpacing = 4;
        layout.verticalSpacing = 4;
        scanColumnComposite.setLayout(layout);
        GridData importContentData = new GridData(GridData.FILL_BOTH);
        importContentData.horizontalSpan = 3;
        // The table area spans three cells of the group, with the table on the left and its button
        // bar on the right.
        scanColumnComposite.setLayoutData(importContentData);

        // Viewer
        scanColumnViewer = new TableViewer(scanColumnComposite, SWT.FULL_SELECTION | SWT.BORDER);

        // Buttons for the scan column table
        Composite scanColumnButtonBar = new Composite(scanColumnComposite, SWT.NONE);
        scanColumnButtonBar.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        scanColumnButtonBar.setLayout(new GridLayout(1, true));

        // Provider
        scanColumnContentProvider = new ScanColumnProvider(this);
        scanColumnViewer.setContentProvider(scanColumnContentProvider);
        scanColumnViewer.setLabelProvider(new ScanColumnTableLabelProvider());

        // Layout auf fill_ both stellen
        GridData viewerData = new GridData(GridData.FILL_BOTH);
        scanColumnViewer.getTable().setLayoutData(viewerData);

        // Contextmenu zur Tabelle hinzufügen
        Menu editPopupMenu = new Menu(scanColumnViewer.getTable());
        scanColumnViewer.getTable().setMenu(editPopupMenu);

        // Column
        TableColumn name = new TableColumn(scanColumnViewer.getTable(), SWT.LEFT);
        // The columns are created in the order Name, Datentyp, Format, which gives them the
        // indices 0, 1 and 2. setMoveable lets the user drag a column to another display position;
        // the indices stay the same, so what each index shows does not change.
        name.setText("Name");
        name.setToolTipText("Spaltenname");
        name.setMoveable(true);
        name.setResizable(true);
        // Initial widths are 126 + 90 + 90 = 306 pixels; all three columns stay resizable.
        name.setWidth(126); // size
        name.setAlignment(SWT.LEFT); // set alignment

        // Column
        TableColumn type = new TableColumn(scanColumnViewer.getTable(), SWT.LEFT);
        type.setText("Datentyp");
        type.setToolTipText("Datentyp");
        type.setMoveable(true);
        type.setResizable(true);
        type.setWidth(90); // size
        type.setAlignment(SWT.LEFT); // set alignment

        // Column
        TableColumn format = new TableColumn(scanColumnViewer.getTable(), SWT.LEFT);
        format.setText("Format");
        format.setToolTipText("Format in Java-Format Notation");
        format.setMoveable(true);
        format.setResizable(true);
        format.setWidth(90); // size
        format.setAlignment(SWT.LEFT); // set alignment

        // Headers and grid lines are switched on once, after all three columns exist.
        scanColumnViewer.getTable().setHeaderVisible(true);
        scanColumnViewer.getTable().setLinesVisible(true);

        Button addScanColumnButton = new Button(scanColumnButtonBar, SWT.NULL);
        addScanColumnButton.setText("Anlegen");
        addScanColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addScanColumnButton.addSelectionListener(new AddScanColumnAdapter(this));

        Button editScanColumnButton = new Button(scanColumnButtonBar, SWT.NULL);
        editScanColumnButton.setText("Ändern");
        editScanColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        editScanColumnButton.addSelectionListener(new EditScanColumnAdapter(this));
        scanColumnViewer.addDoubleClickListener(new EditScanColumnDoubleClickListener(this));

        Button deleteScanColumnButton = new Button(scanColumnButtonBar, SWT.NULL);
        deleteScanColumnButton.setText("Löschen");
        deleteScanColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        deleteScanColumnButton.addSelectionListener(new DeleteScanColumnAdapter(this));

        Button upScanColumnButton = new Button(scanColumnButtonBar, SWT.NULL);
        upScanColumnButton.setText("nach oben");
        upScanColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        upScanColumnButton.addSelectionListener(new MoveScanColumnUpAdapter(this));

        Button downScanColumnButton = new Button(scanColumnButtonBar, SWT.NULL);
        downScanColumnButton.setText("nach unten");
        downScanColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        downScanColumnButton.addSelectionListener(new MoveScanColumnDownAdapter(this));

        // / Mode the Column separation Mode
        columnModeLabel = new Label(fileFormatComposite, SWT.NONE);
        columnModeLabel.setText("Spaltenmodus");

        columnModeCombo = new CCombo(fileFormatComposite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] columnModeItems = Command.getColumnModeLabels();
        columnModeCombo.setItems(columnModeItems);
        columnModeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData) columnModeCombo.getLayoutData()).widthHint = 70;
        // As with the other read-only combos, the saved value is the selected position mapped
        // through Command.getColumnModeValues(), so labels and values must stay in the same order.
        columnModeCombo.addSelectionListener(new ColumnModeSelectionAdapter(this));

        // / Columncountcheck the Column count check Mode when reading in the
        // data rows
        columnCountLabel = new Label(fileFormatComposite, SWT.NONE);
        columnCountLabel.setText("Spaltenanzahl");

        columnCountCheckCombo = new CCombo(fileFormatComposite, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
        String[] columncountcheckItems = Command.getColumncountcheckLabels();
        columnCountCheckCombo.setItems(columncountcheckItems);
        columnCountCheckCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        ((GridData) columnCountCheckCombo.getLayoutData()).widthHint = 70;

        // / Spaltentrenner the Column separator, if more than one column exists
        columnSeparatorLabel = new Label(fileFormatComposite, SWT.NONE);
        columnSeparatorLabel.setText("Spaltentrenner");

        columnSeparatorText = new Text(fileFormatComposite, SWT.BORDER);
        addTextKeyListener(columnSeparatorText);
        columnSeparatorText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / Marker the Column beginning and the Column end markers (may be
        // empty)
        columnMarkerLabel = new Label(fileFormatComposite, SWT.NONE);
        columnMarkerLabel.setText("Textbegrenzungszeichen");

        columnMarkerText = new Text(fileFormatComposite, SWT.BORDER);
        addTextKeyListener(columnMarkerText);
        columnMarkerText.setToolTipText("Der Spaltenmarkierer markiert Beginn und Ende einer Spalte");
        columnMarkerText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        columnMarkerQuotingLabel = new Label(fileFormatComposite, SWT.NONE);
        columnMarkerQuotingLabel.setText("Ersetzung Textbegr.");

        columnMarkerQuotingText = new Text(fileFormatComposite, SWT.BORDER);
        addTextKeyListener(columnMarkerQuotingText);
        columnMarkerQuotingText.setToolTipText("Zeichen, das für das Textbegrenzungszeichen "
                + "innerhalb einer Textbegrenzung verwendet wird");
        columnMarkerQuotingText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // - Error

        // / Error Table
        errorLabel = new Label(errorPage, SWT.NONE);
        errorLabel.setText("Fehler");

        errorText = new Text(errorPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        errorText.setToolTipText("Anzeige der Fehler");
        addTextKeyListener(errorText);
        errorText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // - DB-Columns

        // Calculations

        // / Name of the used Macro Language
        calcEngineLabel = new Label(dbColumnsPage, SWT.NONE);
        calcEngineLabel.setText("Template Engine");

        calcEngineText = new Text(dbColumnsPage, SWT.BORDER);
        addTextKeyListener(calcEngineText);
        calcEngineText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // / calculates Values of the Data Table Rows
        calcLabel = new Label(dbColumnsPage, SWT.NONE);
        calcLabel.setText("Kommando Prg");

        calcText = new Text(dbColumnsPage, SWT.BORDER);
        addTextKeyListener(calcText);
        calcText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Spalte in der DB

        // / Spalten in der DB table
        dbColumnsLabel = new Label(dbColumnsPage, SWT.NONE);
        dbColumnsLabel.setText("Spalten in der DB");

        // / Bereich Tabelle
        dbColumnComposite = new Composite(dbColumnsPage, SWT.NONE);
        GridLayout layout5 = new GridLayout();
        layout5.numColumns = 2;
        layout5.marginWidth = 0;
        layout5.marginHeight = 0;
        layout5.horizontalSpacing = 4;
        layout5.verticalSpacing = 4;
        dbColumnComposite.setLayout(layout5);
        // The db column area fills the page, with the table on the left and its button bar on the
        // right.
        GridData dbColumnData = new GridData(GridData.FILL_BOTH);
        dbColumnComposite.setLayoutData(dbColumnData);

        // Viewer
        dbColumnViewer = new TableViewer(dbColumnComposite, SWT.FULL_SELECTION | SWT.BORDER);

        // Buttons for the db column table
        Composite dbColumnButtonBar = new Composite(dbColumnComposite, SWT.NONE);
        dbColumnButtonBar.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        dbColumnButtonBar.setLayout(new GridLayout(1, true));

        // Provider
        dbColumnContentProvider = new ColumnDataTableEditor(this);
        dbColumnViewer.setContentProvider(dbColumnContentProvider);
        dbColumnViewer.setLabelProvider(new ObjectLabelProvider());

        // Layout auf fill_ both stellen
        GridData viewerData2 = new GridData(GridData.FILL_BOTH);
        dbColumnViewer.getTable().setLayoutData(viewerData2);

        // Contextmenu zur Tabelle hinzufügen
        Menu editPopupMenu2 = new Menu(dbColumnViewer.getTable());
        dbColumnViewer.getTable().setMenu(editPopupMenu2);

        Button addDbColumnButton = new Button(dbColumnButtonBar, SWT.NULL);
        addDbColumnButton.setText("Anlegen");
        addDbColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addDbColumnButton.addSelectionListener(new AddDbColumnAdapter(this));

        Button editDbColumnButton = new Button(dbColumnButtonBar, SWT.NULL);
        editDbColumnButton.setText("Ändern");
        editDbColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        editDbColumnButton.addSelectionListener(new EditDbColumnAdapter(this));
        dbColumnViewer.addDoubleClickListener(new EditDbColumnDoubleClickListener(this));

        Button deleteDbColumnButton = new Button(dbColumnButtonBar, SWT.NULL);
        deleteDbColumnButton.setText("Löschen");
        deleteDbColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        deleteDbColumnButton.addSelectionListener(new DeleteDbColumnAdapter(this));

        Button upDbColumnButton = new Button(dbColumnButtonBar, SWT.NULL);
        upDbColumnButton.setText("nach oben");
        upDbColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        upDbColumnButton.addSelectionListener(new MoveDbColumnUpAdapter(this));

        Button downDbColumnButton = new Button(dbColumnButtonBar, SWT.NULL);
        downDbColumnButton.setText("nach unten");
        downDbColumnButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        downDbColumnButton.addSelectionListener(new MoveDbColumnDownAdapter(this));

        // - Result

        // / Result the Result of the Program
        resultLabel = new Label(resultPage, SWT.NONE);
        resultLabel.setText("Ergebnis");

        resultText = new Text(resultPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        resultText.setToolTipText("Anzeige des Ergebnis");
        addTextKeyListener(resultText);
        resultText.setLayoutData(new GridData(GridData.FILL_BOTH));

        // / FetchedRows the Number of currently fetched Rows
        fetchedRowsLabel = new Label(resultPage, SWT.NONE);
        fetchedRowsLabel.setText("gelesene Datensätze");

        fetchedRowsText = new Text(resultPage, SWT.BORDER);
        fetchedRowsText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addTextKeyListener(fetchedRowsText);
        fetchedRowsText.setToolTipText("Anzahl der aktuell gelesenen Datensätze");

        // - Export

        // / Export table
        exportLabel = new Label(exportPage, SWT.NONE);
        exportLabel.setText("Ausgabe/Export");

        // / Bereich Tabelle
        exportComposite = new Composite(exportPage, SWT.NONE);
        GridLayout layout6 = new GridLayout();
        layout6.numColumns = 2;
        layout6.marginWidth = 0;
        layout6.marginHeight = 0;
        layout6.horizontalSpacing = 4;
        layout6.verticalSpacing = 4;
        exportComposite.setLayout(layout6);
        // The export area fills the page, with the table on the left and its button bar on the
        // right.
        GridData exportData2 = new GridData(GridData.FILL_BOTH);
        exportComposite.setLayoutData(exportData2);

        // Viewer
        exportViewer = new TableViewer(exportComposite, SWT.FULL_SELECTION | SWT.BORDER);

        // Buttons for the export table
        Composite exportButtonBar = new Composite(exportComposite, SWT.NONE);
        exportButtonBar.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        exportButtonBar.setLayout(new GridLayout(1, true));

        // Provider
        exportContentProvider = new ExportDataTableEditor(this);
        exportViewer.setContentProvider(exportContentProvider);
        exportViewer.setLabelProvider(new ObjectLabelProvider());

        // Layout auf fill_ both stellen
        GridData viewerData3 = new GridData(GridData.FILL_BOTH);
        exportViewer.getTable().setLayoutData(viewerData3);

        // Contextmenu zur Tabelle hinzufügen
        Menu editPopupMenu3 = new Menu(exportViewer.getTable());
        exportViewer.getTable().setMenu(editPopupMenu3);

        Button addExportButton = new Button(exportButtonBar, SWT.NULL);
        addExportButton.setText("Anlegen");
        addExportButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        addExportButton.addSelectionListener(new AddExportListener(this));

        Button editExportButton = new Button(exportButtonBar, SWT.NULL);
        editExportButton.setText("Ändern");
        editExportButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        editExportButton.addSelectionListener(new EditExportListener(this));
        exportViewer.addDoubleClickListener(new EditExportDoubleClickListener(this));

        Button deleteExportButton = new Button(exportButtonBar, SWT.NULL);
        deleteExportButton.setText("Löschen");
        deleteExportButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        deleteExportButton.addSelectionListener(new DeleteExportListener(this));

        // - Allgemein/Schluss

        // / Field: Description for the Command
        descLabel = new Label(generalPage, SWT.NONE);
        descLabel.setText("Beschreibung");

        descText = new Text(generalPage, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
        descText.setToolTipText("Beschreibung für Kommando");
        addTextKeyListener(descText);
        descText.setLayoutData(new GridData(GridData.FILL_BOTH));

        return this;
    }

    /**
     * aktuelle Auswahl anzeigen. Aktualisiert die Anzeige. currentCommand darf null sein, dann
     * werden die Felder geleert und gesperrt.
     * 
     * @param currentCommand
     *            Command to show
     * @param refreshHandler
     *            Refreshhandler updates Buttons etc,
     */
    public void showCommand(final Command currentCommand, final ActionStateUpdater refreshHandler) {

        // only if the panel is ready
        if (!isReady()) {
            // Until the panel reports ready, nothing is shown or cleared, and updateCommandActions
            // is not reached.
            return;
        }

        // A non-null command fills and enables every field. Null clears every field, disables
        // them, leaves the combos without a value and sets the header choice to true. Both
        // branches end with ready2 back at true and a call to updateCommandActions.
        if (currentCommand != null) {

            // enable fields
            setEnabled(true);
            // ready2 stays false until every field below is written, so refreshCommand called
            // during the fill does nothing. The fields are enabled before the fill starts.
            // getCmdFile() and getImportFile() must not return null, because toString() is called
            // on them. The tab stored in the command is reopened, so each command comes back on
            // the page that was open when it was last saved. Predecessors are matched against
            // refreshHandler.getCommands(). updateCommandActions at the end receives a fresh,
            // empty error vector, so displaying a command never reports field errors.
            ready2 = false;

            /** tab: Tab */
            // display selected tabItem
            selectTabIndex(tabFolder, currentCommand.getTab_asPos(), Command.getTabValues(), Command.getTabLabels());

            /** id: the ID of the Command */
            setTextValue(nameText, currentCommand.getId());

            /** type: Type of the Command */
            selectComboIndex(typeCombo, currentCommand.getType_asPos(), Command.getTypeValues(), Command.getTypeLabels());

            /** cmdLang: the name of the used Macro Language */
            setTextValue(templateEngineText, currentCommand.getCmdLang());

            /** cmdCode: the Command Text before processing MacroLanguage */
            setTextValue(macroText, currentCommand.getCmdCode());

            /** cmdScript: the complete Script */
            setTextValue(scriptText, currentCommand.getCmdScript());

            /** cmd: the Text of the executed Command */
            setTextValue(commandText, currentCommand.getCmd());

            /** cmdFile: the File of the Command */
            setTextValue(commandFileText, currentCommand.getCmdFile().toString());

            /** envVariables: Umgebungsvariable */
            setTextValue(envVariablesText, currentCommand.getEnvVariables());

            /** scriptCall: Call for the Script */
            setTextValue(scriptCallText, currentCommand.getScriptCall());

            /** scriptname: Name of the Script File */
            setTextValue(scriptNameText, currentCommand.getScriptName());

            /** envOS: Umgebung Betriebssystem */
            setTextValue(envOSText, currentCommand.getEnvOS());

            /** sqlConnection: the sqlConnection for the SQL Select */
            setComboText(connectionCombo, currentCommand.getSqlConnection());

            /** maxRows: the Maximum Number of Rows to Read */
            setTextValue(maxRowsText, currentCommand.getMaxFetchedRows());

            // populate Vorgänger
            fillFilteredList(predecessorList, currentCommand.getPredecessors(), refreshHandler.getCommands(), sharedTableLabelProvider);

            /** execCond: condition Branch to execute Command */
            setTextValue(execCondText, currentCommand.getExecCond());

            /** cmdTemplate: Kommando-Template */
            setTextValue(cmdTemplateText, currentCommand.getCmdTemplate());

            /** cmdTemplateParam: Kommandoparameter */
            setTextValue(cmdParamText, currentCommand.getCmdTemplateParam());

            // Import

            /** ImportFileText: the File of the Import Table */
            setTextValue(importFileText, currentCommand.getImportFile().toString());

            /** maxScanLines: the Maximum Number of Lines to scan */
            setIntValue(maxScanLinesText, currentCommand.getMaxScanLines());

            /** Fileformat: the Format for the Import File */
            selectComboIndex(fileformatCombo, currentCommand.getFileformat_asPos(), Command.getFileformatValues(),
                    Command.getFileformatLabels());

            /** sheet: the Sheet of the Import Table */
            setComboText(sheetCombo, currentCommand.getSheet());

            /** startCell: the StartCell of the DataTable */
            setTextValue(startCellText, currentCommand.getStartCell());

            /** readHeader: whether to read the first Line as header */
            selectComboBoolean(readHeaderCombo, currentCommand.getReadHeader(), Command.getReadHeaderValues(),
                    Command.getReadHeaderLabels());

            /** readTypes: the row with the data types */
            selectComboIndex(readTypesCombo, currentCommand.getReadTypes_asPos(), Command.getReadTypesValues(),
                    Command.getReadTypesLabels());

            /** importencoding: the Encoding (Import) of the File */
            selectComboIndex(importEncodingCombo, currentCommand.getImportencoding_asPos(), Command.getImportencodingValues(),
                    Command.getImportencodingLabels());

            /** lineSeparator: the Line Separator of the Import Table Rows */
            setComboText(lineSeparatorCombo, currentCommand.getLineSeparator());

            /** Vector(ScanColumn) columns: Vector of ScanColumn */
            scanColumnViewer.setInput(currentCommand.getScanColumn());

            /** columnMode: the Column separation Mode */
            selectComboIndex(columnModeCombo, currentCommand.getColumnMode_asPos(), Command.getColumnModeValues(),
                    Command.getColumnModeLabels());

            /** columncountcheck: the Column count check Mode when reading in the data rows */
            selectComboIndex(columnCountCheckCombo, currentCommand.getColumncountcheck_asPos(), Command.getColumncountcheckValues(),
                    Command.getColumncountcheckLabels());

            /** columnSeparator: the Column separator, if more than one column exists */
            setTextValue(columnSeparatorText, currentCommand.getColumnSeparator());

            /** columnMarker: column beginning and end markers (may be empty) */
            setTextValue(columnMarkerText, currentCommand.getColumnMarker());

            /** columnMarkerQuoting: Ersetzung Textbegrenzer innerhalb Textbegrenzer */
            setTextValue(columnMarkerQuotingText, currentCommand.getColumnMarkerQuoting());

            // Error

            /** Error: Error Table */
            setTextValue(errorText, currentCommand.getError());

            // DBColumns

            /** calcEngine: the name of the used Macro Language */
            setTextValue(calcEngineText, currentCommand.getCalculateEngine());

            /** calc: Program calculates Values of the Data Table Rows */
            setTextValue(calcText, currentCommand.getCalculate());

            /** dbColumns: columns in the DB */
            dbColumnViewer.setInput(currentCommand.getColumn());

            // Result

            /** resultText: the Result of the Program */
            setTextValue(resultText, currentCommand.getResult());

            /** fetchedRows: the fetched Rows */
            setIntValue(fetchedRowsText, currentCommand.getCurrentFetchedRows());

            /** export: export data */
            exportViewer.setInput(currentCommand.getExportData());

            // Allgemein

            /** desc */
            setTextValue(descText, currentCommand.getDesc());

            // Event handler werden jetzt wieder zugelassen
            ready2 = true;

            // update buttons
            refreshHandler.updateCommandActions(currentCommand, this, new Vector<String>());

        } else {

            // empty textfields + disable them
            setEnabled(false);
            // This uses the same ready2 guard while clearing. maxScanLines and fetchedRows are
            // cleared as plain text instead of through setIntValue. The three table viewers get
            // null input, so their getInput() returns null until a command is shown again.
            // updateCommandActions receives the null command itself.
            ready2 = false;

            /** id: the ID of the Command */
            setTextValue(nameText, "");

            /** type: Type of the Command */
            selectCComboValue(typeCombo, null, Command.getTypeValues(), Command.getTypeLabels());

            /** cmdLang: the name of the used Macro Language */
            setTextValue(templateEngineText, "");

            /** cmdCode: the Command Text before processing MacroLanguage */
            setTextValue(macroText, "");

            /** cmdScript: the complete Script */
            setTextValue(scriptText, "");

            /** cmd: the Text of the executed Command */
            setTextValue(commandText, "");

            /** cmdFile: the File of the Command */
            setTextValue(commandFileText, "");

            /** envVariables: Umgebungsvariable */
            setTextValue(envVariablesText, "");

            /** scriptCall: Call for the Script */
            setTextValue(scriptCallText, "");

            /** scriptname: Name of the Script File */
            setTextValue(scriptNameText, "");

            /** envOS: Umgebung Betriebssystem */
            setTextValue(envOSText, "");

            /** sqlConnection: the sqlConnection for the SQL Select */
            setComboText(connectionCombo, "");

            /** maxRows: the Maximum Number of Rows to Read */
            setTextValue(maxRowsText, "");

            // populate Vorgänger
            fillFilteredList(predecessorList, null, refreshHandler.getCommands(), sharedTableLabelProvider);

            /** execCond: condition Branch to execute Command */
            setTextValue(execCondText, "");

            /** cmdTemplate: Kommando-Template */
            setTextValue(cmdTemplateText, "");

            /** cmdTemplateParam: Kommandoparameter */
            setTextValue(cmdParamText, "");

            // Import

            /** ImportFileText: the File of the Import Table */
            setTextValue(importFileText, "");

            /** maxScanLines: the Maximum Number of Lines to scan */
            setTextValue(maxScanLinesText, "");

            /** Fileformat: the Format for the Import File */
            selectCComboValue(fileformatCombo, null, Command.getFileformatValues(), Command.getFileformatLabels());

            /** sheet: the Sheet of the Import Table */
            setComboText(sheetCombo, "");

            /** startCell: the StartCell of the DataTable */
            setTextValue(startCellText, "");

            /** readHeader: whether to read the first Line as header */
            selectComboBoolean(readHeaderCombo, true, Command.getReadHeaderValues(), Command.getReadHeaderLabels());

            /** readTypes: the row with the data types */
            selectCComboValue(readTypesCombo, null, Command.getReadTypesValues(), Command.getReadTypesLabels());

            /** importencoding: the Encoding (Import) of the File */
            selectCComboValue(importEncodingCombo, null, Command.getImportencodingValues(), Command.getImportencodingLabels());

            /** lineSeparator: the Line Separator of the Import Table Rows */
            setComboText(lineSeparatorCombo, "");

            /** Vector(ScanColumn) columns: Vector of ScanColumn */
            scanColumnViewer.setInput(null);

            /** columnMode: the Column separation Mode */
            selectCComboValue(columnModeCombo, null, Command.getColumnModeValues(), Command.getColumnModeLabels());

            /** columncountcheck: the Column count check Mode when reading in the data rows */
            selectCComboValue(columnCountCheckCombo, null, Command.getColumncountcheckValues(), Command.getColumncountcheckLabels());

            /** columnSeparator: the Column separator, if more than one column exists */
            setTextValue(columnSeparatorText, "");

            /** columnMarker: column beginning and end markers (may be empty) */
            setTextValue(columnMarkerText, "");

            /** columnMarkerQuoting: Ersetzung Textbegrenzer innerhalb Textbegrenzer */
            setTextValue(columnMarkerQuotingText, "");

            // Error

            /** Error: Error Table */
            setTextValue(errorText, "");

            // DBColumns

            /** calcEngine: the name of the used Macro Language */
            setTextValue(calcEngineText, "");

            /** calc: Program calculates Values of the Data Table Rows */
            setTextValue(calcText, "");

            /** dbColumns: columns in the DB */
            dbColumnViewer.setInput(null);

            // Result

            /** resultText: the Result of the Program */
            setTextValue(resultText, "");

            /** fetchedRows: the fetched Rows */
            setTextValue(fetchedRowsText, "");

            /** export: export data */
            exportViewer.setInput(null);

            // Allgemein

            /** desc */
            setTextValue(descText, "");

            // Event handler are reenabled
            ready2 = true;
            // button actions will be updated
            refreshHandler.updateCommandActions(currentCommand, this, new Vector<String>());
        }
    }

    /**
     * transfers the field values into the given Command
     * 
     * @param currentCommand
     *            the Currently selected Command
     * @param refreshHandler
     *            Refreshhandler updates Buttons etc,
     * @param errors
     *            Error Vector
     */
    public void applyToCommand(final Command currentCommand, final ActionStateUpdater refreshHandler, final Vector<String> errors) {

        // only if the panel is ready
        if (!isReady()) {
            // Without a ready panel the command is left unchanged, no errors are added and
            // updateCommandActions is not called.
            return;
        }

        // A null command is ignored entirely, and the refresh handler is not called. Each
        // readRequiredText or readRequiredCombo call passes the same text as the label of its
        // field, for example "Komplettes Skript\nmit Funktion", so messages added to errors name
        // the field as the user sees it. Keep both strings in step when a label changes. Combo
        // choices are stored as positions (the _asPos setters), mapped through the matching
        // Command.get...Values() array, so each combo's labels and values must list the same
        // entries in the same order. The tab selected now is stored and reopened by the next
        // showCommand. cmdFile and importFile are wrapped in new File even when the text is empty;
        // showCommand turns them back into text with toString(). maxRows goes to the Command as
        // text, whereas maxScanLines and fetchedRows go through readInteger.
        if (currentCommand != null) {

            /** tab: TAB */
            currentCommand.setTab(getSelectedTabIndex(tabFolder, Command.getTabValues()));

            /** id: ID of the Command */
            currentCommand.setId(readRequiredText(nameText, errors, "Name", false));

            /** type: Type of the Command */
            currentCommand.setType_asPos(getSelectedCComboIndex(typeCombo, Command.getTypeValues()));

            /** cmdLang: the name of the used Macro Language */
            currentCommand.setCmdLang(readRequiredText(templateEngineText, errors, "Template Engine", false));

            /** cmdCode: the Command Text before processing MacroLanguage */
            currentCommand.setCmdCode(readRequiredText(macroText, errors, "Makro", false));

            /** cmdScript: the complete Script */
            currentCommand.setCmdScript(readRequiredText(scriptText, errors, "Komplettes Skript\nmit Funktion", false));

            /** cmd: the Text of the executed Command */
            currentCommand.setCmd(readRequiredText(commandText, errors, "Fertiges Kommando\noder SQL-Statement", false));

            /** cmdFile: the Name of the File with the executed Command */
            currentCommand.setCmdFile(new File(readText(commandFileText)));

            /** envVariables: Umgebungsvariable */
            currentCommand.setEnvVariables(readRequiredText(envVariablesText, errors, "Umgebungsvariablen", false));

            /** scriptCall: Call for the Script */
            currentCommand.setScriptCall(readRequiredText(scriptCallText, errors, "Aufrufstring", false));

            /** scriptname: Name of the Script File */
            currentCommand.setScriptName(readRequiredText(scriptNameText, errors, "Skriptname", false));

            /** envOS: Umgebung Betriebssystem */
            currentCommand.setEnvOS(readRequiredText(envOSText, errors, "Environment BS", false));

            /** sqlConnection: the Connection for the SQL Select */
            currentCommand.setSqlConnection(readRequiredCombo(connectionCombo, errors, "Datenbankverbindung", false));

            /** maxRows: the Maximum Number of Rows to Read */
            currentCommand.setMaxFetchedRows(readRequiredText(maxRowsText, errors, "Max. Datensätze", false));

            // Hole Vorgänger von der Liste
            currentCommand.setPredecessors(getListData(predecessorList, refreshHandler.getCommands()));

            /** execCond: condition Branch to execute Command */
            currentCommand.setExecCond(readRequiredText(execCondText, errors, "Ausführungsbedingung", false));

            /** cmdTemplate: Kommando-Template */
            currentCommand.setCmdTemplate(readRequiredText(cmdTemplateText, errors, "Kommando-Template", false));

            /** cmdTemplateParam: Kommandoparameter */
            currentCommand.setCmdTemplateParam(readRequiredText(cmdParamText, errors, "Kommando-Parameter", false));

            // Import

            /** importFileText: the File of the Import Table */
            currentCommand.setImportFile(new File(readText(importFileText)));

            /** maxScanLines: the Maximum Number of Lines to scan */
            currentCommand.setMaxScanLines(readInteger(maxScanLinesText, errors, "Scanzeilen", false));

            /** Fileformat: the Format for the Import File */
            currentCommand.setFileformat_asPos(getSelectedCComboIndex(fileformatCombo, Command.getFileformatValues()));

            /** sheet: the Sheet of the Import Table */
            currentCommand.setSheet(readRequiredCombo(sheetCombo, errors, "WorksheetName", false));

            /** startCell: the StartCell of the DataTable */
            currentCommand.setStartCell(readRequiredText(startCellText, errors, "Start-Zelle", false));

            /** readHeader: whether to read the first Line as header */
            currentCommand.setReadHeader(readBooleanCombo(readHeaderCombo, Command.getReadHeaderValues()));

            /** readTypes: the row with the data types */
            currentCommand.setReadTypes_asPos(getSelectedCComboIndex(readTypesCombo, Command.getReadTypesValues()));

            /** importencoding: the Encoding (Import) of the File */
            currentCommand.setImportencoding_asPos(getSelectedCComboIndex(importEncodingCombo, Command.getImportencodingValues()));

            /** lineSeparator: the Line Separator of the Import Table Rows */
            currentCommand.setLineSeparator(readRequiredCombo(lineSeparatorCombo, errors, "Zeilentrenner", false));

            /** scanColumn: Vector of ScanColumn */
            currentCommand.setScanColumn((Vector) scanColumnViewer.getInput());
            // The vector stored here is whatever the viewer last received through setInput in
            // showCommand or refreshCommand, and null after showCommand(null). The index of the
            // selected row is saved next to it.
            currentCommand.setScanColumnSelection(getSelectedRowIndex(scanColumnViewer));

            /** columnMode: the Column separation Mode */
            currentCommand.setColumnMode_asPos(getSelectedCComboIndex(columnModeCombo, Command.getColumnModeValues()));

            /** columncountcheck: the Column count check Mode when reading in the data rows */
            currentCommand.setColumncountcheck_asPos(getSelectedCComboIndex(columnCountCheckCombo, Command.getColumncountcheckValues()));

            /** columnSeparator: the Column separator, if more than one column exists */
            currentCommand.setColumnSeparator(readRequiredText(columnSeparatorText, errors, "Spaltentrenner", false));

            /**
             * columnMarker: column beginning and end markers (may be empty)
             */
            currentCommand.setColumnMarker(readRequiredText(columnMarkerText, errors, "Textbegrenzungszeichen", false));

            /**
             * columnMarkerQuoting: Ersetzung Textbegrenzer innerhalb Textbegrenzer
             */
            currentCommand.setColumnMarkerQuoting(readRequiredText(columnMarkerQuotingText, errors, "Ersetzung Textbegr.", false));

            // Error

            /** Error: Error Table */
            currentCommand.setError(readRequiredText(errorText, errors, "Fehler", false));

            // DB Cols

            /** calcEngine: the name of the used Macro Language */
            currentCommand.setCalculateEngine(readRequiredText(calcEngineText, errors, "Template Engine", false));

            /** calc: Program calculates Values of the Data Rows */
            currentCommand.setCalculate(readRequiredText(calcText, errors, "Kommando Prg", false));

            /** dbColumns: columns in the DB */
            currentCommand.setColumn((Vector) dbColumnViewer.getInput());
            // This follows the same pairing as the scan columns: the viewer input plus the
            // selected row index.
            currentCommand.setColumnSelection(getSelectedRowIndex(dbColumnViewer));

            // Result

            /** resultText: the Result of the Program */
            currentCommand.setResult(readRequiredText(resultText, errors, "Ergebnis", false));

            /** fetchedRows: the fetched Rows */
            currentCommand.setCurrentFetchedRows(readInteger(fetchedRowsText, errors, "gelesene Datensätze", false));

            // export: export data
            currentCommand.setExportData((Vector) exportViewer.getInput());
            // This is the same for the export table. updateCommandActions below then receives the
            // caller's errors vector, holding everything the reads above added.
            currentCommand.setExportDataSelection(getSelectedRowIndex(exportViewer));

            // Allgemein

            /** desc */
            currentCommand.setDesc(readRequiredText(descText, errors, "Beschreibung", false));

            // update buttons
            refreshHandler.updateCommandActions(currentCommand, this, errors);
        }
    }

    /**
     * enables or disables all input fields
     * 
     * @param enable
     *            enable flag
     * @see org.eclipse.swt.widgets.Composite#setEnabled(boolean)
     */
    @Override
    public void setEnabled(final boolean enable) {

        // only if the panel is ready
        if (!isReady()) {
            // Before the panel is ready no widget is touched. super.setEnabled is never called, so
            // the composite itself keeps its state and only the listed fields change. Only the
            // enabled state is reset here: a text field made read-only with setEditable(false) by
            // one of the set...State methods stays read-only after setEnabled(true).
            // predecessorComposite is not in the list; the Einfügen and Austragen buttons beside
            // the list are not switched individually.
            return;
        }

        // In SWT a disabled parent stops input to everything inside it, so disabling the folder
        // blocks all pages. The fields below are still set one by one so each one also shows its
        // own state.
        tabFolder.setEnabled(enable);

        /** id: the ID of the Command */
        nameText.setEnabled(enable);

        /** type: Type of the Command */
        typeCombo.setEnabled(enable);

        /** cmdLang: the name of the used Macro Language */
        templateEngineText.setEnabled(enable);

        /** cmdCode: the Command Text before processing MacroLanguage */
        macroText.setEnabled(enable);

        /** cmdScript: the complete Script */
        scriptText.setEnabled(enable);

        /** cmd: the Text of the executed Command */
        commandText.setEnabled(enable);

        /** cmdFile: the File of the Command */
        commandFileText.setEnabled(enable);

        /** Browse Button */
        browseButton.setEnabled(enable);

        /** envVariables: Umgebungsvariable */
        envVariablesText.setEnabled(enable);

        /** scriptCall: Call for the Script */
        scriptCallText.setEnabled(enable);

        /** scriptname: Name of the Script File */
        scriptNameText.setEnabled(enable);

        /** envOS: Umgebung Betriebssystem */
        envOSText.setEnabled(enable);

        /** sqlConnection: the sqlConnection for the SQL Select */
        connectionCombo.setEnabled(enable);

        /** maxRows: the Maximum Number of Rows to Read */
        maxRowsText.setEnabled(enable);

        // Vorgänger
        predecessorList.setEnabled(enable);

        /** execCond: condition Branch to execute Command */
        execCondText.setEnabled(enable);

        /** cmdTemplate: Kommando-Template */
        cmdTemplateText.setEnabled(enable);

        /** cmdTemplateParam: Kommandoparameter */
        cmdParamText.setEnabled(enable);

        // Import

        /** importFileText: the File of the Import Table */
        importFileText.setEnabled(enable);

        /** Import Browse Button */
        importBrowseButton.setEnabled(enable);

        /** maxScanLines: the Maximum Number of Lines to scan */
        maxScanLinesText.setEnabled(enable);

        // ScanFileButton
        scanFileButton.setEnabled(enable);

        /** Fileformat: the Format for the Import File */
        fileformatCombo.setEnabled(enable);

        /** sheet: the Sheet of the Import Table */
        sheetCombo.setEnabled(enable);

        /** startCell: the StartCell of the DataTable */
        startCellText.setEnabled(enable);

        /** readHeader: whether to read the first Line as header */
        readHeaderCombo.setEnabled(enable);

        /** readTypes: the row with the data types */
        readTypesCombo.setEnabled(enable);

        /** importencoding: the Encoding (Import) of the File */
        importEncodingCombo.setEnabled(enable);

        /** lineSeparator: the Line Separator of the Import Table Rows */
        lineSeparatorCombo.setEnabled(enable);

        /** Vector(ScanColumn) columns: Vector of ScanColumn */
        scanColumnViewer.getTable().setEnabled(enable);

        /** scan column area */
        scanColumnComposite.setEnabled(enable);

        /** columnMode: the Column separation Mode */
        columnModeCombo.setEnabled(enable);

        /** columncountcheck: the Column count check Mode when reading in the data rows */
        columnCountCheckCombo.setEnabled(enable);

        /** columnSeparator: the Column separator, if more than one column exists */
        columnSeparatorText.setEnabled(enable);

        /** columnMarker: column beginning and end markers (may be empty) */
        columnMarkerText.setEnabled(enable);

        /** columnMarkerQuoting: separate column quoting char */
        columnMarkerQuotingText.setEnabled(enable);

        // Error

        /** Error: Error Table */
        errorText.setEnabled(enable);

        // ResultCols

        /** calcEngine: the name of the used Macro Language */
        calcEngineText.setEnabled(enable);

        /** calc: Program calculates Values of the Data Table Rows */
        calcText.setEnabled(enable);

        /** dbColumns: Vector of ColumnData */
        dbColumnViewer.getTable().setEnabled(enable);
        // Both the table and its composite are set. The composite also holds the Anlegen, Ändern,
        // Löschen and move buttons, which are not switched one by one and follow the disabled
        // parent.
        dbColumnComposite.setEnabled(enable);

        // Result

        /** resultText: the Result of the Program */
        resultText.setEnabled(enable);

        /** fetchedRows: the fetched Rows */
        fetchedRowsText.setEnabled(enable);

        /** export: export data */
        exportViewer.getTable().setEnabled(enable);
        // This is the same for the export table and its button bar.
        exportComposite.setEnabled(enable);

        // Allgemein

        /** desc */
        descText.setEnabled(enable);
    }

    /**
     * template engine textfield enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setTemplateEngineState(final boolean enable, final boolean visible) {

        // Text fields take "enable" through setEditable, so false leaves the text selectable and
        // copyable but unchangeable; combos use setEnabled instead. Hiding uses setVisible only.
        // Without GridData.exclude, a hidden control keeps its grid cell, so hidden fields leave
        // gaps rather than closing up. Label and field are always hidden together.
        templateEngineText.setEditable(enable);
        templateEngineLabel.setVisible(visible);
        templateEngineText.setVisible(visible);
    }

    /**
     * macro textfield enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setMacroState(final boolean enable, final boolean visible) {
        macroText.setEditable(enable);
        macroLabel.setVisible(visible);
        macroText.setVisible(visible);
    }

    /**
     * script textfield enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setScriptState(final boolean enable, final boolean visible) {
        scriptText.setEditable(enable);
        scriptLabel.setVisible(visible);
        scriptText.setVisible(visible);
    }

    /**
     * command textfield enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setCommandState(final boolean enable, final boolean visible) {

        commandText.setEditable(enable);
        commandLabel.setVisible(visible);
        commandText.setVisible(visible);
    }

    /**
     * commandFile textfield enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setCommandFileState(final boolean enable, final boolean visible) {

        // The browse button has no editable state, so it follows "enable" through setEnabled.
        // Otherwise it would stay clickable next to a read-only path.
        commandFileText.setEditable(enable);
        commandFileLabel.setVisible(visible);
        browseButton.setVisible(visible);
        browseButton.setEnabled(enable);
        commandFileText.setVisible(visible);
    }

    /**
     * set State of envVariables
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setEnvVariablesState(final boolean enable, final boolean visible) {
        envVariablesText.setEditable(enable);
        envVariablesLabel.setVisible(visible);
        envVariablesText.setVisible(visible);
    }

    /**
     * set State of scriptCall
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setScriptCallState(final boolean enable, final boolean visible) {
        scriptCallText.setEditable(enable);
        scriptCallLabel.setVisible(visible);
        scriptCallText.setVisible(visible);
    }

    /**
     * set State of scriptname
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setScriptNameState(final boolean enable, final boolean visible) {
        scriptNameText.setEditable(enable);
        scriptNameLabel.setVisible(visible);
        scriptNameText.setVisible(visible);
    }

    /**
     * set State of envOS
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setEnvOSState(final boolean enable, final boolean visible) {
        envOSText.setEditable(enable);
        envOSLabel.setVisible(visible);
        envOSText.setVisible(visible);
    }

    /**
     * connection combobox enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setConnectionState(final boolean enable, final boolean visible) {
        // Here "enable" maps to setEnabled, so the combo greys out and stops taking focus, unlike
        // the text fields, which only become read-only.
        connectionCombo.setEnabled(enable);
        connectionLabel.setVisible(visible);
        connectionCombo.setVisible(visible);
    }

    /**
     * importFile textfield und Button enabled and visible
     * 
     * @param enable
     *            flag whether editable
     * @param visible
     *            flag whether visible
     */
    public void setImportFileState(final boolean enable, final boolean visible) {

        // This is the same pairing as for the command file: the text becomes read-only and the
        // browse button is disabled with it.
        importFileText.setEditable(enable);
        importFileLabel.setVisible(visible);
        importBrowseButton.setVisible(visible);
        importBrowseButton.setEnabled(enable);
        importFileText.setVisible(visible);
    }

    /**
     * set State of maxScanLines
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setMaxScanLinesState(final boolean enable, final boolean visible) {
        maxScanLinesText.setEditable(enable);
        maxScanLinesLabel.setVisible(visible);
        maxScanLinesText.setVisible(visible);
    }

    /**
     * set State of scan button
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setScanButtonState(final boolean enable, final boolean visible) {

        // The scan button has no label of its own, so only the button is switched.
        scanFileButton.setEnabled(enable);
        scanFileButton.setVisible(visible);
    }

    /**
     * set State of Fileformat
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setFileformatState(final boolean enable, final boolean visible) {
        fileformatCombo.setEnabled(enable);
        fileformatLabel.setVisible(visible);
        fileformatCombo.setVisible(visible);
    }

    /**
     * set State of sheet
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setSheetState(final boolean enable, final boolean visible) {
        sheetCombo.setEnabled(enable);
        sheetLabel.setVisible(visible);
        sheetCombo.setVisible(visible);
    }

    /**
     * set State of startCell
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setStartCellState(final boolean enable, final boolean visible) {

        startCellText.setEditable(enable);
        startCellLabel.setVisible(visible);
        startCellText.setVisible(visible);
    }

    /**
     * set State of readHeader
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setReadHeaderState(final boolean enable, final boolean visible) {
        // headerRowLabel is hidden together with the combo; its enabled state is left as it is.
        readHeaderCombo.setEnabled(enable);
        readHeaderCombo.setVisible(visible);
        headerRowLabel.setVisible(visible);
    }

    /**
     * set State of readTypes
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setReadTypesState(final boolean enable, final boolean visible) {
        readTypesCombo.setEnabled(enable);
        readTypesLabel.setVisible(visible);
        readTypesCombo.setVisible(visible);
    }

    /**
     * set State of ImportEncoding
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setImportEncodingState(final boolean enable, final boolean visible) {
        importEncodingCombo.setEnabled(enable);
        importEncodingLabel.setVisible(visible);
        importEncodingCombo.setVisible(visible);
    }

    /**
     * set State of lineSeparator
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setLineSeparatorState(final boolean enable, final boolean visible) {
        lineSeparatorCombo.setEnabled(enable);
        lineSeparatorLabel.setVisible(visible);
        lineSeparatorCombo.setVisible(visible);
    }

    /**
     * set State of the scan columns
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setScanColumnState(final boolean enable, final boolean visible) {
    	// Table and surrounding composite get both flags. The composite also holds the column
    	// buttons, so they are hidden and disabled together with the table. columnDescLabel
    	// follows only the visible flag.
    	scanColumnViewer.getTable().setEnabled(enable);
    	scanColumnViewer.getTable().setVisible(visible);
        scanColumnComposite.setVisible(visible);
        scanColumnComposite.setEnabled(enable);
        columnDescLabel.setVisible(visible);
    }

    /**
     * set State of columnMode
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setColumnModeState(final boolean enable, final boolean visible) {
        columnModeCombo.setEnabled(enable);
        columnModeLabel.setVisible(visible);
        columnModeCombo.setVisible(visible);
    }

    /**
     * set State of columncountcheck
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setColumnCountState(final boolean enable, final boolean visible) {
        columnCountCheckCombo.setEnabled(enable);
        columnCountLabel.setVisible(visible);
        columnCountCheckCombo.setVisible(visible);
    }

    /**
     * set State of ColumnSeparator
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setColumnSeparatorState(final boolean enable, final boolean visible) {
        columnSeparatorText.setEditable(enable);
        columnSeparatorLabel.setVisible(visible);
        columnSeparatorText.setVisible(visible);
    }

    /**
     * set State of ColumnMarker
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setColumnMarkerState(final boolean enable, final boolean visible) {
        columnMarkerText.setEditable(enable);
        columnMarkerLabel.setVisible(visible);
        columnMarkerText.setVisible(visible);
    }

    /**
     * set State of ColumnMarkerQuoting
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setColumnMarkerQuotingState(final boolean enable, final boolean visible) {
        columnMarkerQuotingText.setEditable(enable);
        columnMarkerQuotingLabel.setVisible(visible);
        columnMarkerQuotingText.setVisible(visible);
    }

    /**
     * set State of calcEngine
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setCalcEngineState(final boolean enable, final boolean visible) {
        calcEngineText.setEditable(enable);
        calcEngineLabel.setVisible(visible);
        calcEngineText.setVisible(visible);
    }

    /**
     * set State of calc
     * 
     * @param enable
     *            is enabled
     * @param visible
     *            is visible
     */
    public void setCalcState(final boolean enable, final boolean visible) {
        calcText.setEditable(enable);
        calcLabel.setVisible(visible);
        calcText.setVisible(visible);
    }

    /**
     * access to the owning dialog
     * 
     * @return TitleAreaDialog the owning dialog
     */
    public TitleAreaDialog getDialog() {
        // This returns the dialog handed to the constructor; the panel never replaces it.
        return titleDialog;
    }

    // Actions
    /**
     * populateConnections fills the connection combo
     */
    public void populateConnections() {

        // The items come from Command.getSqlConnectionLabels() at the time of the call. initialize
        // fills the combo once, and the list stays as it is until this method runs again.
        String[] labels = Command.getSqlConnectionLabels();
        connectionCombo.setItems(labels);
    }

    // Actions
    /**
     * populateSheets fills the sheet combo
     */
    public void populateSheets() {

        // The items come from Command.getSheetLabels() at the time of the call and stay until this
        // method runs again.
        String[] labels = Command.getSheetLabels();
        sheetCombo.setItems(labels);
    }

    // Actions
    /**
     * populateLineSeparators fills the line separator combo
     */
    public void populateLineSeparators() {

        // The items come from Command.getLineSeparatorLabels() at the time of the call and stay
        // until this method runs again.
        String[] labels = Command.getLineSeparatorLabels();
        lineSeparatorCombo.setItems(labels);
    }

    /**
     * Aktualisiert die Felder mit Daten vom aktuellen Kommando. Ist currentCommand null, werden
     * die Werte eines neuen Kommandos angezeigt.
     * 
     * @param currentCommand
     *            Currently Command
     */
    public void refreshCommand(Command currentCommand) {

        // ready2 is the only guard on this method. showCommand sets it to false while it fills the
        // fields, so a refresh requested during that fill does nothing and cannot overwrite values
        // showCommand has already written. This method never sets ready2 to false itself, so it
        // does not block a nested call the way showCommand does.
        if (ready2) {

            // Only the fields from template engine through calc are rewritten below. Name, type,
            // tab, predecessors, execution condition, command template, parameters, error, result,
            // fetched rows, the db column table, the export table and the description keep
            // whatever they currently show.
            Vector<String> errors = new Vector<String>();

            // Create Dummy if empty to get default Values
            if (currentCommand == null) {
                // When no command is given, a blank Command is created and applyToCommand copies
                // the current field contents into it. What is written back below is therefore the
                // user's own input passed through the Command setters, not untouched defaults. If
                // isReady() is false, applyToCommand returns at once and the blank Command's own
                // values are shown instead.
                currentCommand = new Command();
                // The errors collected here are dropped when this method returns. applyToCommand
                // also hands them to the callback's updateCommandActions, and the action state
                // follows from that call.
                applyToCommand(currentCommand, callback, errors);
            }

            /** cmdLang: the name of the used Macro Language */
            setTextValue(templateEngineText, currentCommand.getCmdLang());

            /** cmdCode: the Command Text before processing MacroLanguage */
            setTextValue(macroText, currentCommand.getCmdCode());

            /** cmdScript: the complete Script */
            setTextValue(scriptText, currentCommand.getCmdScript());

            /** cmd: the Text of the executed Command */
            setTextValue(commandText, currentCommand.getCmd());

            /** cmdFile: the File of the Command */
            setTextValue(commandFileText, currentCommand.getCmdFile().toString());

            /** envVariables: Umgebungsvariable */
            setTextValue(envVariablesText, currentCommand.getEnvVariables());

            /** scriptCall: Call for the Script */
            setTextValue(scriptCallText, currentCommand.getScriptCall());

            /** scriptname: Name of the Script File */
            setTextValue(scriptNameText, currentCommand.getScriptName());

            /** envOS: Umgebung Betriebssystem */
            setTextValue(envOSText, currentCommand.getEnvOS());

            /** sqlConnection: the sqlConnection for the SQL Select */
            setComboText(connectionCombo, currentCommand.getSqlConnection());

            /** Importfile: the File of the Import Table */
            setTextValue(importFileText, currentCommand.getImportFile().toString());

            /** maxScanLines: the Maximum Number of Lines to scan */
            setIntValue(maxScanLinesText, currentCommand.getMaxScanLines());

            /** Fileformat: the Format for the Import File */
            selectComboIndex(fileformatCombo, currentCommand.getFileformat_asPos(), Command.getFileformatValues(),
                    Command.getFileformatLabels());

            /** sheet: the Sheet of the Import Table */
            setComboText(sheetCombo, currentCommand.getSheet());

            /** startCell: the StartCell of the DataTable */
            setTextValue(startCellText, currentCommand.getStartCell());

            /** readHeader: whether to read the first Line as header */
            selectComboBoolean(readHeaderCombo, currentCommand.getReadHeader(), Command.getReadHeaderValues(),
                    Command.getReadHeaderLabels());

            /** readTypes: the row with the data types */
            selectComboIndex(readTypesCombo, currentCommand.getReadTypes_asPos(), Command.getReadTypesValues(),
                    Command.getReadTypesLabels());

            /** importencoding: the Encoding (Import) of the File */
            selectComboIndex(importEncodingCombo, currentCommand.getImportencoding_asPos(), Command.getImportencodingValues(),
                    Command.getImportencodingLabels());

            /** lineSeparator: the Line Separator of the Import Table Rows */
            setComboText(lineSeparatorCombo, currentCommand.getLineSeparator());

            /** Vector(ScanColumn) columns: Vector of ScanColumn */
            scanColumnViewer.setInput(currentCommand.getScanColumn());

            /** columnMode: the Column separation Mode */
            selectComboIndex(columnModeCombo, currentCommand.getColumnMode_asPos(), Command.getColumnModeValues(),
                    Command.getColumnModeLabels());

            /** columncountcheck: the Column count check Mode when reading in the data rows */
            selectComboIndex(columnCountCheckCombo, currentCommand.getColumncountcheck_asPos(), Command.getColumncountcheckValues(),
                    Command.getColumncountcheckLabels());

            /** columnSeparator: the Column separator, if more than one column exists */
            setTextValue(columnSeparatorText, currentCommand.getColumnSeparator());

            /** columnMarker: column beginning and end markers (may be empty) */
            setTextValue(columnMarkerText, currentCommand.getColumnMarker());

            /** columnMarkerQuoting: Ersetzung Textbegrenzer innerhalb Textbegrenzer */
            setTextValue(columnMarkerQuotingText, currentCommand.getColumnMarkerQuoting());

            // ResultCols

            /** calcEngine: the name of the used Macro Language */
            setTextValue(calcEngineText, currentCommand.getCalculateEngine());

            /** calc: Program calculates Values of the Data Table Rows */
            setTextValue(calcText, currentCommand.getCalculate());
        }
    }
}
