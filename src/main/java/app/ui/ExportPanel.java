/*
 * Builds and drives the parameter form for one export definition that writes to an Excel file, a
 * text file or another database. initialize lays out a label and an input for each setting, plus a
 * column table with its own buttons. setData copies an ExportData into the widgets, or resets them
 * when it is null, and saveData reads them back while collecting validation messages; both end
 * with the context's updateExportActions. The set...State methods let other code hide or lock
 * single fields. Small listener classes in this package use package-private fields to edit the
 * column list, or call refreshFields after the output or VBA choice changes.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.ExportData;
import com.torrirel.data.Output;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog zur Parametereingabe nach der Auswahl einer möglichen Ausgabemethode:
 * Excel-Datei, Textdatei oder direkter Datenexport in andere Datenbank.
 */
public class ExportPanel extends FormPanel {
	// Ausgabe/Export
	private Label outputRefLabel;
	/**
	 * Package-private so that ClearSelectionKeyListener can deselect it. Its entries are the
	 * context's outputs, shown through labelProvider.
	 */
	Combo outputRefCombo;

	/**
	 * Each label is kept in a field so that the matching set...State method can hide it together
	 * with its input.
	 */
	private Label fillVbaLabel;
	private Combo fillVbaCombo;

	// Ausgabe
	private Label sheetLabel;
	private Text sheetText;

	private Label templateSheetLabel;
	private Text templateSheetText;

	private Label templateLabel;
	/**
	 * Holds the delete-template-sheet choice, although its label reads only "Template".
	 */
	private Combo deleteTemplateCombo;

	private Label formatLabel;
	private Combo formatCombo;

	private Label emptyLabel;
	private Combo emptyCombo;

	private Label startCellLabel;
	private Text startCellText;

	private Label rowResortLabel;
	private Text rowResortText;

	private Label transposeLabel;
	private Combo transposeCombo;

	private Label excelColumnLabel;
	/**
	 * Holds the table and the button column. Disabling this composite also blocks the buttons
	 * inside it, which have no fields of their own.
	 */
	private Composite excelColumnComposite;
	/**
	 * Acts as the content provider of columnViewer and as the editor that the add, edit, delete
	 * and move listeners call. It is package-private for those listeners.
	 */
	ExcelColumnTableEditor columnProvider;
	/**
	 * Its input is the column Vector of the current ExportData. The listeners cast getInput() back
	 * to Vector, and saveData stores that same object into the data.
	 */
	TableViewer columnViewer;

	private Label headerLabel;
	private Combo headerCombo;

	private Label separatorLabel;
	private Text separatorText;
	private Label replaceSeparatorLabel;
	private Text replaceSeparatorText;

	// VBA-Modul
	private Label vbaNameLabel;
	private Text vbaNameText;

	private Label vbaCallLabel;
	private Text vbaCallText;

	private Label vbaDeleteLabel;
	private Combo vbaDeleteCombo;

	// Direkter Export in Datenbank
	private Label tableNameLabel;
	private Text tableNameText;

	private Label tableCreateLabel;
	private Combo tableCreateCombo;

	private Label tableClearLabel;
	private Combo tableClearCombo;

	private Label commitLabel;
	private Text commitText;

	/**
	 * Shared static instance that formats the output entries in outputRefCombo. The column table
	 * gets its own new ObjectLabelProvider.
	 */
	static ObjectLabelProvider labelProvider = new ObjectLabelProvider();

	/**
	 * False only while setData fills the widgets. refreshFields does nothing while it is false, so
	 * a refresh cannot work on a half-filled form.
	 */
	private boolean updating = true;

	/**
	 * Package-private so the column listeners can pass the window and context on to the column
	 * editor.
	 */
	final ApplicationWindow window;
	final ActionStateUpdater context;
	private final TitleAreaDialog dialog;

