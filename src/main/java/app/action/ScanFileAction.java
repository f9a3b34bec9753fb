/*
 * Scans a CSV or XLS import file and works out, for each column, a SQL type, precision, scale and
 * display pattern, stored as ScanColumn entries on a Command. run fills a new Command from the
 * wizard, scanFile reads the header and data rows, and then shows the result back in the wizard.
 * Each cell goes through classifyCell, which calls detectFormat when an Excel number format is
 * present and detectGeneralType otherwise. Both call mergeType to widen the column's running type,
 * then applyNumberFormat. Failures report through showError and end the scan early, but run still
 * shows the command.
 */
package app.action;

import com.torrirel.TorriRelWindow;
import com.torrirel.data.Command;
import com.torrirel.data.ScanColumn;
import com.torrirel.exporter.JacoZoom;
import com.torrirel.image.ImageContainer;
import com.torrirel.importer.CSVImporter;
import com.torrirel.importer.DBColnameBuilder;
import com.torrirel.importer.ExcelImporter;
import com.torrirel.importer.ImportCell;

import java.io.File;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

import app.ui.CommandComposite;

public class ScanFileAction extends Action {
	TorriRelWindow appWindow;
	CommandComposite wizard;
	String[] headers;
	String[] types;
	String[][] rows;
	String[] formats = null;
	public Hashtable lookup = null;
	boolean initialized = false;
	boolean aborted = false;
	int rowCount = 0;
	int columnCount = 0;
	/**
	 * Excel start position (column, row), 1-based going by the Excel branch's use; setStartCell
	 * overwrites both from the command's start cell before the sheet is scanned.
	 */
	int startColumn = 1;
	int startRow = 1;

	/**
	 * ScanFileAction constructor.
	 * 
	 * @param win
	 */
	public ScanFileAction(ApplicationWindow win, CommandComposite wizard) {
		super();

		this.headers = null;
		this.types = null;
		this.rows = null;

		// The window must be a TorriRelWindow; any other ApplicationWindow fails here with a
		// ClassCastException.
		this.appWindow = (TorriRelWindow) win;
		this.wizard = wizard;

		setText("Scannen der Datei");
		setAccelerator(SWT.CTRL | 'c');
		setImageDescriptor(ImageContainer.getImageDescriptor("edit"));
	}

	/**
	 * @see IAction#run()
	 */
	public void run() {
		TorriRelWindow window = appWindow;
		// A fresh Command per run, so columns from an earlier scan are not carried over;
		// applyToCommand copies the wizard's current field values into it.
		Command command = new Command();
		Vector old = new Vector();
		wizard.applyToCommand(command, appWindow.getModel(), old);
		// scanFile edits the command in place; after an early return the command is still shown
		// below with whatever it held at that point.
		scanFile(command, command.getImportFile());
		wizard.showCommand(command, appWindow.getModel());
		appWindow.updateTitle();
	}

	/**
	 * messages go to the command dialog, or to the status line where there is none (command window);
	 * in the dialog after the scanned command is shown, whose own (empty) messages would replace them
	 */
	private void showError(String message) {
		// A null message clears the dialog's error text, but without a dialog it leaves the status
		// line unchanged.
		if (wizard.getDialog() != null) wizard.getDisplay().asyncExec(() -> wizard.getDialog().setErrorMessage(message));
		else if (message != null) appWindow.setStatus(message);
	}

	private void showMessage(String message) {
		if (wizard.getDialog() != null) wizard.getDisplay().asyncExec(() -> wizard.getDialog().setMessage(message));
		else appWindow.setStatus(message);
	}

