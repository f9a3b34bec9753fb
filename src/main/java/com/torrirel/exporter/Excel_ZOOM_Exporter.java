/*
 * Exports query results into an Excel workbook by driving an Excel instance over COM. open()
 * starts Excel, opens a copy of the template or a new workbook, and indexes its sheets by
 * upper-cased name. For each command, setStartPosition() picks or creates the target sheet, or
 * imports and runs a VBA module instead. Rows then arrive through writeData(): in direct mode each
 * value goes into a cell, while in CSV mode rows go to a temporary file and generated VBA subs
 * read that file back inside Excel. close() runs those subs, deletes marked sheets, restores
 * Excel's settings and saves, and release() frees any COM handles still held.
 */
package com.torrirel.exporter;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExcelColumn;
import com.torrirel.data.ExportData;
import com.torrirel.data.Preferences;
import com.torrirel.data.SqlJob;
import com.torrirel.SqlValueConverter;
import com.torrirel.kernel.CompilerAPI;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.script.Bindings;

import jcw.ms.Excel.Application;
import jcw.ms.Excel.Range;
import jcw.ms.Excel.Sheets;
import jcw.ms.Excel.Workbook;
import jcw.ms.Excel.Workbooks;
import jcw.ms.Excel.Worksheet;
import jcw.ms.VBIDE.VBComponent;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Holds the Excel COM handles and the per-command fill state that the exporter methods share, so
 * calls must follow the order open, setStartPosition, writeHeader, writeData, closeElement, close.
 */
public class Excel_ZOOM_Exporter implements ExporterInterface {

	/**
	 * Excel application handle; close() and release() set it to null.
	 */
	Application excelApplication;
	/**
	 * Excel's settings as read in open() before they are overridden, so that close() can put them
	 * back.
	 */
	boolean ignoreRemoteRequestsBefore;
	boolean interactiveBefore;
	Workbook workbook;
	Worksheet worksheet;
	Workbooks workbooks;
	Sheets sheets;
	/**
	 * Worksheets keyed by upper-cased name so lookups ignore case; built once in open() and
	 * extended whenever setStartPosition() creates a sheet.
	 */
	Hashtable			sheetsByName = null;
	File				outputFile;
	SqlJob					job;
	File				templateFile;
	String				encoding;
	File				tempCsvFile = null;
	Preferences			preferences;
	/**
	 * Command that currently owns this exporter; see allocateResources().
	 */
	Command				allocatedCommand = null;
	/**
	 * Reset by openElement() so that getCell_fastFillPos() logs an out-of-range cell at most once
	 * per element.
	 */
	boolean				cellRangeReported = false;
	/**
	 * Set by setStartPosition(); closeElement() emits the CSV read loop only for this same command
	 * and then clears it.
	 */
	Command				currentCommand = null;
	String				sheetName;
	HashMap				excelColumnsById = null;
	/**
	 * Row resort positions split from the export data; they map the record index to the target
	 * row.
	 */
	String[]			resortPositions = null;
	boolean				transpose;
	/**
	 * When true, the command only imports or runs a VBA module, and writeHeader() and writeData()
	 * return at once.
	 */
	boolean				vbaModuleFill = false;
	String				vbaModuleName = "";
	String				vbaModuleCall = "";
	boolean				csvMode;
	boolean				visible =false;
	boolean				saveOnClose = false;
	boolean				fillFormat = false;
	boolean				fillEmpty = false;
	boolean				saveWorkbook = true;
	/**
	 * Upper-cased names of the sheets that close() deletes.
	 */
	Vector				sheetsToDelete = null;
	/**
	 * Zero-based column and row offsets from A1, set by splitCellName() from the start cell of
	 * each command.
	 */
	int					columnBase = 1;
	int					rowBase = 1;
	/**
	 * VBA module text holding getVersion and one fill_N sub per command.
	 */
	StringBuffer		fillFunctionsMacro = new StringBuffer();  // modules, functions
	OutputStreamWriter	csvWriter = null;
	/**
	 * VBA module text holding the fillSheet driver, which reads the temporary CSV file line by
	 * line.
	 */
	StringBuffer		fillSubMacro = new StringBuffer();        // subs
	/**
	 * Number of CSV lines written for the current command; it becomes the bound of its read loop.
	 */
	int					csvRowCount = 0;
	/**
	 * Suffix of the latest fill_N sub. It is incremented before use, so the first sub is fill_1.
	 */
	int					fillSubIndex = 0;
	/**
	 * Record counter in direct mode; writeHeader() resets it and the resort mapping uses it.
	 */
	int					rowIndex = 0;
	/**
	 * Used as a regex in replaceAll; ';' has no special meaning there. The generated fill subs
	 * split on the same literal ';'.
	 */
	private static String csvSeparator = ";";
	private static String csvSeparatorReplacement = " ";

	public Excel_ZOOM_Exporter(SqlJob job, File outputFile, File templateFile,
			String encoding, boolean saveOnClose, boolean csvMode, Preferences preferences) {
		// Only stores the settings; Excel is not touched until open().
		this.job = job;
		this.outputFile = outputFile;
		this.templateFile = templateFile;
		this.encoding = encoding;
		this.csvMode = csvMode;
		this.preferences = preferences;
		this.saveOnClose = saveOnClose;
	}


