/*
 * Writes command results into an Excel workbook held in memory by POI and saves it to outputFile
 * on close. open creates the workbook, choosing .xlsx or .xls by file name, optionally from a
 * template. setStartPosition then picks or creates the target sheet, parses the start cell into
 * colOffset and rowOffset, and maps column ids to ExcelColumn settings. writeHeader and writeData
 * use these to place each value through getCell. close drops the template sheets that were cloned
 * and writes the file; allocateResources lets one command at a time use the shared sheet, offsets
 * and rowIndex.
 */
package com.torrirel.exporter;

import com.torrirel.SqlValueConverter;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExcelColumn;
import com.torrirel.data.ExportData;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.KernelManager;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.script.Bindings;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Exports data with POI into Excel format.
 */
public class Excel_POI_Exporter implements ExporterInterface {

    Workbook workbook;

    Sheet sheet;

    File outputFile;

    File templateFile;

    String charset;

    /**
     * Keeps the out-of-range error to one log per element; openElement resets it.
     */
    boolean cellRangeWarned = false;

    boolean openOnClose = false;

    SqlJob job;

    /**
     * Keys are upper-cased column ids, so lookups from writeHeader and writeData match regardless
     * of case.
     */
    HashMap columnMap = null;

    String[] rowOrder = null;

    boolean transpose;

    boolean fillFormat = false;

    boolean fillEmpty = false;

    Command allocatedCommand = null;

    /**
     * Holds the names of template sheets that were cloned; close deletes these originals so only
     * the renamed copies remain. A template used twice is listed twice, and the second removal is
     * skipped because the sheet is already gone.
     */
    Vector addedTemplateSheets = null;

    /**
     * Returns the current sheet where the export is writing into.
     * 
     * @return
     */
    public Sheet getSheet() {
        return sheet;
    }

    /**
     * Instantiates a POI Excel exporter.
     * 
     * @param outputFile
     *            Name of the output file.
     * @param templateFile
     *            Template file or null.
     * @param charset
     *            Charset of the script
     * @param openOnClose
     *            Open the resulting file on close.
     */
    public Excel_POI_Exporter(SqlJob job, File outputFile, File templateFile, String charset, boolean openOnClose) {
        // Only stores the arguments; the workbook does not exist until open is called.
        this.job = job;
        this.outputFile = outputFile;
        this.templateFile = templateFile;
        this.charset = charset;
        this.openOnClose = openOnClose;
    }

    public void open() {
        // The format is decided before loading, so a template is parsed with the POI class that
        // matches its extension.
        boolean excel2010 = checkExcel2010();
        if ((templateFile != null) && !templateFile.toString().equals("")) {
            try {
                InputStream myxls = new FileInputStream(templateFile.toString());
                if (excel2010)
                    workbook = new XSSFWorkbook(myxls);
                else
                    workbook = new HSSFWorkbook(myxls);
                myxls.close();
            } catch (FileNotFoundException e) {
                // A template that cannot be read is logged and replaced by an empty workbook of
                // the same format, so the export still runs.
                LogHelper.logError(29, job, "FLE", "Logger.FLE.error_load_template", Util.describeFile(templateFile));
                if (excel2010)
                    workbook = new XSSFWorkbook();
                else
                    workbook = new HSSFWorkbook();
            } catch (IOException e) {
                LogHelper.logError(30, job, "FLE", "Logger.FLE.error_load_template", Util.describeFile(templateFile));
                if (excel2010)
                    workbook = new XSSFWorkbook();
                else
                    workbook = new HSSFWorkbook();
            }
        } else {
            if (excel2010) {
                workbook = new XSSFWorkbook();
            } else {
                workbook = new HSSFWorkbook();
            }
        }
        addedTemplateSheets = new Vector();
    }

    /**
     * Must follow open, which creates addedTemplateSheets and the workbook.
     */
    public void close() {
        // remove unused template sheets
        for (int i = 0; i < addedTemplateSheets.size(); i++) {
            int index = workbook.getSheetIndex((String) addedTemplateSheets.get(i));
            if (index >= 0)
                workbook.removeSheetAt(index);
        }
        // file write
        try {
            FileOutputStream writeStream = new FileOutputStream(outputFile);
            workbook.write(writeStream);
            writeStream.close();
            LogHelper.logInfo("FLE", "Logger.FLE.info_file_saved", Util.describeFile(outputFile));
            if (openOnClose) {
                Util.openFile(outputFile, KernelManager.getInstance().getPreferences(), charset);
            }
        } catch (IOException e) {
            // A write failure is logged with its message and is not rethrown, so the caller sees
            // no exception.
            LogHelper.logError(31, job, "FLE", "Logger.FLE.error_io_save", Util.describeFile(outputFile), e.getLocalizedMessage(), e);
        }
    }

    public void openElement(Command command) {
        cellRangeWarned = false;
    }

    public void closeElement(Command command) {
    }