	private void scanFile(Command command, File input) {
		// An unset or empty path stops the scan before any file is touched.
		if (input == null || input.toString().equals("")) {
			showError(
					"Bitte Importdatei eintragen!");
			return;
		}

		// The extension runs from the last dot to the end and keeps the dot, for example
		// "data.tar.csv" gives ".csv". The match is case-sensitive, so ".CSV" or ".xlsx" is
		// rejected.
		int fileextensionposition = input.toString().lastIndexOf(".");
		String fileextension = (fileextensionposition < 0) ? "" : input.toString().substring(
				fileextensionposition);
		DBColnameBuilder builder = new DBColnameBuilder();

		// file format 0 = CSV, 1 = XLS
		if (fileextension.equals(".csv")) {
			command.setFileformat(0);
		} else if (fileextension.equals(".xls")) {
			command.setFileformat(1);
		} else {
			showError(
							"Es werden nur die Dateiformate csv und xls unterstützt.");
			return;
		}

		ImportCell[] header = null;

		// CSV branch: the command's line separator, column separator and encoding control how the
		// file is split.
		if (command.getFileformat() == 0) {
			CSVImporter importer = new CSVImporter(command, command.getLineSeparator(),
					command.getColumnSeparator(), null);
			importer.open(input.toString(), command.getImportencoding_asString());
			if (importer.openFailed) {
				showError(
						"Die angegebene Importdatei wurde nicht gefunden.");
				return;
			}

			header = null;
			// The first line sets the column count in both modes; with a header its texts become
			// the column names.
			header = importer.scanheader();
			// without a header the first line is data: scan it too
			if (!command.getReadHeader()) {
				importer.close(false);
				importer = new CSVImporter(command, command.getLineSeparator(), command.getColumnSeparator(), null);
				importer.open(input.toString(), command.getImportencoding_asString());
			}
			// Drops any previous scan result so the columns are rebuilt from scratch.
			command.removeAllScanColumn();

			for (int hcol = 0; hcol < header.length; hcol++) {
				ScanColumn scancolumn = new ScanColumn();
				scancolumn.setDatatype(Types.NULL);

				// With a header, the column id comes from buildColumnName with the header text and
				// 1-based position; without one it is "Spalte_1", "Spalte_2", and so on.
				if (command.getReadHeader())
					scancolumn.setId(builder.buildColumnName(
							header[hcol].getText(), (hcol + 1)));
				else
					scancolumn.setId("Spalte_" + (hcol + 1));

				scancolumn.setColumnPosition(hcol + 1);
				command.addScanColumn(scancolumn);
			}

			// z counts scanned data rows; it is passed as the row index, and row 0 makes mergeType
			// take the cell's type as the column's first type.
			int z = 0;
			ImportCell[] importcell = importer.scanLine();

			// A maximum below 1 means no limit; with a maximum of 100, rows 0 to 99 are scanned
			// and the rest ignored.
			while ((importcell != null)
					&& ((z < command.getMaxScanLines()) || (command
							.getMaxScanLines() < 1))) {
				if (command.getReadHeader())
				{
					// Only with a header is each row's width checked against it; the row number in
					// the message counts data rows from 1, not file lines.
					if (header.length != importcell.length) {
						showError(
								"Die Spaltenanzahl stimmt in Zeile " + (z + 1)
										+ " nicht überein: Spalten der Kopfzeile: "
										+ header.length
										+ "; Spalten der Datenzeile: "
										+ importcell.length + ".");
						importer.close(false);
						return;
					}
				}

				for (int ascol = 0; ascol < importcell.length; ascol++) {
					ScanColumn scancolumn = null;
					scancolumn = command.getScanColumn(ascol);
					// CSV cells carry no number format, so passing null sends each one to
					// detectGeneralType.
					scancolumn = classifyCell(scancolumn, importcell[ascol].getText(), null, null,	z);
				}

				z++;
				importcell = importer.scanLine();
			}

			importer.close(false);
		} else {
			// Excel import needs the JacoZoom library
			if (!JacoZoom.registerLib()) {
				MessageBox nosupport = new MessageBox(this.appWindow.getShell(), SWT.ICON_ERROR);
				nosupport.setText("Betriebssystemfehler");
				nosupport
						.setMessage("Diese Aktion ist unter dem aktuellen Betriebsystem nicht verfügar. JacoZoom konnte nicht verwendet werden.");
				nosupport.open();
				return;
			}

			ExcelImporter importer = new ExcelImporter(null, null);
			importer.open(input.toString(), null);

			if (importer.noSheets) {
				showError(
						"Die angegebene Importdatei wurde nicht gefunden.");
				return;
			}

			// The sheet names serve as both values and labels in Command's static lists, and
			// populateSheets refreshes the wizard's choice so it can be set on the next run.
			String[] sheets = importer.fillSelections();
			Command.setSheetValues(sheets);
			Command.setSheetLabels(sheets);
			this.wizard.populateSheets();

			// With no sheet chosen, a workbook with exactly one sheet is used automatically; none
			// or several stop the scan.
			if ((command.getSheet() == null) || (command.getSheet().equals(""))) {
				if (sheets.length == 0) {
					showError(
							"Das Workbook enthält keine Sheets!");
					importer.close(false);
					return;
				} else if (sheets.length == 1) {
					command.setSheet(sheets[0]);
					showMessage("Sheet erfolgreich geladen");
				} else {
					showError(
							"Bitte Sheetname auswählen!");
					importer.close(false);
					return;
				}
			} else {
				// The chosen sheet name must equal one of the workbook's names exactly.
				boolean found = false;

				for (int i = 0; i < sheets.length; i++) {
					if (command.getSheet().equals(sheets[i])) {
						found = true;
						break;
					}
				}

				if (found == false) {
					showError(
							"Der Sheetname "
									+ command.getSheet().toString()
									+ "ist nicht vorhanden!");
					importer.close(false);
					return;
				}
			}

			// Clears any earlier error once the sheet is settled.
			showError(null);
	
			if ((command.getStartCell() == null)|| (command.getStartCell().equals(""))) {
				showError("Bitte Startzelle eintragen!");
				importer.close(false);
				return; 
			} else {
				// splitCellName turns the cell name into the column and row stored in startColumn
				// and startRow.
				setStartCell(command.getStartCell());

				if (this.aborted) { 
					importer.close(false);
					return;
				} else if (command.getReadHeader() && (startRow < 1)) {
					showError(
									"Kopfzeile kann nicht ermittelt werden. Bitte gültige Start-Zelle eintragen! (ggf. Importieren der Kopfzeile ausschalten");
					importer.close(false);
					return;
				} else {
					importer.setScanPositions(command.getSheet(), startRow, startColumn, command.getReadHeader());
				}
			}
			
			header = null;
			header = importer.scanheader();
			// without a header the first row is data: scan it too
			if (!command.getReadHeader()) importer.setScanPositions(command.getSheet(), startRow, startColumn, false);
			command.removeAllScanColumn();

			// Unlike CSV, the column count comes from the importer, not from the header array's
			// length.
			for (int hcol = 0; hcol < importer.getColumns(); hcol++) {
				ScanColumn scancolumn = new ScanColumn();
				scancolumn.setDatatype(Types.NULL);

				if (command.getReadHeader())
					scancolumn.setId(builder.buildColumnName(
							header[hcol].getText(), (hcol + 1)));
				else
					scancolumn.setId("Spalte_" + (hcol + 1));

				scancolumn.setColumnPosition(hcol + 1);
				command.addScanColumn(scancolumn);
			}

			int z = 0;
			ImportCell[] importcell = importer.scanLine();

			while ((importcell != null)
					&& ((z < command.getMaxScanLines()) || (command
							.getMaxScanLines() < 1))) {
				for (int ascol = 0; ascol < importer.getColumns(); ascol++) {
					ScanColumn scancolumn = null;
					// For Excel the raw value is what gets classified; the trimmed number format
					// picks the rule in detectFormat, and the shown text is passed along with it.
					String format = importcell[ascol].getNumberFormat().trim();
					String text = importcell[ascol].getText().toString();
					String value = importcell[ascol].getValue().toString().trim();
					scancolumn = command.getScanColumn(ascol);
					scancolumn = classifyCell(scancolumn, value, format, text, z);
				}

				z++;
				importcell = importer.scanLine();
			}

			importer.close(true);

			headers = new String[rowCount];
			types = new String[rowCount];
			formats = new String[rowCount];
		}
	}