	@Override
	public void open() {
		try {
			// Any COM failure below is caught by the outer handler. sheets then stays null, which
			// makes close(), setStartPosition(), writeHeader() and writeData() return early.
			excelApplication = new Application();
			sheets = null;
			// The previous values are read before they are changed, so that close() can restore
			// them.
			ignoreRemoteRequestsBefore = excelApplication.getIgnoreRemoteRequests();
			interactiveBefore = excelApplication.getInteractive();
			// Blocks other clients and user input while Excel is being filled.
			excelApplication.setIgnoreRemoteRequests(true);
			excelApplication.setInteractive(false);
			excelApplication.setVisible(visible);
			setScreenUpdating(true);
			workbooks = excelApplication.getWorkbooks();
			sheetsToDelete = new Vector<String>();
			// Template branch: the template is copied to the output file and that copy is opened,
			// so the template itself stays unchanged.
			if (templateFile != null && !templateFile.toString().equals("")) {
				// Excel is handed absolute paths, so relative paths are converted first
				File thisTemplateFile = this.templateFile;
				File thisOutputFile = this.outputFile;
				// try to convert the path to a absoult file name
				if (this.templateFile != null && !this.templateFile.toString().equals("")) {
					if (!this.templateFile.isAbsolute()) {
						thisTemplateFile = new File(this.templateFile.getAbsoluteFile().toString());
					}
				}
				// try to convert the path to a absoult file name
				if (this.outputFile != null && !this.outputFile.toString().equals("")) {
					if (!this.outputFile.isAbsolute()) {
						thisOutputFile = new File(this.outputFile.getAbsoluteFile().toString());
					}
				}
				// copy the template file to the new file name
				try {
					// The copy uses outputFile as given, while Excel opens the absolute form of
					// the same path.
					Util.copyFile(thisTemplateFile, outputFile, true);
					workbook = workbooks.open(thisOutputFile.toString());
				} catch (IOException e) {
					LogHelper.logError(36,
									   job, "FLE", "Logger.FLE.error_io_copy",
							Util.describeFile(templateFile),
							Util.describeFile(outputFile),
							e.getLocalizedMessage(), e);
					// If the copy fails, a new blank workbook is saved under the output name
					// instead.
					workbook = workbooks.add();
					try {
						workbook.saveAs(new Variant(thisOutputFile.toString()));
					} catch (ComJniException e2) {
						LogHelper.logError(37,
										   job, "FLE", "Logger.FLE.error_io_save",
								Util.describeFile(thisOutputFile),
								e2.getLocalizedMessage(), e2);
					}
				}
			} else {
				// No-template branch: any existing output file is removed before the new workbook
				// is saved under that name.
				workbook = workbooks.add();
				this.outputFile.delete();
				File thisOutputFile = this.outputFile;
				if (this.outputFile != null && !this.outputFile.toString().equals("")) {
					if (!this.outputFile.isAbsolute()) {
						thisOutputFile = new File(this.outputFile.getAbsoluteFile().toString());
					}
				}
				sheets = workbook.getWorksheets();
				// rename the default sheets and mark them for deletion on close
				for (int i = sheets.getCount(); i > 0; i--) {
					Worksheet tempSheet = Worksheet.getWorksheetFromUnknown(sheets.getItem(new Variant(i)));
					String sheetName = "torrirel_ashgh".toUpperCase() + i;
					tempSheet.setName(sheetName);
					sheetsToDelete.add(sheetName);
					tempSheet.release();
				}
				try {
					workbook.saveAs(new Variant(thisOutputFile.toString()));
				} catch (ComJniException e) {
					LogHelper.logError(35,
									   job, "FLE", "Logger.FLE.error_io_save",
							Util.describeFile(thisOutputFile),
							e.getLocalizedMessage(), e);
				}
			}
			// Read again after both branches, so the map below reflects the workbook that is
			// actually open.
			sheets = workbook.getWorksheets();
		} catch (ComJniException e) {
			LogHelper.logError(38,
							   job, "EXP", "Logger.EXP.error_jacozoom_open_workbook",
					outputFile.toString(), e.getMessage(), e);
		}
		// A null sheets here means opening failed, and no sheet map or CSV setup is built.
		if (sheets != null) {
			try {
				if (sheetsByName == null) {
					// add all sheets from this excel file to a list
					sheetsByName = new Hashtable<String, Worksheet>();
					// COM collections are 1-based, so the loop runs from 1 to the count.
					for (int i = 1; i <= sheets.getCount(); i++) {
						Worksheet newSheet = Worksheet.getWorksheetFromUnknown(sheets.getItem(new Variant(i)));
						sheetsByName.put(newSheet.getName().toUpperCase(), newSheet);
					}
				}
			} catch (ComJniException e) {
				LogHelper.logError(39,
						job, "EXP", "Logger.EXP.error_jacozoom_message",
						currentCommand == null ? "???" : currentCommand.getId(), e.getMessage(), e);
			}
			if (csvMode) {
				// initializing the temporary CSV file
				try {
					// Uses the configured temp directory, else the working directory; if both
					// fail, a fixed file name in the working directory.
					if (preferences.getTmpDir() != null && !preferences.getTmpDir().toString().equals("")) {
						tempCsvFile = File.createTempFile("exceldata", ".csv", preferences.getTmpDir());
					} else {
						tempCsvFile = File.createTempFile("exceldata", ".csv", new File("."));
					}
				} catch (IOException e) {
					LogHelper.logError(40,
									   job, "FLE", "Logger.FLE.error_create_tmp_file",
							preferences.getTmpDir() + File.separator + "exceldata??????.csv",
							e.getLocalizedMessage(), e);
					try {
						tempCsvFile = File.createTempFile("exceldata", ".csv", new File("."));
					} catch (IOException e2) {
						tempCsvFile = new File("exceldata.csv");
					}
				}
				// Doubles each backslash, e.g. C:\tmp\a.csv becomes C:\\tmp\\a.csv, before the
				// path is embedded in the VBA string literal.
				String strFilename = tempCsvFile.getAbsolutePath().toString().replaceAll("\\\\", "\\\\\\\\");
				// Starts the fillSheet driver: a global startCell and the CSV opened as file #1.
				// closeElement() appends one read loop per command, and flushFillMakro() closes
				// the sub.
				fillSubMacro = new StringBuffer();
				fillSubMacro.append("Public startCell As Range\n\n");
				fillSubMacro.append("Public Sub fillSheet\n");
				fillSubMacro.append("  Dim l As String\n");
				fillSubMacro.append("  Dim i As Long\n\n");
				fillSubMacro.append("  Dim ii As Long\n\n");
				fillSubMacro.append("  Open \"" + strFilename + "\" For Input As #1\n\n");
				// macro module holding the fill procedures
				fillFunctionsMacro = new StringBuffer();
				fillFunctionsMacro.append("Public Function getVersion() as String\n");
				fillFunctionsMacro.append("  getVersion = \"" + CompilerAPI.getApplicationVersion() + "\"\n");
				fillFunctionsMacro.append("End Function\n");
				try {
					// use the ISO-8859-1 encoding
					FileOutputStream fos = new FileOutputStream(tempCsvFile);
					// The writer uses ISO-8859-1 whatever the encoding field holds; characters
					// outside that charset are written as the charset's replacement byte.
					csvWriter = new OutputStreamWriter(fos, Charset.forName("ISO-8859-1"));
				} catch (java.io.IOException e) {
					LogHelper.logError(41,
									   job, "FLE", "Logger.FLE.error_io_save_file2",
							tempCsvFile.toString(), e.getLocalizedMessage(), e);
				}
			}
		}
	}