    public void setStartPosition(Command command, ExportData export, TorriRelCompiler compiler, SqlJob job, Pattern delim) {
        // Compiles this command's export settings. The sheet name falls back from the compiled
        // name to the command id and then to "Sheet".
        String sheetname = export.getCompiledSheet(compiler, job, "");
        String templateSheetname = export.getCompiledTemplateSheet(compiler, job);
        String address = export.getCompiledStartCell(compiler, job);
        Vector columnId = export.getExcelColumn();
        transpose = export.getTranspose();
        rowOrder = delim.split(export.getRowResort());
        fillFormat = export.getFillFormat();
        fillEmpty = export.getFillEmpty();
        if (sheetname == null || sheetname.equals("")) {
            sheetname = command.getId();
            if (sheetname == null || sheetname.equals("")) {
                sheetname = "Sheet";
            }
        }
        // An existing sheet with that name is reused, so several commands can write into one
        // sheet.
        sheet = workbook.getSheet(sheetname);
        if (sheet == null) {
            if ((templateSheetname == null) || templateSheetname.equals("")) {
                sheet = workbook.createSheet(sheetname);
            } else {
                // a template sheet name exists
                int index = workbook.getSheetIndex(templateSheetname);
                if (index < 0) {
                    LogHelper.logError(32, command, "EXP", "Logger.EXP.error_templatesheet_not_found", command.getId(), templateSheetname);
                    sheet = workbook.createSheet(sheetname);
                } else {
                    // The clone is added to the workbook and then renamed; its index is looked up
                    // again because setSheetName works by index.
                    sheet = workbook.cloneSheet(index);
                    workbook.setSheetName(workbook.getSheetIndex(sheet), sheetname);
                    addedTemplateSheets.add(templateSheetname);
                }
            }
        }
        // An invalid address throws NumberFormatException out of this method before the column map
        // is built.
        splitCellName(address);
        columnMap = new HashMap();
        for (Iterator it = columnId.iterator(); it.hasNext();) {
            ExcelColumn ec = (ExcelColumn) it.next();
            columnMap.put(ec.getId().toUpperCase(), ec);
        }
        // VBA is not supported by POI
        String moduleName = export.getCompiledVbaModuleName(compiler, job);
        export.getCompiledVbaModuleCall(compiler, job);
        // POI cannot run VBA, so a configured module name only produces an error log.
        if ((moduleName != null) && !moduleName.equals("")) {
            LogHelper.logError(33, command, "FLE", "Logger.EXP.error_no_vba_in_poi", command.getId());
        }
    }

    /**
     * Converts a start address of uppercase letters plus a row number to zero-based offsets. With
     * "C5" the column is 2 and the row is 4; with "AB12" the column is (0*26+26)+1 = 27 and the
     * row is 11. At most two letters are handled: with three, text such as "C1" reaches parseInt
     * and throws NumberFormatException, as do addresses shorter than two characters.
     */
    public void splitCellName(String address) {
        if (address.length() < 2)
            throw new NumberFormatException(address + " is not all valid cell address");
        if ("0123456789".indexOf(address.substring(1, 2)) == -1) {
            colOffset = ((address.substring(0, 1).codePointAt(0)) - 65) * 26 + 26;
            colOffset += (address.substring(1, 2).codePointAt(0)) - 65;
            rowOffset = Integer.parseInt(address.substring(2)) - 1;
        } else {
            colOffset = ((address.substring(0, 1).codePointAt(0)) - 65);
            rowOffset = Integer.parseInt(address.substring(1)) - 1;
        }
    }

    /**
     * Keeps this default until splitCellName runs in setStartPosition.
     */
    int colOffset = 1;

    int rowOffset = 1;

    /**
     * @param command
     * @return a Cell
     */
    public Cell getCell(Command command, int rowIndex, int colIndex, boolean transpose) {
        // transpose swaps the row and column index before the start offsets are added. Positions
        // outside the format's limits (65536 rows and 256 columns for .xls) are logged once and
        // clamped to the nearest edge, so later values there overwrite each other. With start cell
        // A1, a header at row -1 is clamped to row 0. Rows and cells are created on demand.
        int row;
        int col;

        if (!transpose) {
            row = rowIndex + rowOffset;
            col = colIndex + colOffset;
        } else {
            row = colIndex + rowOffset;
            col = rowIndex + colOffset;
        }

        SpreadsheetVersion version = workbook.getSpreadsheetVersion();
        int maxRows = version.getMaxRows();
        int maxCols = version.getMaxColumns();
        if ((row < 0) || (col < 0) || (row >= maxRows) || (col >= maxCols)) {
            // invalid cell is requested, clamp it into the sheet
            if (!cellRangeWarned) {
                LogHelper.logError(34, command, "EXP", "Logger.EXP.error_cell_out_of_range", command.getId(), Integer.toString(row + 1), Integer.toString(col + 1));
                cellRangeWarned = true;
            }
            row = Math.min(Math.max(0, row), maxRows - 1);
            col = Math.min(Math.max(0, col), maxCols - 1);
        }

        Row aRow = sheet.getRow(row);
        if (aRow == null)
            aRow = sheet.createRow(row);
        Cell aCell = aRow.getCell(col);
        if (aCell == null)
            aCell = aRow.createCell(col);
        return aCell;
    }