	// Rohtypen
	// 91 -- Datum
	// 92 -- Zeit
	// Zahlen
	// 4 -- Integer
	// 3 -- Decimal - Dezimalzahl
	// -5 -- Big Integer
	// Zeichentypen
	// 12 -- VarChar

	private ScanColumn classifyCell(ScanColumn scancolumn, String value, String format, String text, int row) {
		// The format is non-null only for Excel cells, so CSV cells are always typed by their text
		// pattern alone.
		if (format != null)
			detectFormat(value, format, text, scancolumn, row);
		else
			detectGeneralType(value, scancolumn, row);

		// The pattern is set again after every cell, so it follows the column's current type and
		// scale.
		applyNumberFormat(scancolumn);
		return scancolumn;
	}

	/**
	 * Returns {integer-part length, fraction length, total length}. A comma is the decimal mark
	 * and dots are thousands separators that stay counted in the integer part, for example
	 * "-1.234,56" gives {6, 2, 8}. mergeType later subtracts the dot count. Time and date values
	 * on an already typed column give zeros.
	 */
	private int[] measureValue(String value, ScanColumn scancolumn) {
		int[] retval;
		int ints;
		int decimals;
		int precision;

		if (scancolumn.getDatatype() == Types.NULL) {
			if (value.matches("\\-?([0-9]|\\.)*,{1}[0-9]*")) {
				// The pattern allows exactly one comma, and the -1 limit keeps an empty fraction,
				// so "12," splits into "12" and "" and gives {2, 0, 2}.
				String[] split = value.split(",", -1);
				ints = split[0].length();
				decimals = split[1].length();
				precision = ints + decimals;
			} else {
				ints = value.length();
				decimals = 0;
				precision = value.length();
			}
		} else if (scancolumn.getDatatype() == Types.DECIMAL
				&& value.matches("\\-?([0-9]|\\.)*,{1}[0-9]*")) {
			String[] split = value.split(",", -1);
			ints = split[0].length();
			decimals = split[1].length();
			precision = ints + decimals;
		} else if (value.matches("([0-1]?[0-9]|20|21|22|23):{1}[0-5][0-9]")) {
			// Zeit ohne Sekunden
			ints = 0;
			decimals = 0;
			precision = 0;
		} else if (value.matches("([0-1]?[0-9]|20|21|22|23):{1}[0-5][0-9]:{1}[0-5][0-9]")) {
			// Zeit mit Sekunden
			ints = 0;
			decimals = 0;
			precision = 0;
		} else if (value.matches("([0-2]?[0-9]|30|31)\\.{1}(0?[0-9]|10|11|12)\\.{1}[0-9]?[0-9]?[0-9][0-9]")) {
			// Datum
			ints = 0;
			decimals = 0;
			precision = 0;
		} else {
			ints = value.length();
			decimals = 0;
			precision = value.length();
		}
		retval = new int[3];
		retval[0] = ints;
		retval[1] = decimals;
		retval[2] = precision;
		return retval;
	}