	public void setScreenUpdating(boolean screenUpdate) {
		// Re-enables screen redraw in Excel.
		excelApplication.setScreenUpdating(screenUpdate);
	}


	public void setStatusMessage(String status) {
		// Shows the text in Excel's status bar.
		excelApplication.setStatusBar(new Variant(status));
	}


	public void flushFillMakro(boolean last) {
		// Runs the generated fill code once the driver text passes 40000 characters or when last
		// is true. The procedures module is imported first with no call, so that the fill_N subs
		// exist. The driver module is then imported with entry point fillSheet, which
		// importVBAMacro() runs at once. Both modules are then removed from the workbook.
		if (fillSubMacro.length() > 40000 || last) {
			fillSubMacro.append("  close #1\n");
			fillSubMacro.append("End Sub\n");
			// create new fill sub
			VBComponent fillProcsComponent = importVBAMacro(fillFunctionsMacro.toString(), "", "sq_fillProcs", false, null);
			VBComponent fillSubComponent = importVBAMacro(fillSubMacro.toString(), "fillSheet", "sq_fill", false, null);
			removeVBAMacro(fillSubComponent);
			removeVBAMacro(fillProcsComponent);
			fillSubMacro = new StringBuffer();
		}
	}


	@Override
	public void close() {
		// Nothing was opened, so there is nothing to clean up.
		if (sheets == null) {
			return;
		}
		if (csvMode) {
			try {
				// The writer must be closed, which flushes it, before the macro reads the CSV file
				// in Excel.
				if (csvWriter != null) {
					csvWriter.close();
				}
			} catch (java.io.IOException e) {
				LogHelper.logError(42,
								   job, "FLE", "Logger.FLE.error_io_save_file2",
						(tempCsvFile == null ? "" : tempCsvFile.toString()), e.getLocalizedMessage(), e);
			}
			// fill the lines with data
			flushFillMakro(true);
			// delete temp CSV file name
			if (tempCsvFile != null) {
				tempCsvFile.delete();
				tempCsvFile = null;
			}
		}
		// clean up
		// remember the selected sheets
		Sheets selectedSheets = null;
		try {
			// Deleting sheets below changes the selection, so the current one is saved and
			// restored afterwards. If there is no active window, this stays null.
			selectedSheets = excelApplication.getActiveWindow().getSelectedSheets();
		} catch (ComJniException e) {
		}
		// Visits every known sheet, deletes the ones marked and releases each handle.
		for (Enumeration en = sheetsByName.elements(); en.hasMoreElements(); ) {
			Worksheet thisSheet = (Worksheet)en.nextElement();
			String thisSheetName = "";
			try {
				thisSheetName = thisSheet.getName().toUpperCase();
			} catch (ComJniException e) {
				LogHelper.logError(39,
						job, "EXP", "Logger.EXP.error_jacozoom_message",
						"", e.getMessage(), e);
			}
			if (sheetsToDelete.contains(thisSheetName)) {
				try {
					// Excel does not allow a workbook without sheets, so the last remaining sheet
					// is logged instead of deleted.
					if (workbook.getWorksheets().getCount() == 1) {
						LogHelper.logError(39,
								job, "EXP", "Logger.EXP.error_jacozoom_delete_lastsheet", thisSheetName);
					} else {
						thisSheet.select();
						// Alerts are turned off so that Excel's delete confirmation does not block
						// the call.
						excelApplication.setDisplayAlerts(false);
						excelApplication.getActiveWindow().getSelectedSheets().delete();
						excelApplication.setDisplayAlerts(true);
					}
				} catch (ComJniException e) {
					LogHelper.logError(39,
							job, "EXP", "Logger.EXP.error_jacozoom_delete_sheet",
							thisSheetName, e.getMessage(), e);
				}
			}
			thisSheet.release();
		}
		if (selectedSheets != null) {
			try {
				selectedSheets.select();
			} catch (ComJniException e) {
			}
			selectedSheets.release();
		}
		if (sheets != null) {
			sheets.release();
			sheets = null;
		}
		// cleaning up
		try {
			setScreenUpdating(true);
			// With saveOnClose, the workbook is saved and left open, and Excel is made visible for
			// the user. Otherwise the workbook is closed, saving only if saveWorkbook is set, and
			// Excel quits.
			if (saveOnClose) {
				if (saveWorkbook) {
					workbook.save();
					LogHelper.logInfo("FLE", "Logger.PRG.info_file_saved", Util.describeFile(outputFile));
				}
				setStatusMessage("ok");
				workbook.release();
				workbooks.release();
				excelApplication.setIgnoreRemoteRequests(ignoreRemoteRequestsBefore);
				excelApplication.setInteractive(interactiveBefore);
				excelApplication.setVisible(true);
			} else {
				if (saveWorkbook) {
					// The argument is Excel's SaveChanges flag.
					workbook.close(new Variant(true));
					LogHelper.logInfo("FLE", "Logger.PRG.info_file_saved", Util.describeFile(outputFile));
				} else {
					workbook.close(new Variant(false));
				}
				setStatusMessage("ok.");
				workbook.release();
				workbook = null;
				workbooks.close();
				workbooks.release();
				workbooks = null;
				excelApplication.setIgnoreRemoteRequests(ignoreRemoteRequestsBefore);
				excelApplication.setInteractive(interactiveBefore);
				excelApplication.setVisible(false);
				excelApplication.quit();
			}
			excelApplication.release();
			excelApplication = null;
			System.gc();
		} catch (ComJniException e) {
			LogHelper.logError(43,
					job, "EXP", "Logger.EXP.error_jacozoom_close_workbook",
					(currentCommand == null ? "???" : currentCommand.getId()), outputFile.toString(), e.getMessage(), e);
		}
	}