    /**
     * Counts the data rows written for the current element; writeHeader resets it and writeData
     * increments it.
     */
    int rowIndex = 0;

    /**
     * Prints the column headers.
     */
    public void writeHeader(Command command, boolean driverHeader) {
        if (driverHeader) {
            Vector v = command.getColumn();
            // first columns with data
            int counter = 0;
            for (Iterator it = v.iterator(); it.hasNext();) {
                ColumnData cd = (ColumnData) it.next();
                // column offset and id
                int colIndex = counter;
                ExcelColumn exColumn = (ExcelColumn) columnMap.get(cd.getId().toUpperCase());
                if (exColumn != null) {
                    // ExcelColumn positions are 1-based, and a position of 0 or less keeps the
                    // sequential slot. counter still advances, so later columns are not shifted.
                    if (exColumn.getColumnPosition() > 0)
                        colIndex = exColumn.getColumnPosition() - 1;
                }
                // Row -1 puts the header just above the start cell, or to its left when
                // transposed.
                Cell cell = getCell(command, -1, colIndex, transpose);
                cell.setCellValue(cd.getId());
                counter++;
            }
        }
        // Reset even without a header, so each element's data starts at row 0.
        rowIndex = 0;
    }

    public void writeData(Command command, ResultSet rs, String[] aValues, Bindings binding) {
        // The target row comes from BaseExporter, using the running rowIndex and the parsed
        // rowOrder.
        int rowPos = BaseExporter.getResortetRowPosition(command, rowIndex, (String[]) rowOrder);
        Vector v = command.getColumn();
        // first columns with data
        int counter = 0;
        for (Iterator it = v.iterator(); it.hasNext();) {
            ColumnData cd = (ColumnData) it.next();
            // column offset and id
            int colIndex = counter;
            ExcelColumn exColumn = (ExcelColumn) columnMap.get(cd.getId().toUpperCase());
            if (exColumn != null) {
                if (exColumn.getColumnPosition() > 0)
                    colIndex = exColumn.getColumnPosition() - 1;
            }
            Cell cell = getCell(command, rowPos, colIndex, transpose);
            String excelFormat = null;
            if (exColumn != null) {
                excelFormat = exColumn.getNumberFormat();
            }
            // now check if values are sent as binding, as string array or via resultset
            if (binding != null) {
                Object obj = binding.get(cd.getId());
                PoiTypeConverter.obj2poi(obj, cd, cell, workbook, excelFormat, fillFormat, fillEmpty);
            } else {
                // Bindings win even when a result set is passed; without bindings, a null rs
                // selects the string array.
                if (rs == null) {
                    // aValues is indexed by the column's order in the command, not by its sheet
                    // position.
                    String strValue = aValues[counter];
                    Object cellValue = SqlValueConverter.stringToObject(strValue, cd);
                    PoiTypeConverter.obj2poi(cellValue, cd, cell, workbook, excelFormat, fillFormat, fillEmpty);
                } else {
                    Object cellValue = SqlValueConverter.getResultValue(rs, cd);
                    PoiTypeConverter.obj2poi(cellValue, cd, cell, workbook, excelFormat, fillFormat, fillEmpty);
                }
            }
            counter++;
        }
        rowIndex++;
    }

    /**
     * Returns true again for the command that already holds the exporter; any other command gets
     * false until that one calls deallocateResources.
     */
    public boolean allocateResources(Command iCommand) {
        // POI nur immer ein Workbook gleichzeitig
        if (allocatedCommand == null) {
            allocatedCommand = iCommand;
            return true;
        } else if (allocatedCommand == iCommand) {
            return true;
        } else {
            return false;
        }
    }

    public void deallocateResources(Command iCommand) {
        // Only the holder can release; calls from other commands are ignored.
        if (allocatedCommand == iCommand) {
            allocatedCommand = null;
        }
    }

    public void release() {
    }

    /**
     * Checks the template name if one is set, otherwise the output name. Only a name ending in
     * lower-case ".xlsx" selects XSSF, so "out.XLSX" gets the HSSF format, and names of four
     * characters or fewer give false.
     */
    private boolean checkExcel2010() {
        boolean excel2010 = false;
        String fileName = "";
        if ((templateFile != null) && !templateFile.toString().equals("")) {
            fileName = templateFile.toString();
        } else {
            fileName = outputFile.toString();
        }
        if (fileName.length() > 4) {
            if (fileName.substring(fileName.length() - 5).equals(".xlsx")) {
                excel2010 = true;
            }
        } else {
            excel2010 = false;
        }
        return excel2010;
    }
}