	/**
	 * Types an Excel cell mainly from its number format. Each flag starts true and is cleared when
	 * the format holds a character outside that flag's set, for example "TT.MM.JJJJ" keeps
	 * rohdatum and "#.##0" keeps ganzzahl. The dot and comma counts of the value feed the size
	 * calculation.
	 */
	private void detectFormat(String value, String format, String text, ScanColumn scancolumn, int row) {
		boolean rohdatum = true;
		boolean rohdatumslash = true;
		boolean rohzeit = true;
		boolean rohdatumzeit = true;
		boolean ganzzahl = true;
		boolean intzahl = true;
		int decimal = 0;
		int komma = 0;

		// Blank cells return before any merge, so they never change a column's type or size.
		if ((value == null) || (value.equals("")))
			return;

		for (int fr = 0; fr < format.length(); fr++) {
			char fchar = format.charAt(fr);
			String tchar = format.substring(fr, fr + 1);

			if ((fchar != 'T') && (fchar != 'M') && (fchar != 'J')
					&& (fchar != '.'))
				rohdatum = false;

			if ((fchar != 'D') && (fchar != 'M') && (fchar != 'Y')
					&& (fchar != '.') && (fchar != '/'))
				rohdatumslash = false;

			if ((fchar != 'h') && (fchar != 'm') && (fchar != 's')
					&& (fchar != ':'))
				rohzeit = false;

			if ((fchar != 'T') && (fchar != 'M') && (fchar != 'J')
					&& (fchar != '.') && (fchar != 'h') && (fchar != 'm')
					&& (fchar != 's') && (fchar != ':'))
				rohdatumzeit = false;

			if ((fchar != '#') && (fchar != '0') && (fchar != '.')
					&& (fchar != '-'))
				ganzzahl = false;

			// Once every flag is false, no later character can matter, so the loop stops early.
			if ((rohdatum == false) && (rohdatumslash == false)
					&& (rohzeit == false) && (rohdatumzeit == false)
					&& (ganzzahl == false))
				break;
		}

		for (int fr = 0; fr < value.length(); fr++) {
			char tchar = value.charAt(fr);

			if (tchar == '.')
				decimal++;

			if (tchar == ',')
				komma++;
		}

		int[] measure = measureValue(value, scancolumn);
		int ints = measure[0];
		int decimals = measure[1];
		int precision = measure[2];

		// Date formats are tested first, then time formats, formats containing AM/PM, date-time
		// formats and "[$-"-prefixed formats as DATE, then pure digit formats. For a format such
		// as "#.##0,00" with value "1234,5" (one comma, format holds "," and "0") the result is
		// DECIMAL. A value without commas whose format has no "#" or "%" is VARCHAR if the format
		// is "@", and otherwise goes to detectGeneralType.
		if ((rohdatum || rohdatumslash))
			mergeType(scancolumn, Types.DATE, row, ints, decimals, precision, decimal, komma);
		else if (rohzeit)
			mergeType(scancolumn, Types.TIME, row, ints, decimals, precision, decimal,komma);
		else if (format.contains("AM/PM"))
			mergeType(scancolumn, Types.TIME, row, ints, decimals, precision, decimal, komma);	
		else if (rohdatumzeit)
			mergeType(scancolumn, Types.DATE, row, ints, decimals, precision, decimal, komma);
		else if (format.startsWith("[$-"))
			mergeType(scancolumn, Types.DATE, row, ints, decimals, precision, decimal, komma);
		else if (ganzzahl && intzahl)
			mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
		else if (ganzzahl)
			mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal, komma);
		else if ((komma > 0) || (!format.contains("#") && !format.contains("%")))
			if ((komma == 1) && format.contains(",") && (format.contains("0") || format.contains("#")))
				mergeType(scancolumn, Types.DECIMAL, row, ints, decimals, precision, decimal, komma);
			else if (format.contains("E+"))
				if (komma == 0)
					if (intzahl)
						mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
					else
						mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal, komma);
				else if (komma == 1)
					mergeType(scancolumn, Types.DECIMAL, row, ints, decimals, precision, decimal, komma);
				else
					;
			else if (format.equals("@"))
				mergeType(scancolumn, Types.VARCHAR, row, ints, decimals, precision, decimal, komma);
			else if (format.equals("Standard"))
				detectGeneralType(value, scancolumn, row);
			else
				detectGeneralType(value, scancolumn, row);
		else if (intzahl)
			mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
		else
			mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal, komma);
	}

	/**
	 * Types a value from its text alone, using German conventions: comma as decimal mark, dots as
	 * thousands separators, and dd.mm.yy(yy) dates.
	 */
	private void detectGeneralType(String value, ScanColumn scancolumn, int row) {
		int decimal = 0;
		int komma = 0;

		for (int fr = 0; fr < value.length(); fr++) {
			char tchar = value.charAt(fr);

			if (tchar == '.')
				decimal++;

			if (tchar == ',')
				komma++;
		}

		int[] measure = measureValue(value, scancolumn);
		int ints = measure[0];
		int decimals = measure[1];
		int precision = measure[2];
		// Values made only of digits, dots, commas and minus signs are numeric or date candidates.
		// An empty string also matches here and then the short integer pattern, so it merges as
		// INTEGER with size 0.
		if (value.matches("([0123456789]|\\.|,|\\-)*")) {
			// A column already typed VARCHAR stays VARCHAR; the value is merged as VARCHAR only so
			// the width can grow.
			if (scancolumn.getDatatype() != Types.VARCHAR) {
				// The patterns are tried in order. For example, "12,5" is DECIMAL, "31.12.2023" is
				// DATE, and four or more dot-separated groups of up to three digits are BIGINT. Up
				// to 18 plain digits with more than nine of them are BIGINT, and "1.234.567" falls
				// to an INTEGER branch. Values of only digits and colons become TIME when they
				// read as hh:mm or hh:mm:ss and are otherwise not merged; anything else is
				// VARCHAR.
				if (value.matches("\\-?([0-9]|\\.)*,{1}[0-9]*%?")) { 
					// Dezimal
					mergeType(scancolumn, Types.DECIMAL, row, ints, decimals, precision, decimal,	komma);
				} else if (value.matches("([0-2]?[0-9]|30|31)\\.{1}(0?[0-9]|10|11|12)\\.{1}[0-9]?[0-9]?[0-9][0-9]")) { 
					// Datum
					mergeType(scancolumn, Types.DATE, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?")) {
					// IP4
					mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal,komma);
				} else if (value.matches("[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?")) {
					// IP5
					mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?")) {
					// IP6
					mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?")	&& (value.length() > 9)) {
					// long
					mergeType(scancolumn, Types.BIGINT, row, ints, decimals, precision, decimal,	komma);
				} else if (value.matches("\\-?[0-9]?[0-9]?[0-9]?")) {
					// Byte ohne Komma
					mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("\\-?[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?")) {
					// Byte mit 1 Komma
					mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("\\-?[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?")) {
					// Byte mit 2 Komma
					mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("\\-?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?\\.{1}[0-9]?[0-9]?[0-9]?")) {
					// Byte mit 3 Komma
					mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
				} else if (value.matches("\\-?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?[0-9]?")) {
					// langer Byte mit 0 Komma
					mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal, komma);
				} else
					mergeType(scancolumn, Types.INTEGER, row, ints, decimals, precision, decimal,	komma);
			} else
				mergeType(scancolumn, Types.VARCHAR, row, ints, decimals, precision, decimal, komma);
		} else if (value.matches("([0123456789]|:)*")) { 
			// Rohzeit mit oder ohne Sekunden
			if (scancolumn.getDatatype() != Types.VARCHAR)
				if (value.matches("([0-1]?[0-9]|20|21|22|23):{1}[0-5][0-9]")
						|| value.matches("([0-1]?[0-9]|20|21|22|23):{1}[0-5][0-9]:{1}[0-5][0-9]"))
					mergeType(scancolumn, Types.TIME, row, ints,	decimals, precision, decimal, komma);
		} else
			mergeType(scancolumn, Types.VARCHAR, row, ints,  decimals, precision, decimal, komma);
	}

	private void mergeType(ScanColumn scancolumn, int datatype, int row, int ints, int decimals, int precision, int decimal, int komma) {
		// The first row, or a column with no type yet, simply takes the new type. Numeric
		// precision drops the dot separators: "1.234" as INTEGER gives precision 5 minus 1 dot =
		// 4.
		if ((row == 0) || (scancolumn.getDatatype() == Types.NULL)) { // neue Spalte
			scancolumn.setDatatype(datatype);
			if (datatype == Types.INTEGER) {
				scancolumn.setPrecision(precision - decimal);
				scancolumn.setScale(decimals);
			} else if (datatype == Types.BIGINT) {
				scancolumn.setPrecision(precision - decimal);
				scancolumn.setScale(decimals);
			} else if (datatype == Types.DECIMAL) {
				scancolumn.setPrecision(precision - decimal);
				scancolumn.setScale(decimals);
			} else
				scancolumn.setPrecision(precision);
		} else if (scancolumn.getDatatype() == Types.VARCHAR) { // 12
			scancolumn.setPrecision(Math.max(scancolumn.getPrecision(),	precision));
		} else if (scancolumn.getDatatype() == Types.DECIMAL) { // 3
			if (datatype == Types.VARCHAR) {
				scancolumn.setDatatype(Types.VARCHAR);
				scancolumn.setPrecision(Math.max(scancolumn.getPrecision(), precision));
				scancolumn.setScale(0);
			} else if ((datatype == Types.DATE) || (datatype == Types.TIME)) {
				scancolumn.setDatatype(Types.VARCHAR);
				scancolumn.setPrecision(Math.max(scancolumn.getPrecision(), precision));
				scancolumn.setScale(0);
			} else if ((datatype == Types.INTEGER) || (datatype == Types.BIGINT)) {
				scancolumn.setDatatype(Types.DECIMAL);
				scancolumn.setPrecision(Math.max(ints - decimal,scancolumn.getPrecision()	- scancolumn.getScale())	+ Math.max(scancolumn.getScale(), decimals));
				scancolumn.setScale(Math.max(decimals, scancolumn.getScale()));
			} else if (datatype == Types.DECIMAL) {
				scancolumn.setPrecision(Math.max(ints - decimal,scancolumn.getPrecision()	- scancolumn.getScale()) + Math.max(scancolumn.getScale(), decimals));
				scancolumn.setScale(Math.max(decimals, scancolumn.getScale()));
			} else {
				scancolumn.setPrecision(precision);
				scancolumn.setScale(decimals);
			}
		} else if (scancolumn.getDatatype() == Types.INTEGER) { // 4
			if (datatype == Types.BIGINT) {
				scancolumn.setDatatype(Types.BIGINT);
				scancolumn.setPrecision(precision - decimal);
			} else if (datatype == Types.DECIMAL) {
				scancolumn.setDatatype(Types.DECIMAL);
				// The scale comes from the new value, added to the larger integer-digit count.
				scancolumn.setPrecision(Math.max(ints - decimal, scancolumn.getPrecision() - scancolumn.getScale())	+ decimals);
				scancolumn.setScale(Math.max(decimals, scancolumn.getScale()));
			} else if (datatype == Types.VARCHAR) {
				scancolumn.setDatatype(Types.VARCHAR);
				if ((precision > scancolumn.getPrecision())) {
					scancolumn.setPrecision(precision);
				}
			} else if ((datatype == Types.DATE) || (datatype == Types.TIME)) {
				scancolumn.setDatatype(Types.VARCHAR);
				if ((10 > scancolumn.getPrecision())) {
					scancolumn.setPrecision(10);
				}
			} else {
				if ((precision - decimal) > scancolumn.getPrecision()) {
					scancolumn.setPrecision(precision - decimal);
				}
			}
		} else if (scancolumn.getDatatype() == Types.BIGINT) { 
			// -5
			if (datatype == Types.DECIMAL) {
				scancolumn.setDatatype(Types.DECIMAL);
				scancolumn.setPrecision(Math.max(ints - decimal,scancolumn.getPrecision()- scancolumn.getScale())	+ decimals);
				scancolumn.setScale(Math.max(decimals, scancolumn.getScale()));
			} else if (datatype == Types.VARCHAR) {
				scancolumn.setDatatype(Types.VARCHAR);
				if ((precision > scancolumn.getPrecision())) {
					scancolumn.setPrecision(precision);
				}
			} else if ((datatype == Types.DATE)|| (datatype == Types.TIME)) {
				scancolumn.setDatatype(Types.VARCHAR);
				if ((10 > scancolumn.getPrecision())) {
					scancolumn.setPrecision(10);
				}
			}
		} else if (scancolumn.getDatatype() == Types.DATE) { 
			// 91
			if (datatype == Types.DECIMAL) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.VARCHAR) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.INTEGER) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.BIGINT) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.TIME) {
				scancolumn.setDatatype(Types.VARCHAR);
			}
			scancolumn.setPrecision(Math.max(precision, 10));
		} else if (scancolumn.getDatatype() == Types.TIME) { 
			// 92
			if (datatype == Types.DECIMAL) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.VARCHAR) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.INTEGER) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.BIGINT) {
				scancolumn.setDatatype(Types.VARCHAR);
			} else if (datatype == Types.DATE) {
				scancolumn.setDatatype(Types.VARCHAR);
			}
			scancolumn.setPrecision(Math.max(precision, 10));
		}
	}

	/**
	 * Maps the column's current type to a display pattern. A DECIMAL with scale 2 gives
	 * "#,##0.00", and with scale 0 it gives "#,##0." with no zeros. Any other type gets an empty
	 * pattern.
	 */
	private void applyNumberFormat(ScanColumn scancolumn) {
		if (scancolumn.getDatatype() == Types.DECIMAL) {
			StringBuffer numberFormat = new StringBuffer();
			numberFormat.append("#,##0.");

			for (int i = 0; i < scancolumn.getScale(); i++)
				numberFormat.append("0");

			scancolumn.setNumberFormat(numberFormat.toString());
		} else if (scancolumn.getDatatype() == Types.INTEGER) {
			scancolumn.setNumberFormat("#,##0");
		} else if (scancolumn.getDatatype() == Types.BIGINT) {
			scancolumn.setNumberFormat("#,##0");
		} else if (scancolumn.getDatatype() == Types.DATE) {
			scancolumn.setNumberFormat("dd.MM.yyyy");
		} else if (scancolumn.getDatatype() == Types.TIME) {
			scancolumn.setNumberFormat("HH:mm:ss");
		} else
			scancolumn.setNumberFormat("");
	}	
	
	public void setStartCell(String newvalue) {
		// splitCellName returns the column at index 0 and the row at index 1; this method only
		// stores them and checks neither value.
		int[] retval = ExcelImporter.splitCellName(newvalue);
		startColumn = retval[0];
		startRow = retval[1];
	}

}