	@Override
	public void release() {
		// Frees whatever COM handles are still held, apart from close(). Each field is set to
		// null, so a second call does nothing.
		if (excelApplication != null) {
			try {
				excelApplication.setVisible(visible);
			} catch (ComJniException e) {
			}
		}
		if (sheetsByName != null) {
			for (String key : (Set<String>)sheetsByName.keySet()) {
				Worksheet ws = (Worksheet)sheetsByName.get(key);
				ws.release();
			}
			sheetsByName = null;
		}
		if (sheets != null) {
			sheets.release();
			sheets = null;
		}
		if (workbook != null) {
			workbook.release();
			workbook = null;
		}
		if (workbooks != null) {
			workbooks.release();
			workbooks = null;
		}
		if (this.worksheet != null) {
			this.worksheet.release();
			this.worksheet = null;
		}
		if (excelApplication != null) {
			excelApplication.release();
			excelApplication = null;
		}
		System.gc();
	}


	@Override
	public void openElement(Command command) {
		// Each element starts with the out-of-range warning re-armed.
		cellRangeReported = false;
	}


	@Override
	public void closeElement(Command command) {
		// In CSV mode, appends the fillSheet loop for the command just finished. It runs only for
		// the command that setStartPosition() prepared and only if at least one row was written.
		if (csvMode && !vbaModuleFill && csvRowCount > 0 && currentCommand != null && currentCommand == command) {
			// max rows
			if (transpose) {
				// The count check only logs; the rows are still emitted, and the fill sub's own
				// guard skips lines past the edge.
				if (rowBase + csvRowCount > 255) {
					LogHelper.logError(44,
									   currentCommand, "EXP", "Logger.EXP.error_cell_out_of_range",
						currentCommand.getId(), "???", Integer.toString(rowBase + csvRowCount + 1));
				}
			} else {
				if (rowBase + csvRowCount > 65535) {
					LogHelper.logError(45,
									   currentCommand, "EXP", "Logger.EXP.error_cell_out_of_range",
						currentCommand.getId(), Integer.toString(rowBase + csvRowCount + 1), "???");
				}
			}
			// The sheet name is embedded in a VBA string literal, and startCell is anchored at A1
			// of that sheet.
			fillSubMacro.append("  Set startCell = ThisWorkBook.Sheets(\"" + sheetName +
					"\").Range(\"A1\")\n");
			// For example, 3 written rows give For i = 0 To 2, and each pass reads one CSV line.
			fillSubMacro.append("  For i = 0 To " + (csvRowCount - 1) + " Step 1\n");
			fillSubMacro.append("    Line Input #1, l\n");
			// Emits one If/Else chain that maps source row i to target row ii, only for positions
			// that move. For example, if only row 2 moves to 5, the chain is If ( i = 2) Then ii =
			// 5. Rows that do not move keep ii = i.
			if (resortPositions != null && resortPositions.length > 0) {
				fillSubMacro.append("    ii = i\n");
				boolean noComma = true;
				fillSubMacro.append("    ");
				for (int i = 0; i < resortPositions.length; i++) {
					int newPos = BaseExporter.getResortetRowPosition(command, i, resortPositions);
					if (newPos != i) {
						if (!noComma) {
							fillSubMacro.append(" Else ");
						}
						noComma = false;
						fillSubMacro.append("If ( i = " + i + ") Then ii = " + newPos);
					}
				}
				fillSubMacro.append("\n");
				// fillSubIndex still names the fill_N sub that setStartPosition() generated for
				// this command.
				fillSubMacro.append("    Call fill_" + fillSubIndex + "(l, ii)\n");
			} else {
				fillSubMacro.append("    Call fill_" + fillSubIndex + "(l, i)\n");
			}
			fillSubMacro.append("  Next i\n");
			currentCommand = null;
		}
	}