	/**
	 * Konstruktor
	 * 
	 * @param parent  Dialog-Container
	 * @param style   SWT-Style
	 * @param window  Anwendungsfenster
	 * @param dialog  Dialog
	 * @param context Context
	 */
	public ExportPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog,
			ActionStateUpdater context) {

		// Stores the window, the dialog and the context after the inherited constructor runs. The
		// widgets themselves are built in initialize.
		super(parent, style);
		this.window = window;
		this.dialog = dialog;
		this.context = context;
	}

	/**
	 * Dialog-Format erzeugen.
	 */
	@Override
	public Control initialize(Composite parent) {

		super.initialize(parent);

		// Two grid columns: every field below creates its label and then its input, so each pair
		// fills one row in the order of creation.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing = 3;
		setLayout(layout);

		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		addHeading("Ausgabe/Export", 2);

		// Read-only, so the user can only pick an entry. ClearSelectionKeyListener clears it with
		// Delete, and OutputRefSelectionListener calls refreshFields after each pick.
		outputRefLabel = new Label(this, SWT.NONE);
		outputRefLabel.setText("Export-Datei/DB-Verbindung");
		outputRefCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		outputRefCombo.addKeyListener(new ClearSelectionKeyListener(this));
		outputRefCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		outputRefCombo.addSelectionListener(new OutputRefSelectionListener(this));

		fillVbaLabel = new Label(this, SWT.NONE);
		fillVbaLabel.setText("Daten in VBA-Modul exportieren");
		fillVbaCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		// The items are the label array from ExportData. setData and saveData map between these
		// labels and the parallel value array of the same setting.
		fillVbaCombo.setItems(ExportData.getFillVBAModulLabels());
		fillVbaCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Changing the VBA choice also goes through refreshFields(null), the same as choosing
		// another output.
		fillVbaCombo.addSelectionListener(new FillVbaSelectionListener(this));

		sheetLabel = new Label(this, SWT.NONE);
		sheetLabel.setText("Ausgabe WorksheetName");
		sheetText = new Text(this, SWT.BORDER);
		addTextKeyListener(sheetText);
		sheetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		templateSheetLabel = new Label(this, SWT.NONE);
		templateSheetLabel.setText("Template WorksheetName");
		templateSheetText = new Text(this, SWT.BORDER);
		addTextKeyListener(templateSheetText);
		templateSheetText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		templateLabel = new Label(this, SWT.NONE);
		templateLabel.setText("Template");
		deleteTemplateCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		deleteTemplateCombo.setItems(ExportData.getDeleteTemplateSheetLabels());
		deleteTemplateCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		formatLabel = new Label(this, SWT.NONE);
		formatLabel.setText("Format");
		formatCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		formatCombo.setItems(ExportData.getFillFormatLabels());
		formatCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		emptyLabel = new Label(this, SWT.NONE);
		emptyLabel.setText("Leerwerte");
		emptyCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		emptyCombo.setItems(ExportData.getFillEmptyLabels());
		emptyCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		startCellLabel = new Label(this, SWT.NONE);
		startCellLabel.setText("Start-Zelle");
		startCellText = new Text(this, SWT.BORDER);
		addTextKeyListener(startCellText);
		startCellText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		rowResortLabel = new Label(this, SWT.NONE);
		rowResortLabel.setText("Zeilensortierung");
		rowResortText = new Text(this, SWT.BORDER);
		addTextKeyListener(rowResortText);
		rowResortText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		transposeLabel = new Label(this, SWT.NONE);
		transposeLabel.setText("Transponieren");
		transposeCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		transposeCombo.setItems(ExportData.getTransposeLabels());
		transposeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		excelColumnLabel = new Label(this, SWT.NONE);
		excelColumnLabel.setText("Spaltenbeschreibung in Excel");
		// A nested two-column grid with zero margins. The table fills the left cell and grows in
		// both directions, while the buttons stay top-aligned on the right.
		excelColumnComposite = new Composite(this, SWT.NONE);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 4;
		gridLayout1.verticalSpacing = 4;
		excelColumnComposite.setLayout(gridLayout1);
		excelColumnComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		columnViewer = new TableViewer(excelColumnComposite, SWT.BORDER | SWT.FULL_SELECTION);
		Composite columnButtonComposite = new Composite(excelColumnComposite, SWT.NONE);
		columnButtonComposite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		columnButtonComposite.setLayout(new GridLayout(1, true));
		// The editor gets this panel and must be set as content provider before setData calls
		// setInput on the viewer.
		columnProvider = new ExcelColumnTableEditor(this);
		columnViewer.setContentProvider(columnProvider);
		columnViewer.setLabelProvider(new ObjectLabelProvider());
		columnViewer.getTable().setLayoutData(new GridData(GridData.FILL_BOTH));
		Menu columnMenu = new Menu(columnViewer.getTable());
		columnViewer.getTable().setMenu(columnMenu);
		// The buttons are stacked in a one-column grid of equal width. Each listener calls
		// columnProvider and then refreshes the viewer to show the changed list.
		Button columnAddButton = new Button(columnButtonComposite, SWT.NONE);
		columnAddButton.setText("Anlegen");
		columnAddButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		columnAddButton.addSelectionListener(new AddColumnListener(this));
		Button columnEditButton = new Button(columnButtonComposite, SWT.NONE);
		columnEditButton.setText("Ändern");
		columnEditButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		columnEditButton.addSelectionListener(new EditColumnListener(this));
		// A double-click does the same as the Ändern button.
		columnViewer.addDoubleClickListener(new EditColumnDoubleClickListener(this));
		Button columnDeleteButton = new Button(columnButtonComposite, SWT.NONE);
		columnDeleteButton.setText("Löschen");
		columnDeleteButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		columnDeleteButton.addSelectionListener(new RemoveColumnListener(this));
		Button columnUpButton = new Button(columnButtonComposite, SWT.NONE);
		columnUpButton.setText("nach oben");
		columnUpButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		columnUpButton.addSelectionListener(new MoveColumnUpListener(this));
		Button columnDownButton = new Button(columnButtonComposite, SWT.NONE);
		columnDownButton.setText("nach unten");
		columnDownButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		columnDownButton.addSelectionListener(new MoveColumnDownListener(this));

		headerLabel = new Label(this, SWT.NONE);
		headerLabel.setText("Kopfzeile");
		headerCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		headerCombo.setItems(ExportData.getViewHeaderLabels());
		headerCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		separatorLabel = new Label(this, SWT.NONE);
		separatorLabel.setText("Spaltentrenner");
		separatorText = new Text(this, SWT.BORDER);
		addTextKeyListener(separatorText);
		separatorText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		replaceSeparatorLabel = new Label(this, SWT.NONE);
		replaceSeparatorLabel.setText("Ersetzung Spaltentrenner");
		replaceSeparatorText = new Text(this, SWT.BORDER);
		addTextKeyListener(replaceSeparatorText);
		replaceSeparatorText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		vbaNameLabel = new Label(this, SWT.NONE);
		vbaNameLabel.setText("VBA-Modul Name");
		vbaNameText = new Text(this, SWT.BORDER);
		addTextKeyListener(vbaNameText);
		vbaNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		vbaCallLabel = new Label(this, SWT.NONE);
		vbaCallLabel.setText("VBA-Modul-Aufruf");
		vbaCallText = new Text(this, SWT.BORDER);
		addTextKeyListener(vbaCallText);
		vbaCallText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		vbaDeleteLabel = new Label(this, SWT.NONE);
		vbaDeleteLabel.setText("VBA-Modul löschen");
		vbaDeleteCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		vbaDeleteCombo.setItems(ExportData.getVbaModuleDeleteLabels());
		vbaDeleteCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		tableNameLabel = new Label(this, SWT.NONE);
		tableNameLabel.setText("Export Tabellenname");
		tableNameText = new Text(this, SWT.BORDER);
		addTextKeyListener(tableNameText);
		tableNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		tableCreateLabel = new Label(this, SWT.NONE);
		tableCreateLabel.setText("ggf. Anlegen der Tabelle");
		tableCreateCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		tableCreateCombo.setItems(ExportData.getTableCreateLabels());
		tableCreateCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		tableClearLabel = new Label(this, SWT.NONE);
		tableClearLabel.setText("Vorheriges Daten löschen");
		tableClearCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		tableClearCombo.setItems(ExportData.getTableClearLabels());
		tableClearCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		commitLabel = new Label(this, SWT.NONE);
		commitLabel.setText("Zeilen bis zum Abschluss");
		commitText = new Text(this, SWT.BORDER);
		commitText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addTextKeyListener(commitText);

		// The panel itself is the control returned to the caller.
		return this;
	}

	/**
	 * Dialog-Eingaben neu setzen.
	 */
	public void setData(ExportData data, ActionStateUpdater context) {

		// Nothing happens unless the inherited isReady check passes.
		if (!isReady())
			return;

		if (data != null) {
			setEnabled(true);
			// Cleared while the widgets are filled, so that refreshFields ignores any call made in
			// between.
			updating = false;
			// Here context is the parameter, not the field set in the constructor; refreshFields
			// later uses the field. The output entry to select comes from data.getOutputRef().
			fillComboItems(outputRefCombo, data.getOutputRef(), context.getOutputs(), labelProvider);
			selectComboBoolean(fillVbaCombo, data.getFillVBAModul(), ExportData.getFillVBAModulValues(),
					ExportData.getFillVBAModulLabels());
			setTextValue(sheetText, data.getSheet());
			setTextValue(templateSheetText, data.getTemplateSheet());
			selectComboBoolean(deleteTemplateCombo, data.getDeleteTemplateSheet(),
					ExportData.getDeleteTemplateSheetValues(), ExportData.getDeleteTemplateSheetLabels());
			selectComboBoolean(formatCombo, data.getFillFormat(), ExportData.getFillFormatValues(),
					ExportData.getFillFormatLabels());
			selectComboBoolean(emptyCombo, data.getFillEmpty(), ExportData.getFillEmptyValues(),
					ExportData.getFillEmptyLabels());
			setTextValue(startCellText, data.getStartCell());
			setTextValue(rowResortText, data.getRowResort());
			selectComboBoolean(transposeCombo, data.getTranspose(), ExportData.getTransposeValues(),
					ExportData.getTransposeLabels());
			// The viewer keeps this Vector as its input, so edits from the column buttons and the
			// later read in saveData work on the object that came from data.
			columnViewer.setInput(data.getExcelColumn());
			selectComboBoolean(headerCombo, data.getViewHeader(), ExportData.getViewHeaderValues(),
					ExportData.getViewHeaderLabels());
			setTextValue(separatorText, data.getColumnSeparator());
			setTextValue(replaceSeparatorText, data.getReplaceSeparator());
			setTextValue(vbaNameText, data.getVbaModulName());
			setTextValue(vbaCallText, data.getVbaModulCall());
			selectComboBoolean(vbaDeleteCombo, data.getVbaModuleDelete(), ExportData.getVbaModuleDeleteValues(),
					ExportData.getVbaModuleDeleteLabels());
			setTextValue(tableNameText, data.getTableName());
			selectComboBoolean(tableCreateCombo, data.getTableCreate(), ExportData.getTableCreateValues(),
					ExportData.getTableCreateLabels());
			selectComboBoolean(tableClearCombo, data.getTableClear(), ExportData.getTableClearValues(),
					ExportData.getTableClearLabels());
			setIntValue(commitText, data.getCommitAfterRows());
			// Set back before updateExportActions, so that a refreshFields call made from there is
			// not skipped.
			updating = true;
			// A new empty Vector serves as the error list because nothing was validated while
			// loading.
			context.updateExportActions(data, this, new Vector());
		} else {
			// With no data, every input is disabled and reset. Format, empty values and header
			// default to true, all other choices to false, and texts to empty; the table input
			// becomes null.
			setEnabled(false);
			updating = false;
			// The output combo is still refilled from the context, with an empty string as the
			// reference to select.
			fillComboItems(outputRefCombo, "", context.getOutputs(), labelProvider);
			selectComboBoolean(fillVbaCombo, false, ExportData.getFillVBAModulValues(),
					ExportData.getFillVBAModulLabels());
			setTextValue(sheetText, "");
			setTextValue(templateSheetText, "");
			selectComboBoolean(deleteTemplateCombo, false, ExportData.getDeleteTemplateSheetValues(),
					ExportData.getDeleteTemplateSheetLabels());
			selectComboBoolean(formatCombo, true, ExportData.getFillFormatValues(), ExportData.getFillFormatLabels());
			selectComboBoolean(emptyCombo, true, ExportData.getFillEmptyValues(), ExportData.getFillEmptyLabels());
			setTextValue(startCellText, "");
			setTextValue(rowResortText, "");
			selectComboBoolean(transposeCombo, false, ExportData.getTransposeValues(), ExportData.getTransposeLabels());
			columnViewer.setInput(null);
			selectComboBoolean(headerCombo, true, ExportData.getViewHeaderValues(), ExportData.getViewHeaderLabels());
			setTextValue(separatorText, "");
			setTextValue(replaceSeparatorText, "");
			setTextValue(vbaNameText, "");
			setTextValue(vbaCallText, "");
			selectComboBoolean(vbaDeleteCombo, false, ExportData.getVbaModuleDeleteValues(),
					ExportData.getVbaModuleDeleteLabels());
			setTextValue(tableNameText, "");
			selectComboBoolean(tableCreateCombo, false, ExportData.getTableCreateValues(),
					ExportData.getTableCreateLabels());
			selectComboBoolean(tableClearCombo, false, ExportData.getTableClearValues(),
					ExportData.getTableClearLabels());
			setTextValue(commitText, "");
			updating = true;
			// updateExportActions receives null data in this branch.
			context.updateExportActions(data, this, new Vector());
		}
	}

	/**
	 * Dialog-Eingaben sichern und Validierung durchführen.
	 */
	public void saveData(ExportData data, ActionStateUpdater context, Vector errors) {

		// Like setData, this returns at once unless isReady passes.
		if (!isReady())
			return;

		// A null data object is left alone, and updateExportActions is not called.
		if (data != null) {
			// The selected combo entry is looked up in the context's output list and cast to
			// Output.
			data.setOutputRef((Output) getSelectedComboItem(outputRefCombo, context.getOutputs()));
			data.setFillVBAModul(readBooleanCombo(fillVbaCombo, ExportData.getFillVBAModulValues()));
			// Each text read passes the caption shown in its label and false. Messages go into the
			// caller's errors vector.
			data.setSheet(readRequiredText(sheetText, errors, "Ausgabe WorksheetName", false));
			data.setTemplateSheet(readRequiredText(templateSheetText, errors, "Template WorksheetName", false));
			data.setDeleteTemplateSheet(
					readBooleanCombo(deleteTemplateCombo, ExportData.getDeleteTemplateSheetValues()));
			data.setFillFormat(readBooleanCombo(formatCombo, ExportData.getFillFormatValues()));
			data.setFillEmpty(readBooleanCombo(emptyCombo, ExportData.getFillEmptyValues()));
			data.setStartCell(readRequiredText(startCellText, errors, "Start-Zelle", false));
			data.setRowResort(readRequiredText(rowResortText, errors, "Zeilensortierung", false));
			data.setTranspose(readBooleanCombo(transposeCombo, ExportData.getTransposeValues()));
			// Stores the viewer's current input back. After setData(null) this is null.
			data.setExcelColumn((Vector) columnViewer.getInput());
			// The selected table row is saved as well, so the data also records which column row
			// was selected.
			data.setExcelColumnSelection(getSelectedRowIndex(columnViewer));
			data.setViewHeader(readBooleanCombo(headerCombo, ExportData.getViewHeaderValues()));
			data.setColumnSeparator(readRequiredText(separatorText, errors, "Spaltentrenner", false));
			data.setReplaceSeparator(readRequiredText(replaceSeparatorText, errors, "Ersetzung Spaltentrenner", false));
			data.setVbaModulName(readRequiredText(vbaNameText, errors, "VBA-Modul Name", false));
			data.setVbaModulCall(readRequiredText(vbaCallText, errors, "VBA-Modul-Aufruf", false));
			data.setVbaModuleDelete(readBooleanCombo(vbaDeleteCombo, ExportData.getVbaModuleDeleteValues()));
			data.setTableName(readRequiredText(tableNameText, errors, "Export Tabellenname", false));
			data.setTableCreate(readBooleanCombo(tableCreateCombo, ExportData.getTableCreateValues()));
			data.setTableClear(readBooleanCombo(tableClearCombo, ExportData.getTableClearValues()));
			// The row count before a commit is read as an integer, under the same caption as its
			// label.
			data.setCommitAfterRows(readInteger(commitText, errors, "Zeilen bis zum Abschluss", false));
			// The caller's error list is handed on together with the filled data.
			context.updateExportActions(data, this, errors);
		}
	}

	/**
	 * Dialog-Elemente aktivieren und deaktvieren.
	 */
	@Override
	public void setEnabled(boolean state) {

		// Switches only the inputs; the labels stay enabled. The column buttons are covered by
		// disabling excelColumnComposite.
		if (!isReady())
			return;

		outputRefCombo.setEnabled(state);
		fillVbaCombo.setEnabled(state);
		sheetText.setEnabled(state);
		templateSheetText.setEnabled(state);
		deleteTemplateCombo.setEnabled(state);
		formatCombo.setEnabled(state);
		emptyCombo.setEnabled(state);
		startCellText.setEnabled(state);
		rowResortText.setEnabled(state);
		transposeCombo.setEnabled(state);
		columnViewer.getTable().setEnabled(state);
		excelColumnComposite.setEnabled(state);
		headerCombo.setEnabled(state);
		separatorText.setEnabled(state);
		replaceSeparatorText.setEnabled(state);
		vbaNameText.setEnabled(state);
		vbaCallText.setEnabled(state);
		vbaDeleteCombo.setEnabled(state);
		tableNameText.setEnabled(state);
		tableCreateCombo.setEnabled(state);
		tableClearCombo.setEnabled(state);
		commitText.setEnabled(state);
	}

	/**
	 * Status des Feldes Daten in VBA-Modul exportieren setzen.
	 */
	public void setFillVbaState(boolean enabled, boolean visible) {

		// Combos are locked with setEnabled, while text fields use setEditable in the other
		// setters. The label is hidden together with its input.
		fillVbaCombo.setEnabled(enabled);
		fillVbaCombo.setVisible(visible);
		fillVbaLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Ausgabe WorksheetName setzen.
	 */
	public void setSheetState(boolean editable, boolean visible) {

		// setEditable(false) blocks typing but leaves the text enabled and selectable. Because
		// setEnabled uses a different flag, setEnabled(true) in setData does not undo a lock set
		// here.
		sheetText.setEditable(editable);
		sheetLabel.setVisible(visible);
		sheetText.setVisible(visible);
	}

	/**
	 * Status des Feldes Template WorksheetName setzen.
	 */
	public void setTemplateSheetState(boolean editable, boolean visible) {

		templateSheetText.setEditable(editable);
		templateSheetLabel.setVisible(visible);
		templateSheetText.setVisible(visible);
	}

	/**
	 * Status des Feldes Format setzen.
	 */
	public void setFormatState(boolean enabled, boolean visible) {

		formatCombo.setEnabled(enabled);
		formatCombo.setVisible(visible);
		formatLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Leerwerte setzen.
	 */
	public void setEmptyState(boolean enabled, boolean visible) {

		emptyCombo.setEnabled(enabled);
		emptyCombo.setVisible(visible);
		emptyLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Start-Zelle setzen.
	 */
	public void setStartCellState(boolean editable, boolean visible) {

		startCellText.setEditable(editable);
		startCellLabel.setVisible(visible);
		startCellText.setVisible(visible);
	}

	/**
	 * Status des Feldes Zeilensortierung setzen.
	 */
	public void setRowResortState(boolean editable, boolean visible) {

		rowResortText.setEditable(editable);
		rowResortLabel.setVisible(visible);
		rowResortText.setVisible(visible);
	}

	/**
	 * Status des Feldes Transponieren setzen.
	 */
	public void setTransposeState(boolean enabled, boolean visible) {

		transposeCombo.setEnabled(enabled);
		transposeCombo.setVisible(visible);
		transposeLabel.setVisible(visible);
	}

	/**
	 * Status der Tabelle der Spaltenbeschreibung setzen.
	 */
	public void setColumnTableState(boolean enabled, boolean visible) {

		// The table and its composite are both switched. Disabling only the table would leave the
		// buttons inside the composite usable.
		columnViewer.getTable().setEnabled(enabled);
		columnViewer.getTable().setVisible(visible);
		excelColumnComposite.setVisible(visible);
		excelColumnComposite.setEnabled(enabled);
		excelColumnLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Kopfzeile setzen.
	 */
	public void setHeaderState(boolean enabled, boolean visible) {

		headerCombo.setEnabled(enabled);
		headerCombo.setVisible(visible);
		headerLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Spaltentrenner setzen.
	 */
	public void setSeparatorState(boolean editable, boolean visible) {

		separatorText.setEditable(editable);
		separatorLabel.setVisible(visible);
		separatorText.setVisible(visible);
	}

	/**
	 * Status des Feldes Ersetzung Spaltentrenner setzen.
	 */
	public void setReplaceSeparatorState(boolean editable, boolean visible) {

		replaceSeparatorText.setEditable(editable);
		replaceSeparatorLabel.setVisible(visible);
		replaceSeparatorText.setVisible(visible);
	}

	/**
	 * Status des Feldes VBA-Modul Name setzen.
	 */
	public void setVbaNameState(boolean editable, boolean visible) {

		vbaNameText.setEditable(editable);
		vbaNameLabel.setVisible(visible);
		vbaNameText.setVisible(visible);
	}

	/**
	 * Status des Feldes VBA-Modul-Aufruf setzen.
	 */
	public void setVbaCallState(boolean editable, boolean visible) {

		vbaCallText.setEditable(editable);
		vbaCallLabel.setVisible(visible);
		vbaCallText.setVisible(visible);
	}

	/**
	 * Status des Feldes VBA-Modul löschen setzen.
	 */
	public void setVbaDeleteState(boolean enabled, boolean visible) {

		vbaDeleteCombo.setEnabled(enabled);
		vbaDeleteCombo.setVisible(visible);
		vbaDeleteLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Export Tabellenname setzen.
	 */
	public void setTableNameState(boolean editable, boolean visible) {

		tableNameText.setEditable(editable);
		tableNameLabel.setVisible(visible);
		tableNameText.setVisible(visible);
	}

	/**
	 * Status des Feldes ggf. Anlegen der Tabelle setzen.
	 */
	public void setTableCreateState(boolean enabled, boolean visible) {

		tableCreateCombo.setEnabled(enabled);
		tableCreateCombo.setVisible(visible);
		tableCreateLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes vorheriges Daten löschen setzen.
	 */
	public void setTableClearState(boolean enabled, boolean visible) {

		tableClearCombo.setEnabled(enabled);
		tableClearCombo.setVisible(visible);
		tableClearLabel.setVisible(visible);
	}

	/**
	 * Status des Feldes Zeilen bis zum Abschluss setzen.
	 */
	public void setCommitState(boolean editable, boolean visible) {

		commitText.setEditable(editable);
		commitLabel.setVisible(visible);
		commitText.setVisible(visible);
	}

	/**
	 * Update-Überprüfung durchführen/Feldwerte neu setzen (wird nach Ausgabe-Auswahl
	 * aufgerufen).
	 */
	public void refreshFields(ExportData data) {

		// Skipped while setData is filling the widgets.
		if (updating) {
			Vector errors = new Vector();
			// With null, a new ExportData is filled from the current widgets through saveData,
			// which also calls updateExportActions. The errors vector is local to this call. If
			// isReady fails, saveData returns early and the new object's own values are written
			// back instead.
			if (data == null) {
				data = new ExportData();
				saveData(data, context, errors);
			}
			// All fields except the output combo are written back from data, so the output the
			// user just picked stays selected.
			selectComboBoolean(fillVbaCombo, data.getFillVBAModul(), ExportData.getFillVBAModulValues(),
					ExportData.getFillVBAModulLabels());
			setTextValue(sheetText, data.getSheet());
			setTextValue(templateSheetText, data.getTemplateSheet());
			selectComboBoolean(deleteTemplateCombo, data.getDeleteTemplateSheet(),
					ExportData.getDeleteTemplateSheetValues(), ExportData.getDeleteTemplateSheetLabels());
			selectComboBoolean(formatCombo, data.getFillFormat(), ExportData.getFillFormatValues(),
					ExportData.getFillFormatLabels());
			selectComboBoolean(emptyCombo, data.getFillEmpty(), ExportData.getFillEmptyValues(),
					ExportData.getFillEmptyLabels());
			setTextValue(startCellText, data.getStartCell());
			setTextValue(rowResortText, data.getRowResort());
			selectComboBoolean(transposeCombo, data.getTranspose(), ExportData.getTransposeValues(),
					ExportData.getTransposeLabels());
			// In the null case this is the Vector that saveData took from the viewer, so the table
			// keeps its list.
			columnViewer.setInput(data.getExcelColumn());
			selectComboBoolean(headerCombo, data.getViewHeader(), ExportData.getViewHeaderValues(),
					ExportData.getViewHeaderLabels());
			setTextValue(separatorText, data.getColumnSeparator());
			setTextValue(replaceSeparatorText, data.getReplaceSeparator());
			setTextValue(vbaNameText, data.getVbaModulName());
			setTextValue(vbaCallText, data.getVbaModulCall());
			selectComboBoolean(vbaDeleteCombo, data.getVbaModuleDelete(), ExportData.getVbaModuleDeleteValues(),
					ExportData.getVbaModuleDeleteLabels());
			setTextValue(tableNameText, data.getTableName());
			selectComboBoolean(tableCreateCombo, data.getTableCreate(), ExportData.getTableCreateValues(),
					ExportData.getTableCreateLabels());
			selectComboBoolean(tableClearCombo, data.getTableClear(), ExportData.getTableClearValues(),
					ExportData.getTableClearLabels());
			// The commit row count is written back last.
			setIntValue(commitText, data.getCommitAfterRows());
		}
	}
}