	/**
	 * Prepares the target sheet (or the VBA module) for the given command
	 */
	@Override
	public void setStartPosition(Command command, ExportData exportData, TorriRelCompiler compiler, SqlJob job, Pattern splitter) {
		// Does nothing if open() failed.
		if (sheets == null) {
			return;
		}
		String sheetName = exportData.getCompiledSheet(compiler, job, "");
		String templateSheetName = exportData.getCompiledTemplateSheet(compiler, job);
		String startCell = exportData.getCompiledStartCell(compiler, job);
		Vector excelColumns = exportData.getExcelColumn();
		String rowResort = exportData.getRowResort();
		// Split with the caller's pattern; the result is kept as resortPositions at the end.
		String[] rowResortSplit = splitter.split(rowResort);
		String vmn = exportData.getCompiledVbaModuleName(compiler, job);
		String vmc = exportData.getCompiledVbaModuleCall(compiler, job);
		String makro = command.getResult();
		boolean transpose = exportData.getTranspose();
		boolean fillFormat = exportData.getFillFormat();
		boolean fillEmpty = exportData.getFillEmpty();
		vbaModuleFill = exportData.getFillVBAModul();
		// Module mode has no sheet. With a module name, the command's result text is imported and
		// its call is run, and the module is removed again if the delete flag is set. Without a
		// name, only the call is run.
		if (vbaModuleFill) {
			// the vba module should be fill into  excel file
			this.currentCommand = command;
			if (vmn != null && !vmn.equals("")) {
				if (exportData.getVbaModuleDelete()) {
					removeVBAMacro(importVBAMacro(makro, vmc, vmn, false, command));
				} else {
					importVBAMacro(makro, vmc, vmn, true, command);
				}
			} else {
				if (vmc != null && !vmc.equals("")) {
					callVBAMacro(vmc);
				}
			}
			vbaModuleName = vmn;
			vbaModuleCall = vmc;
		} else {
		// the sheets should be filled
			if (sheetName == null || sheetName.equals("")) {
				sheetName = command.getId();
				if (sheetName == null || sheetName.equals("")) {
					sheetName = "Sheet";
				}
			}
			this.sheetName = sheetName;
			this.fillFormat = fillFormat;
			this.fillEmpty = fillEmpty;
			if (sheetName != null && !sheetName.equals("")) {
				this.currentCommand = command;
				// get sheet by name
				this.worksheet = (Worksheet)sheetsByName.get(sheetName.toUpperCase());
				// does the sheet exists
				if (this.worksheet == null) {
					// no, create it
					try {
						if (templateSheetName != null && !templateSheetName.equals("")) {
							// use template to create your new one
							Worksheet tSheet = (Worksheet)sheetsByName.get(templateSheetName.toUpperCase());
							// If the template sheet is missing, the error is logged and a blank
							// sheet is created under the wanted name.
							if (tSheet == null) {
								LogHelper.logError(46,
												   this.job, "EXP", "Logger.EXP.error_templatesheet_not_found",
										(allocatedCommand == null ? "???" : allocatedCommand.getId()), templateSheetName);
								this.worksheet = Worksheet.getWorksheetFromUnknown(sheets.add());
								this.worksheet.setName(sheetName);
								sheetsByName.put(sheetName.toUpperCase(), this.worksheet);
							} else {
								// The template sheet is removed in close() when the export data
								// asks for it.
								if (exportData.getDeleteTemplateSheet()) {
									sheetsToDelete.add(templateSheetName.toUpperCase());
								}
								// get the worksheet at the template's position
								int iC = tSheet.getIndex();
								Worksheet ls = null;
								Worksheet sh = Worksheet.getWorksheetFromUnknown(sheets.getItem(new Variant(iC)));
								tSheet.select();
								tSheet.copy(new Variant(sh));
								// the copy becomes the active sheet
								this.worksheet = Worksheet.getWorksheetFromUnknown(workbook.getActiveSheet());
								this.worksheet.setName(sheetName);
								if (ls != null) {
									ls.select();
									ls.release();
								}
								sheetsByName.put(sheetName.toUpperCase(), this.worksheet);
							}
						} else {
							// create without template from scratch
							this.worksheet = Worksheet.getWorksheetFromUnknown(sheets.add());
							this.worksheet.setName(sheetName);
							sheetsByName.put(sheetName.toUpperCase(), this.worksheet);
						}
					} catch (ComJniException e) {
						LogHelper.logError(47,
										   currentCommand, "EXP", "Logger.EXP.error_jacozoom_add_or_select_sheet",
								currentCommand == null ? "???" : currentCommand.getId(), sheetName, e.getMessage(), e);
					}
				}
				// Sets columnBase and rowBase, which the header, the data cells and the fill subs
				// all offset from.
				splitCellName(startCell);
				// initializing column position map
				excelColumnsById = new HashMap<String, ExcelColumn>();
				for (ExcelColumn col : (Vector<ExcelColumn>)excelColumns) {
					excelColumnsById.put(col.getId().toUpperCase(), col);
				}
				if (csvMode) {
					// Each command gets its own row count and a new fill_N(str, i) sub, which
					// splits one CSV line on ';' and writes it as row i.
					csvRowCount = 0;
					fillSubIndex++;
					fillFunctionsMacro.append("Public Sub fill_" + fillSubIndex + "(str As String, i As Long)\n");
					fillFunctionsMacro.append("  Dim strList() As String\n");
					fillFunctionsMacro.append("  Dim d As Date\n");
					fillFunctionsMacro.append("  strList = Split(str, \";\")\n");
					// Emits an early Exit Sub guard into the sub, so that lines beyond the sheet
					// edge write nothing.
					if (transpose) {
						fillFunctionsMacro.append("  If ( i + " + Integer.toString(rowBase)  + ">= 256 ) Then\n");
						fillFunctionsMacro.append("    Exit Sub\n");
						fillFunctionsMacro.append("  End If\n");
					} else {
						fillFunctionsMacro.append("  If ( i + " + Integer.toString(columnBase) + ">= 65535 ) Then\n");
						fillFunctionsMacro.append("    Exit Sub\n");
						fillFunctionsMacro.append("  End If\n");
					}
					// parsing all parameters from the result has compiled
					int y = 0;
					for (ColumnData cdata : (Vector<ColumnData>)command.getColumn()) {
						// x is the target column: the configured 1-based position minus one, or
						// else the column's place y in the command.
						int x = y;
						ExcelColumn ec = (ExcelColumn)excelColumnsById.get(cdata.getId().toUpperCase());
						String numberFormat = null;
						if (ec != null && ec.getColumnPosition() > 0) {
							x = ec.getColumnPosition() - 1;
						}
						if (ec != null) {
							numberFormat = ec.getNumberFormat();
						}
						// Once the limit is reached, the loop stops, and later columns get no code
						// in the sub.
						if (transpose) {
							if (y + columnBase >= 65536) {
								LogHelper.logError(48,
												   currentCommand, "EXP", "Logger.EXP.error_cell_out_of_range",
										currentCommand.getId(), Integer.toString(y + columnBase + 1), "???");
								break;
							}
						} else {
							if (y + columnBase >= 256) {
								LogHelper.logError(49,
												   currentCommand, "EXP", "Logger.EXP.error_cell_out_of_range",
										currentCommand.getId(), "???", Integer.toString(y + rowBase + 1));
								break;
							}
						}
						// Delegates this column's VBA statements. y is also the field index in
						// each CSV line, since writeData() writes the fields in the same column
						// order.
						ExcelTypeConverter.obj2zoomfast(cdata, fillFunctionsMacro, numberFormat, transpose, x, y++, columnBase, rowBase, fillFormat, fillEmpty);
					}
					fillFunctionsMacro.append("End Sub\n");
				}
			} else {
				this.worksheet = null;
			}
			// all is done
			resortPositions = rowResortSplit;
			this.transpose = transpose;
		}
	}

	/*
	 * split the cell string to the base offsets for column and row
	 */
	public void splitCellName(String cell) {
		// at least 2 characters
		if (cell.length() < 2) {
			// The row part is parsed with parseInt, so a non-numeric row also throws
			// NumberFormatException.
			throw new NumberFormatException(cell + " is not all valid cell address");
		}
		//check if second char is a digit
		if ("0123456789".indexOf(cell.substring(1,2)) == -1 ) {
			// Two letters: AB12 gives (65-65)*26+26 = 26, plus 'B'-65 = 1, so columnBase 27, the
			// zero-based index of column AB, and rowBase 11.
			columnBase = (cell.substring(0,1).codePointAt(0) - 65) * 26 + 26;
			columnBase += (cell.substring(1,2).codePointAt(0) - 65);
			rowBase = Integer.parseInt(cell.substring(2)) - 1;
		} else {
			columnBase = cell.substring(0,1).codePointAt(0) - 65;
			rowBase =  Integer.parseInt(cell.substring(1)) - 1;
		}
	}


	@Override
	public void writeHeader(Command command, boolean writeColumnHeads) {
		// In module mode and after a failed open there is no sheet to write to.
		if (vbaModuleFill) {
			return;
		}
		if (sheets == null) {
			return;
		}
		if (!writeColumnHeads) {
			// do nothing
		} else {
			if (this.worksheet != null) {
				Range range = null;
				Range destination = null;
				try {
					// A1 is the anchor. Every cell is reached by an offset from A1 that already
					// includes columnBase and rowBase.
					range = worksheet.getRange(new Variant("A1"));
				} catch (ComJniException e) {
					LogHelper.logError(50,
									   currentCommand, "EXP", "Logger.EXP.error_jacozoom_getstartrange",
							(currentCommand == null ? "???" : currentCommand.getId()), sheetName, e.getMessage(), e);
					return;
				}
				// write the header parts
				int j = 0;
				for (ColumnData cdata : (Vector<ColumnData>)command.getColumn()) {
					int k = j;
					ExcelColumn ec = (ExcelColumn)excelColumnsById.get(cdata.getId().toUpperCase());
					if (ec != null && ec.getColumnPosition() > 0) {
						k = ec.getColumnPosition()-1;
					}
					destination = null;
					// The record offset -1 puts the header one row above the start cell, or one
					// column to its left when transposed. For example, start cell B3 gives rowBase
					// 2 and header row offset 1, i.e. row 2.
					int r = getCell_fastFillPos(true, -1, k, transpose);
					int c = getCell_fastFillPos(false, -1, k,  transpose);
					try {
						destination = range.getOffset(new Variant(r), new Variant(c));
						// The cell is formatted as text first, so that the column id is stored
						// literally.
						destination.setNumberFormat(new Variant("@"));
						destination.setFormulaR1C1(new Variant(cdata.getId()));
					} catch (ComJniException e) {
						LogHelper.logError(51,
										   currentCommand, "EXP", "Logger.EXP.error_jacozoom_excel_fillcell",
								currentCommand == null ? "???" : currentCommand.getId(),
								String.valueOf(c), String.valueOf(r), e.getMessage(), e);
					}
					if (destination != null) {
						destination.release();
						destination = null;
					}
					j++;
				}
				if (range != null) {
					range.release();
					range = null;
				}
			}
		}
		// reset counter
		rowIndex = 0;
	}

	/*
	 * get the correct position in the worksheet, respecting the transposed option
	 */
	public int getCell_fastFillPos(boolean returnRow, int posAdditionalOffset, int posColumnOffset, boolean transpose) {
		// Maps a record offset and a column offset to an absolute zero-based row or column.
		// Transposed, records run across columns and fields down rows.
		int r = 0;
		int c = 0;
		if (transpose) {
			r = posColumnOffset;
			c = posAdditionalOffset;
		} else {
			r = posAdditionalOffset;
			c = posColumnOffset;
		}
		r += rowBase;
		c += columnBase;
		// The grid is limited to 65536 rows by 256 columns. For example, columnBase 250 with field
		// offset 10 gives c = 260, which is logged once and clamped to 255, so extra fields land
		// in the last column.
		if (r < 0 || c < 0 || r > 65535 || c > 255)  {
			// report on edge
			if (!cellRangeReported) {
				LogHelper.logError(52,
								   currentCommand, "EXP", "Logger.EXP.error_cell_out_of_range",
						(currentCommand.getId()), Integer.toString(r + 1), Integer.toString(c + 1));
				cellRangeReported = true;
			}
			// limit values
			r = Math.min(Math.max(0, r), 65535);
			c = Math.min(Math.max(0, c), 255);
		}
		if (returnRow) {
			return r;
		} else {
			return c;
		}
	}


	@Override
	public void writeData(Command command, ResultSet rs, String[] valsArray, Bindings scriptBindings) {
		if (vbaModuleFill) {
			return;
		}
		if (sheets == null) {
			return;
		}
		// Rows are dropped when there is no target sheet or when the CSV writer could not be
		// created.
		if (this.worksheet == null || csvMode && csvWriter == null) {
			return;
		}
		if (csvMode) {
			// write CSV record
			csvRowCount++;
			int parameterIndex = 0;
			Iterator it = command.getColumn().iterator();
			StringBuffer buf = new StringBuffer();
			boolean first = true;
			while (it.hasNext()) {
				ColumnData cdata = (ColumnData)it.next();
				if (!first) {
					buf.append(";");
				}
				String s;
				Object valObject = null;
				// Values come first from the script bindings, then from valsArray in column order,
				// and last from the ResultSet.
				if (scriptBindings != null) {
					Object o = scriptBindings.get(cdata.getId());
					s = SqlValueConverter.objectToString(o, cdata);
				} else if (rs == null) {
					s = valsArray[parameterIndex++];
				} else {
					valObject = SqlValueConverter.getResultValue(rs, cdata);
					s = SqlValueConverter.objectToString(valObject, cdata);
				}
				// Separators become spaces and newlines become a literal \n, so that each record
				// stays one line for Line Input and splits into the right fields. For example, a;b
				// plus a newline plus c becomes a b\nc.
				buf.append(s.replaceAll(csvSeparator, csvSeparatorReplacement).replace("\n", "\\n"));
				first = false;
			}
			// write the last data part
			buf.append("\r\n");
			try {
				csvWriter.write(buf.toString());
			} catch (java.io.IOException e) {
				LogHelper.logError(53,
								   job, "FLE", "Logger.FLE.error_io_save_file2",
						(tempCsvFile == null ? "" : tempCsvFile.toString()), e.getLocalizedMessage(), e);
			}
		} else {
			Range range = null;
			// write directly into the excel worksheet, first get access to sheets
			if (!csvMode) {
				try {
					range = worksheet.getRange(new Variant("A1"));
				} catch (ComJniException e) {
					LogHelper.logError(54,
									   currentCommand, "EXP", "Logger.EXP.error_jacozoom_getstartrange",
							(currentCommand == null ? "???" : currentCommand.getId()), sheetName, e.getMessage(), e);
					return;
				}
			}
			int parameterIndex = 0;
			Iterator it = command.getColumn().iterator();
			// The target row of this record after resorting, counted from the start cell.
			int rowOffset = BaseExporter.getResortetRowPosition(command, rowIndex, resortPositions);
			while (it.hasNext()) {
				ColumnData cdata = (ColumnData)it.next();
				// The default column is the field's place in the command, overridden by the
				// configured 1-based position.
				int mapPos = parameterIndex;
				ExcelColumn ec = (ExcelColumn)excelColumnsById.get(cdata.getId().toUpperCase());
				if (ec != null && ec.getColumnPosition() > 0) {
					mapPos = ec.getColumnPosition()-1;
				}
				Range destination = null;
				int r = -1, c = -1;
				String numberFormat = null;
				Object valObject = null;
				try {
					r = getCell_fastFillPos(true, rowOffset, mapPos, transpose);
					c = getCell_fastFillPos(false, rowOffset, mapPos, transpose);
					destination = range.getOffset(new Variant(r), new Variant(c));
					if (ec != null) {
						numberFormat = ec.getNumberFormat();
					}
					if (scriptBindings != null) {
						valObject = scriptBindings.get(cdata.getId());
					} else if (rs == null) {
						// valsArray is indexed by parameterIndex, which advances for every column.
						valObject = SqlValueConverter.stringToObject(valsArray[parameterIndex], cdata);
					} else {
						valObject = SqlValueConverter.getResultValue(rs, cdata);
					}
					// Checking the level first skips the string conversion unless TRACE logging is
					// on.
					if (Logger.getLogger("EXP").getLevel() == Level.TRACE) {
						// the string conversion is only needed for trace messages
						String s = SqlValueConverter.objectToString(valObject, cdata);
						LogHelper.logTrace("EXP", "Logger.EXP.trace_jacozoom_excel_fillcellformat",
								(currentCommand == null ? "???" : currentCommand.getId()),
								String.valueOf(c), String.valueOf(r), ((numberFormat == null) ? "<empty>" : numberFormat),
								s, SqlValueConverter.columnTypeName(cdata), (valObject == null ? "null" : valObject.getClass().toString()));
					}
					// The cell write and its formatting are delegated to ExcelTypeConverter.
					ExcelTypeConverter.obj2zoom(valObject, cdata, destination,
							numberFormat, fillFormat, fillEmpty);
				} catch (ComJniException e) {
					String s = SqlValueConverter.objectToString(valObject, cdata);
					LogHelper.logError(195,
									   currentCommand, "EXP", "Logger.EXP.error_jacozoom_excel_fillcellformat",
							(currentCommand == null ? "???" : currentCommand.getId()),
							String.valueOf(c), String.valueOf(r),
							(numberFormat == null ? "<empty>" : numberFormat), s,
							SqlValueConverter.columnTypeName(cdata),
							(valObject == null ? "null" : valObject.getClass().toString()),
							e.getMessage(), e);
				}
				if (destination != null) {
					destination.release();
					destination = null;
				}
				parameterIndex++;
			}
			// The counter advances even when some cells of the row failed.
			rowIndex++;
			if (range != null) {
				range.release();
				range = null;
			}
		}
	}

	/*
	 *
	 * ------------------- JACOB calls -------------------
	 *
	 */
	public boolean callVBAMacro(String vba) {
		// Runs a named macro through Excel and returns its Boolean result. An empty name counts as
		// success, and any COM failure returns false.
		if (vba == null || vba.equals("")) {
			return true;
		}
		boolean retval;
		try {
		final Variant vbaName = new Variant(vba);
		Variant result = excelApplication.run(vbaName);
		retval = result.getBoolean();
		result.release();
		result = null;
		} catch (ComJniException e) {
			retval = false;
		}
		return retval;
	}


	public VBComponent importVBAMacro(String code, String vmCall, String vmName, boolean releaseComponent,
			Command command) {
		// 1st step: write the VBA code to a disk file
		File bas = new File(vmName + ".bas");
		File thisVmName = bas;
		if (bas != null && !bas.equals("")) {
			if (!bas.isAbsolute()) {
				thisVmName = new File(bas.getAbsoluteFile().toString());
			}
		}
		FileWriter w = null;
		VBComponent newCodeModule = null;
		try {
			w = new FileWriter(thisVmName);
			w.write(code);
			// Closing before the import makes sure Excel reads the complete file.
			w.close(); // required here
		} catch (java.io.IOException e2) {
			LogHelper.logError(56,
							   command, "FLE", "Logger.FLE.error_io_save_file2",
					thisVmName.toString(), e2.getLocalizedMessage(), e2);
			return null;
		}
		// 2nd step: import the module file into the workbook's VBA project and name it
		try {
			// The module is added to the active workbook's VBA project and named vmName.
			newCodeModule = excelApplication.getActiveWorkbook().getVBProject().getVBComponents().import_(thisVmName.toString());
			newCodeModule.setName(vmName);
		} catch (ComJniException e) {
			String exceptionString = "";
			LogHelper.logError(57,
							   command, "EXP", "Logger.EXP.error_importing_excel_module",
					(command == null ? "" : command.getId()), vmName, thisVmName.toString(),
					e.getLocalizedMessage(), e);
			if (newCodeModule != null) {
				newCodeModule.release();
				newCodeModule = null;
			}
			return null;
		}
		// 3rd step:
		// delete the module from disk
		bas.delete();
		// Execute the entry point routine
		if (vmCall != null && !vmCall.equals("")) {
			try {
				// The macro's return value is not needed, so its Variant is released at once.
				excelApplication.run(new Variant(vmCall)).release();
			} catch (ComJniException e) {
				LogHelper.logError(58,
								   command, "EXP", "Logger.EXP.error_executing_excel_module",
						(command == null ? "" : command.getId()), vmName);
				return null;
			}
		}
		// The handle is returned only when the caller does not ask for it to be released, e.g. so
		// that removeVBAMacro() can remove the module afterwards. Failures return null.
		if (releaseComponent && newCodeModule != null) {
			newCodeModule.release();
			newCodeModule = null;
		}
		return newCodeModule;
	}

	// Remove an imported VBA Makro
	public void removeVBAMacro(VBComponent newCodeModule) {
		// Removes the component from the active workbook's VBA project, then releases the handle.
		try {
			excelApplication.getActiveWorkbook().getVBProject().getVBComponents().remove(newCodeModule);
			if (newCodeModule != null) {
				newCodeModule.release();
				newCodeModule = null;
			}
		} catch (ComJniException e) {
			LogHelper.logError(59,
							   currentCommand, "EXP", "Logger.EXP.error_jacozoom_removecodemodule",
					(currentCommand == null ? "???" : currentCommand.getId()), e.getMessage(), e);
		}
	}



	@Override
	public boolean allocateResources(Command command) {
		// A single owner: the first command claims the exporter, the same command may claim it
		// again, and any other command is refused until deallocateResources().
		if (allocatedCommand == null) {
			allocatedCommand = command;
			return true;
		} else if (allocatedCommand == command) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public void deallocateResources(Command command) {
		// Only the owning command can free the exporter; calls from other commands are ignored.
		if (allocatedCommand == command) {
			allocatedCommand = null;
		}
	}

}
