package com.torrirel.exporter;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;
import com.torrirel.ValueHolder;
import com.torrirel.SqlValueConverter;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExcelColumn;
import com.torrirel.data.ExportData;
import com.torrirel.data.Preferences;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;
import com.torrirel.util.Util;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.script.Bindings;

import jcw.ms.Excel.Workbook;
import jcw.ms.Excel.Worksheet;
import jcw.ms.Graph.jcw.ChartJCW;
import jcw.ms.Graph.jcw.RangeJCW;
import jcw.ms.Word.Application;
import jcw.ms.Word.Bookmark;
import jcw.ms.Word.Bookmarks;
import jcw.ms.Word.Document;
import jcw.ms.Word.Documents;
import jcw.ms.Word.InlineShape;
import jcw.ms.Word.OLEFormat;
import jcw.ms.Word.Range;
import jcw.ms.Word.Selection;
import jcw.ms.Word._Document;

import org.apache.log4j.Logger;


/**
 * This exporter exports into a Word document.
 */
public class WordExporter implements ExporterInterface
{
    File outputFile;
    File templateFile;
    String connectionName;
    boolean visible = false;
    Preferences preferences;
    Application wordApplication;
    Documents documents;
    Document document;
    String startCell;
    SqlJob job;
    Command allocatedCommand = null;
    Bookmarks bookmarks;
    boolean transpose;
    boolean fillFormat = false;
    boolean fillEmpty = false;
    String[] rowResortParts = null;
    Range rangeBackup;
    int inlineShapeCount;
    
    boolean enabled = true;
    
    HashMap<String, Object> bookmarkMap = new HashMap<String, Object>();
    HashMap<String, ValueHolder> markerMap = new HashMap<String, ValueHolder>();
    
    HashMap<String, ExcelColumn> columnMap = null;
    // offsets, needed for relative positioning inside of template
    int columnOffset = 0, rowOffset = 0;
    int rowIndex;

    StringBuffer textBuffer = new StringBuffer();
    boolean firstCell = true;


    public WordExporter(SqlJob job, File output, File template, String connectionName, boolean visible,
                        Preferences preferences)
    {
    	this.job = job;
        this.outputFile = output;
        this.templateFile = template;
        this.connectionName = connectionName;
        this.visible = visible;
        this.preferences = preferences;
    }


    /**
     * Starts Word and opens the output document.
     */
    @Override
    public void open() {
    	if( this.enabled ) {
    		Variant[] avariant = new Variant[1];
    		
            try {
	            wordApplication = new Application();
	            wordApplication.setVisible(this.visible);
	            documents = wordApplication.getDocuments();
			    
	            // Open the template; if not exists then create new docu and save as template path
	            if(templateFile != null && !templateFile.toString().equals("")) {
	                File checkedTemplateFile = this.templateFile;
	                File checkedOutputFile = this.outputFile;
	    
	                // Check if template file path is absolute, else make it absolute!
	                if (templateFile != null && !templateFile.toString().equals("")
	                        && !templateFile.isAbsolute()) {
	                	checkedTemplateFile = new File(templateFile.getAbsoluteFile().toString());
	                }
	                // Check if output file path is absolute, else make it absolute!
	                if (outputFile != null && !outputFile.toString().equals("")
	                        && !outputFile.isAbsolute()) {
	                	checkedOutputFile = new File(outputFile.getAbsoluteFile().toString());
	                }
	    
	                try {
	                    // Copy the template to the output file
	                    Util.copyFile(checkedTemplateFile, outputFile, false);
	                    // Open the new word file (the actual output)
	                    try {
	                    	avariant[0] = new Variant(outputFile.getAbsoluteFile().toString());
	                    	document = documents.open(avariant);
	                    } catch(ComJniException cje) {
	                        LogHelper.logError(83, job, "FLE",
	                                    "Logger.FLE.error_io_read_command",
	                                Util.describeFile(checkedOutputFile),
	                                cje.getLocalizedMessage(), cje);
	                    }
	                } catch (IOException ioe) {
	                    // Error occured while copying template to output
	                    LogHelper.logError(84, job, "FLE",
	                                "Logger.FLE.error_io_copy",
	                            Util.describeFile(templateFile),
	                            Util.describeFile(outputFile),  ioe.getLocalizedMessage(), ioe);
	                    // Just open a new document
	                    document = documents.add();
	    
	                    // Save the new word file
	                    try {
	                    	avariant[0] = new Variant(checkedOutputFile.toString());
	                    	document.saveAs(avariant);
	                    } catch(ComJniException cje) {
	                        LogHelper.logError(85, job, "FLE",
	                                    "Logger.FLE.error_io_save",
	                                Util.describeFile(checkedOutputFile),
	                                cje.getLocalizedMessage(), cje);
	                    }
	                }
	            } else {
	                // Open a new word file as output if no template file used
	                document = documents.add();
	                outputFile.delete();
	    
	                File checkedOutputFile = this.outputFile;
	                // Check if output file path is absolute, else make it absolute!
	                if (outputFile != null && !outputFile.toString().equals("") && !outputFile.isAbsolute()) {
	                    checkedOutputFile = new File(outputFile.getAbsoluteFile().toString());
	                }
	                
	                // Save the new word file
	                try {
	                	avariant[0] = new Variant(checkedOutputFile.toString());
	                	document.saveAs(avariant);
	                } catch(ComJniException cje) {
	                    LogHelper.logError(82, job, "FLE",
	                                "Logger.FLE.error_io_save",
	                            Util.describeFile(checkedOutputFile),
	                            cje.getLocalizedMessage(), cje);
	                }
	            }
            } catch(ComJniException cje) {
                LogHelper.logError(86, job, "EXP",
                        "Logger.EXP.error_jacozoom_message",
                        "???",
                        cje.getLocalizedMessage(), cje);
            }

            if (document == null) {
                return;
            }

            // Get number of inline shapes to find out if and which OLE Objects are available
            try {
                inlineShapeCount = document.getInlineShapes().getCount();
            }
            catch(ComJniException cje) {
                LogHelper.logError(87, job, "EXP",
                        "Logger.EXP.error_jacozoom_message",
                        "???",
                        cje.getLocalizedMessage(), cje);
            }
            appendOLEObjects();
            testFind();
    	}
    }
    
    public void testFind() {
        try {
	        Selection sel = wordApplication.getSelection();
	        
	        Variant[][] args = new Variant[10][];
	        args[0]  = new Variant[] {new Variant("@AHA7@")};
	        args[1]  = new Variant[] {new Variant(true)};
	        args[2]  = new Variant[] {new Variant(true)};
	        args[3]  = new Variant[] {new Variant()};
	        args[4]  = new Variant[] {new Variant()};
	        args[5]  = new Variant[] {new Variant()};
	        args[6]  = new Variant[] {new Variant(true)};
	        args[7]  = new Variant[] {new Variant(1)};
	        args[8]  = new Variant[] {new Variant()};
	        args[9]  = new Variant[] {new Variant("")};
	        
	        sel.getFind().execute(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9]);
	    } catch(ComJniException cje) {
	        LogHelper.logError(88, job, "EXP",
	                    "Logger.EXP.error_jacozoom_message",
	                    "???",
	                    cje.getLocalizedMessage(), cje);
	    }
	    
    }


    public void appendOLEObjects() {
    	InlineShape shape;
    	OLEFormat oleFormat;
    	jcw.ms.Excel.Range rows;
    	jcw.ms.Excel.Range columns;
    	Worksheet worksheet;
        int rowCountOleWor;
        int columnCountOleWor;

    	jcw.ms.Graph.Range rangeOleGra;
        int rowCountOleGra;
        int columnCountOleGra;
        ChartJCW chartJCW;
        
        // Loop through all inline shapes (usually OLE Objects)
        for(int i = 1; i <= inlineShapeCount; i++) {
            try {
                shape = document.getInlineShapes().item(i);
                oleFormat = shape.getOLEFormat();
    
                if(oleFormat.getProgID().equals("Excel.Sheet.8") || oleFormat.getProgID().equals("Excel.Chart.8")) {
                	// Activate that OLE Object
		            oleFormat.activate();
		            // Get attached workbook and its first worksheet
		            worksheet = Worksheet.getWorksheetFromUnknown(Workbook.get_WorkbookFromUnknown(oleFormat.getObject()).getWorksheets().getItem(new Variant(1)));
		            rows = worksheet.getUsedRange().getRows();
		            columns = worksheet.getUsedRange().getColumns();
		            rowCountOleWor = rows.getCount();
		            columnCountOleWor = columns.getCount();
		            int firstRowOleWor = rows.getRow();
		            int firstColumnOleWor = columns.getColumn();
		            // Loop through the worksheet to collect the marker names (@...@) and store the range in a map
		            for (int k = firstRowOleWor; k < firstRowOleWor + rowCountOleWor; k++) {
		                for (int l = firstColumnOleWor; l < firstColumnOleWor + columnCountOleWor; l++) {
		                    String cell = worksheet.getCells().getItem(new Variant(k), new Variant(l)).toString().trim();
		                    if (cell.toString().startsWith("@") && cell.toString().endsWith("@")) {
		                        ValueHolder valueHolder = new ValueHolder();
		                        valueHolder.column = l;
		                        valueHolder.row = k;
		                        valueHolder.range = worksheet.getRange(new Variant("A1"));
		                        valueHolder.type = shape.getOLEFormat().getProgID().toString();
		                        markerMap.put(cell.toString(), valueHolder);
		                    }
		                }
	                }
                } else if(oleFormat.getProgID().equals("MSGraph.Chart.8")) {
	                // Activate that OLE Object
	                oleFormat.activate();
	                // Get the data sheet range of the attached chart
	                chartJCW = (ChartJCW) (Object) ChartJCW.getChartFromUnknown(oleFormat.getObject());
	                rangeOleGra = RangeJCW.getRangeFromUnknown(chartJCW.getApplication().getDataSheet().getCells().getCells().getItem(new Variant(2), new Variant(2)).getDispatch());
	                rowCountOleGra = 15;
		            columnCountOleGra = 15;
	        
		            // Loop through the data sheet to collect the marker names (@...@) and store the range in a map
		            for (int k = 1; k <= rowCountOleGra; k++) {
		                for (int l = 1; l <= columnCountOleGra; l++) {
		                    String cell = rangeOleGra.getCells().getItem(new Variant(k), new Variant(l)).toString().trim();
		                    if (cell.toString().startsWith("@") && cell.toString().endsWith("@")) {
		                        ValueHolder valueHolder = new ValueHolder();
		                        valueHolder.column = l;
		                        valueHolder.row = k;
		                        valueHolder.range = rangeOleGra;
		                        valueHolder.type = shape.getOLEFormat().getProgID().toString();
		                        markerMap.put(cell.toString(), valueHolder);
		                    }
		                }
	                }
                }
            }
            catch(ComJniException cje) {
                LogHelper.logError(89, job, "EXP",
                        "Logger.EXP.error_jacozoom_message",
                        "???",
                        cje.getLocalizedMessage(), cje);
            }
        }
    }

    public void appendBookmarks() {
        // Find all words with a bookmark
        try {
	        bookmarks = document.getBookmarks();
	        for(int i = 1; i <= bookmarks.getCount(); i++) {
	            // Get the bookmark
	        	Variant[] investor = new Variant[1];
        		investor[0] = new Variant(i);
	            Bookmark bookmark = bookmarks.item(investor);
	    
	            String bookmarkValue = bookmark.getRange().getText().toString();
	            bookmarkMap.put(bookmarkValue, bookmark);
	    
	            // Check if the bookmark is a Table
	            Range range = bookmark.getRange();
	            if (range.getInformation(12).getBoolean()) {
	                // Transfer the range into a Holder
	                ValueHolder valueHolder = new ValueHolder();
	                valueHolder.column = 1;
	                valueHolder.row = 1;
	                valueHolder.range = range.getRows();
	                valueHolder.type = "wordTable";
	                markerMap.put(bookmarkValue, valueHolder);
	            }
	        }
        }
        catch(ComJniException cje) {
            LogHelper.logError(90, job, "EXP",
                    "Logger.EXP.error_jacozoom_message",
                    "???",
                    cje.getLocalizedMessage(), cje);
        }
    }

    @Override
    public void close() {
    	if( this.enabled ) {
            // Save Word file if in open was no error
            if (document != null) {
                try {
                	document.save();
                	// unless the result is to be viewed, the document is closed and Word quits
                	if (!visible) {
                		document.close();
                		wordApplication.quit();
                	}
                } catch(ComJniException cje) {
                    LogHelper.logError(91, job, "FLE",
                                "Logger.FLE.error_io_save", 
                                cje.getLocalizedMessage(), cje);
                }
            }
    	}
    }

    /**
     * Sets the position where the following data is to be inserted.
     *
     * @param command   The command to be executed
     * @param exportData   The Export data fetched with the command
     * @param compiler  The compiler
     * @param job       The current sqljob
     * @param pattern   The pattern used to split the row resort definition
     */
    @Override
    public void setStartPosition(Command command, ExportData exportData,
                                 TorriRelCompiler compiler, SqlJob job,
                                 Pattern pattern) {
        String startCell = exportData.getStartCell();
        this.startCell = startCell;

        rowIndex = 0;

        Vector column = exportData.getExcelColumn();
        String[] rowResortParts = pattern.split(exportData.getRowResort());
        boolean transpose = exportData.getTranspose();
        boolean fillFormat = exportData.getFillFormat();
        boolean fillEmpty = exportData.getFillEmpty();

        // construct map
        columnMap = new HashMap<String, ExcelColumn>();

        Iterator it = column.iterator();
        while (it.hasNext()) {
            ExcelColumn excelColumn = (ExcelColumn) it.next();
            columnMap.put(excelColumn.getId().toUpperCase(), excelColumn);
        }
        this.rowResortParts = rowResortParts;
        this.transpose = transpose;
        this.fillFormat = fillFormat;
        this.fillEmpty = fillEmpty;
    }


    /**
     * Writes the header columns of the data view.
     *
     * @param command The sql command
     */
    @Override
    public void writeHeader(Command command, boolean enabled) {
    	if( enabled ) {
	        if(wordApplication == null) {
                return;
            }
    
            int positionTo = 0;
    
            Iterator columnIterator = command.getColumn().iterator();
    
            // Check if positions have to be changed
            int row = BaseExporter.getResortetRowPosition(command, rowIndex,
                    rowResortParts);
    
            while (columnIterator.hasNext()) {
                // Column without formatting but with special handling of the insertion position in excel
                ColumnData columnData = (ColumnData) columnIterator.next();
                int col = positionTo;
    
                // Check column position
                ExcelColumn exportColumn = (ExcelColumn) columnMap.get(columnData.getId()
                                                                              .toUpperCase());
    
                // if exportColumn exists and has a position set, we will use it
                if ((exportColumn != null) && (exportColumn.getColumnPosition() > 0)) {
                    col = exportColumn.getColumnPosition() - 1;
                }
                
                // Check whether cell position is marked with OLE Object or Bookmark
                Object marker = markerMap.get(startCell);
                ValueHolder valueHolder = (ValueHolder) marker;
                rowOffset = 0;
                columnOffset = 0;
                // Check for table wordTable to adapt the r,c position
                if(valueHolder != null) {
                    rowOffset = valueHolder.row - 1;
                    columnOffset = valueHolder.column - 1;
                }
                int row_Pos = -1;
                int col_Pos = -1;
                // Get relative or absolute position of the output cell
                row_Pos = getCell_Pos(true, row-1, col, transpose);
                col_Pos = getCell_Pos(false, row-1, col, transpose);
                
	            // Insert the value of the column id
	            String value = columnData.getId();
                boolean writeWord = true;
		
		        // Check if OLE Object: useCase: append into (an) OLE Object(s)
		        if(marker instanceof ValueHolder) {
		            if(valueHolder.type.equals("Excel.Sheet.8") || valueHolder.type.equals("Excel.Chart.8")) {
		               jcw.ms.Excel.Range r = (jcw.ms.Excel.Range) valueHolder.range;
		               if(r != null) {
    	                   try {
    	                       r = r.getOffset(new Variant(row_Pos), new Variant(col_Pos));
    	                       r.setValue(new Variant(value));
    	                       r.release();
    	                       writeWord = false;
    	                   } catch(ComJniException cje) {
    	                       LogHelper.logError(92, job, "EXP",
    	                                   "Logger.EXP.error_jacozoom_fillcell",
    	                                   "???", String.valueOf(col_Pos),
    	                                   String.valueOf(row_Pos),
    	                                    cje.getMessage(), cje);
    	                   }
    		           }
		            }
	    
		            // Check if OLE Object: useCase: append into (an) OLE Object(s)
		            if(valueHolder.type.equals("MSGraph.Chart.8")) {
			           jcw.ms.Graph.Range r = (jcw.ms.Graph.Range) valueHolder.range;
			           if(r != null) {
    	                   try {
    	                       r.getCells().setItem(new Variant(row_Pos + 1), new Variant(col_Pos + 1), new Variant(value));
    	                       writeWord = false;
    	                   } catch(ComJniException cje) {
    	                       LogHelper.logError(93, job, "EXP",
    	                                   "Logger.EXP.error_jacozoom_fillcell",
    	                                   "???", String.valueOf(col_Pos + 1),
    	                                   String.valueOf(row_Pos + 1),
    	                                   cje.getMessage(), cje);
    	                   }
    		           }
		            }
		        }
		        if(writeWord) {
    	            try { 
			           Selection sel = wordApplication.getSelection();
			    
			           // Find the word location
				       Variant[][] args = new Variant[9][];
				       args[0]  = new Variant[] {new Variant(startCell)};
				       args[1]  = new Variant[] {new Variant(true)};
				       args[2]  = new Variant[] {new Variant(true)};
				       args[3]  = new Variant[] {new Variant()};
				       args[4]  = new Variant[] {new Variant()};
				       args[5]  = new Variant[] {new Variant()};
				       args[6]  = new Variant[] {new Variant(true)};
				       args[7]  = new Variant[] {new Variant(1)};
				       args[8]  = new Variant[] {new Variant()};
			           sel.getFind().execute(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
		    
    		           // Check if the range is in a table
		    	       if (sel.getRange().getInformation(12).getBoolean()) {
                           // Keep a copy of the found range
		    		       rangeBackup = sel.getRange().getDuplicate();

                           // Go back to the found range
                           sel.goTo(new Variant[] {new Variant(9)}, new Variant[] {new Variant()},
                                   new Variant[] {new Variant()}, new Variant[] {new Variant(rangeBackup)});
    
                           // Go to table column
    		    	       args = new Variant[4][];
	    	    	       args[0] = new Variant[] {new Variant(1)};
	    	    		   args[1] = new Variant[] {new Variant(1)};
	    	    		   args[2] = new Variant[] {new Variant(12)};
	    	    		   args[3] = new Variant[] {new Variant(col_Pos)};
	    	    		   sel.moveRight(args[2], args[3]);

                           // Set cursor position to position in the table
	    	    		   args[0] = new Variant[] {new Variant(5)};
	    	    		   args[1] = new Variant[] {new Variant(row_Pos)};
	    	    		   sel.moveDown(args[0], args[1]);

                           // Set cursor one position up
	    	    		   args[1] = new Variant[] {new Variant(1)};
	    	    		   sel.moveUp(args[0], args[1]);
    		    
	    	    		   sel.typeText(value);
		    	       } else {
                           // Not in a table so export the text, separated as the data rows are
	    	    		   sel.typeText((positionTo > 0 ? " " : "") + value + (columnIterator.hasNext() ? "" : "\r\n"));
		    	       }
		    		    		    
    		        } catch(ComJniException cje) {
	    			    LogHelper.logError(94, job, "EXP",
	    		                "Logger.EXP.error_jacozoom_fillcell",
	    					    "???", String.valueOf(col_Pos),
	    					    String.valueOf(row_Pos - 1), cje.getMessage(), cje);
	    		    }
    		    }
                positionTo++;
            }
    	}
        rowIndex = 0;
    }
    
	/**
	 * Returns the absolute position of the output cell.
	 * Choosing whether row or column (flagRow) and whether for uncrossed or crossed output (transpose)
	 * 
	 * @param flagRow true for row, false for column
	 * @param row
	 * @param col
	 * @param transpose
	 */
	public int getCell_Pos(boolean flagRow, int row, int col, boolean transpose) {
        // If transposed, swap row and column
	    if(transpose == true) {
	        int temp = col;
	        col = row;
	        row = temp;
        }

		// Start row and column is 1 but they are now 0
		int r = row + rowOffset;
		int c = col + columnOffset;
		if(r < 0 || c < 0 || r > 65535 || c > 255) {
	        r = Math.min(Math.max(0, r), 65535);
	        c = Math.min(Math.max(0, c), 255);
        }
		if(flagRow) {
	        return r;
        } else {
	        return c;
        }
	}

    /**
     * Writes the list of data according to the sql command. The write process
     * can be aborted if needed.
     *
     * @param command   The sql command
     * @param resultSet The resultset
     * @param lobData   An array containing strings read from BLOBs or CLOBs.
     * @param bindings  The javascript bindings used to write the whole row
     */
    @Override
    public void writeData(Command command, ResultSet resultSet, String[] lobData,
                          Bindings bindings) {
        if(wordApplication == null) {
            return;
        }

        boolean firstCellInRow = true;
        if (rowIndex > 0) {
            textBuffer.append("\r\n");
        }
        Iterator columnIterator = command.getColumn().iterator();

        int col;
        int row = BaseExporter.getResortetRowPosition(command, rowIndex, rowResortParts);

        // Check if positions have to be changed
        int currentCol = 0;
        while (columnIterator.hasNext()) {
            // Column without formatting but with special handling of the insertion position in excel
            ColumnData columnData = (ColumnData) columnIterator.next();
            col = currentCol;

            // Check column position
            ExcelColumn exportColumn = (ExcelColumn) columnMap.get(columnData.getId()
                                                                             .toUpperCase());

            // if exportColumn exists and has a position set, we will use it
            if ((exportColumn != null) && (exportColumn.getColumnPosition() > 0)) {
                col = exportColumn.getColumnPosition() - 1;
            }
            if (firstCellInRow == false) {
                textBuffer.append(" ");
            }
        	// Get the current cells value
            String value = null;
            if (bindings != null) {
                // JavaScript binding
                value = SqlValueConverter.objectToString(bindings.get(columnData.getId()),
                                                         columnData);
            } else if (resultSet == null) {
                // String based value
                value = lobData[currentCol];
            } else {
                // Cursor based
                value = SqlValueConverter.objectToString(SqlValueConverter.getResultValue(resultSet,
                                                                                          columnData),
                                                         columnData);
            }
            textBuffer.append(value);
            String cellFormat = null;

            if (exportColumn != null) {
                cellFormat = exportColumn.getNumberFormat();
            }
            // Check whether cell position is marked with OLE Object or Bookmark
            Object marker = markerMap.get(startCell);
            ValueHolder valueHolder = (ValueHolder) marker;
            rowOffset = 0;
            columnOffset = 0;
            // Check for table wordTable to adapt the r,c position
            if(valueHolder != null) {
                rowOffset = valueHolder.row - 1;
                columnOffset = valueHolder.column - 1;
            }
            int row_Pos = -1;
            int col_Pos = -1;
            // Get relative or absolute position of the output cell
            row_Pos = getCell_Pos(true, row, col, transpose);
            col_Pos = getCell_Pos(false, row, col, transpose);
                
            boolean writeWord = true;
		
		    // Check if OLE Object: useCase: append into (an) OLE Object(s)
		    if(marker instanceof ValueHolder) {
		        if(valueHolder.type.equals("Excel.Sheet.8") || valueHolder.type.equals("Excel.Chart.8")) {
		           jcw.ms.Excel.Range r = (jcw.ms.Excel.Range) valueHolder.range;
		           if(r != null) {
	                   try {
	                       r = r.getOffset(new Variant(row_Pos), new Variant(col_Pos));
	                       r.setValue(new Variant(value));
	                       
	                       if(bindings != null) {
	                           ExcelTypeConverter.obj2zoom(bindings.get(columnData.getId()), columnData, r, cellFormat, fillFormat, fillEmpty);
	                       } else if (resultSet == null) {
	                           ExcelTypeConverter.obj2zoom(SqlValueConverter.stringToObject(lobData[currentCol],
	                                   columnData), columnData, r, cellFormat, fillFormat, fillEmpty);
	                       } else {
	                           ExcelTypeConverter.obj2zoom(SqlValueConverter.getResultValue(resultSet,
	                               columnData), columnData, r, cellFormat, fillFormat, fillEmpty);
	                       }
	                        
	                       r.release();

	                       writeWord = false;
	                   } catch(ComJniException cje) {
	                       LogHelper.logError(95, job, "EXP",
	                                   "Logger.EXP.error_jacozoom_fillcell",
	                                   "???", String.valueOf(col_Pos),
	                                   String.valueOf(row_Pos),
	                                   cje.getMessage(), cje);
	                   }
		           }
		        }
	    
		        // Check if OLE Object: useCase: append into (an) OLE Object(s)
		        if(valueHolder.type.equals("MSGraph.Chart.8")) {
		           jcw.ms.Graph.Range r = (jcw.ms.Graph.Range) valueHolder.range;
		           if(r != null) {
	                   try {
		                   r.getCells().setItem(new Variant(row_Pos + 1), new Variant(col_Pos + 1), new Variant(value));
	                       writeWord = false;
	                   } catch(ComJniException cje) {
	                       LogHelper.logError(96, job, "EXP",
	                                   "Logger.EXP.error_jacozoom_fillcell",
	                                   "???", String.valueOf(col_Pos + 1),
	                                   String.valueOf(row_Pos + 1),
	                                   cje.getMessage(), cje);
	                   }
		           }
		        }
		    }
		    if(writeWord) {
	            try { 
		           Selection sel = wordApplication.getSelection();
		    
			       // Find the word location
			       Variant[][] args = new Variant[10][];
			       args[0]  = new Variant[] {new Variant(startCell)};
			       args[1]  = new Variant[] {new Variant(true)};
			       args[2]  = new Variant[] {new Variant(true)};
			       args[3]  = new Variant[] {new Variant()};
			       args[4]  = new Variant[] {new Variant()};
			       args[5]  = new Variant[] {new Variant()};
			       args[6]  = new Variant[] {new Variant(true)};
			       args[7]  = new Variant[] {new Variant(1)};
			       args[8]  = new Variant[] {new Variant()};
			       args[9]  = new Variant[] {new Variant("")};
			       sel.getFind().execute(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8]);
	    
			       // Check if the range is in a table
		    	   if (sel.getRange().getInformation(12).getBoolean()) {
		    		   rangeBackup = sel.getRange().getDuplicate();

		    		   // Go back to the found range
		    		   sel.goTo(new Variant[] {new Variant(9)}, new Variant[] {new Variant()},
		    		           new Variant[] {new Variant()}, new Variant[] {new Variant(rangeBackup)});

		    		   args = new Variant[4][];
	    	    	   args[0] = new Variant[] {new Variant(1)};
	    	    	   args[1] = new Variant[] {new Variant(1)};
	    	    	   args[2] = new Variant[] {new Variant(12)};
	    	    	   args[3] = new Variant[] {new Variant(col_Pos)};
	    	    	   sel.moveRight(args[2], args[3]);
	    	    	   
	    	    	   args = new Variant[2][];
	    	    	   args[0] = new Variant[] {new Variant(5)};
	    	    	   args[1] = new Variant[] {new Variant(row_Pos)};
	    	    	   sel.moveDown(args[0], args[1]);
	    	    	   
	    	    	   sel.typeText(value);
		    	   } else {
	    	    	   sel.typeText(textBuffer.toString());
		    	   }
		    		    		    
		        } catch(ComJniException cje) {
			        LogHelper.logError(97, job, "EXP",
						        "Logger.EXP.error_jacozoom_fillcell",
						        "???", String.valueOf(col_Pos),
						        String.valueOf(row_Pos - 1), cje.getMessage(), cje);
		        }
		    }

            textBuffer.setLength(0);
            
		    firstCellInRow = false;
            currentCol++;
            firstCell = false;
        }
        rowIndex++;
    }


    /**
     * Opens an element corresponding to a cell range. Nothing to do for Word.
     *
     * @param command The sql command providing the meta data
     */
    @Override
    public void openElement(Command command) {
    }


    /**
     * Closes an element by searching the start marker in the document.
     *
     * @param command The sql command providing the meta data
     */
    @Override
    public void closeElement(Command command) {
        Object hold = null;

        if(this.enabled) {
            try {
                Selection sel = wordApplication.getSelection();
    
                // Find Tablename
                Variant[][] args = new Variant[10][];
                args[0]  = new Variant[] {new Variant(startCell)};
                args[1]  = new Variant[] {new Variant(true)};
                args[2]  = new Variant[] {new Variant(true)};
                args[3]  = new Variant[] {new Variant()};
                args[4]  = new Variant[] {new Variant()};
                args[5]  = new Variant[] {new Variant()};
                args[6]  = new Variant[] {new Variant(true)};
                args[7]  = new Variant[] {new Variant(1)};
                args[8]  = new Variant[] {new Variant()};
                args[9]  = new Variant[] {new Variant("")};
                sel.getFind().execute(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9]);
            } catch(ComJniException cje) {
                LogHelper.logError(98, job, "EXP",
                        "Logger.EXP.error_jacozoom_message",
                        "???",
                        cje.getLocalizedMessage(), cje);
            }
        }
    }


    /**
     * Writes a sample text into a bookmark of the given document.
     *
     * @param document The document
     */
    private void addBeispieltext(Document document) {
        Variant[] gotoWhat     = {new Variant(-1)};
        Variant[] gotoWhich    = {new Variant(2)};
        Variant[] bookmarkName = {new Variant()};
        Variant[] headingStyle = {new Variant("\u00dcberschrift 2")};
        Variant[] textName     = {new Variant("AHA_Text")};
        document.getBookmarks().item(bookmarkName).getRange().setText("bookmarki");
    }


    /**
     * Adds a sample table with heading and entry styles.
     *
     * @param application The word application
     * @param selection   The current selection
     * @param document    The document
     */
    private void addBeispieltabelle(Application application, Selection selection, _Document document) {
        Variant[] gotoWhat              = {new Variant(-1)};
        Variant[] gotoWhich             = {new Variant()};
        Variant[] gotoCount             = {new Variant()};
        Variant[] defaultTableBehaviour = {new Variant(1)};
        Variant[] autoFitBehaviour      = {new Variant(1)};
        int rows    = 3;
        int columns = 2;
        Variant[] headingStyle = {new Variant("Tabelle\u00dcberschrift")};
        Variant[] dataStyle    = {new Variant("TabelleEintrag")};
        Variant[] unit         = {new Variant(5)};
        Variant[] count        = {new Variant(1)};
        Logger.getLogger("INFO").info("F\u00fcge Beispieltabelle ein ...");
        selection.goTo(gotoWhat, gotoWhich, gotoCount, new Variant[] {new Variant("AHA_Tabelle")});
        document.getBookmarks().setDefaultSorting(0);
        document.getBookmarks().setShowHidden(false);
        document.getTables().add(selection.getRange(), rows, columns, defaultTableBehaviour, autoFitBehaviour).getRows()
                .setLeftIndent(application.inchesToPoints(0.5F));
        selection.typeText("Wert");
        selection.setStyle(headingStyle);
        selection.moveRight();
        selection.typeText("Beschreibung");
        selection.setStyle(headingStyle);
        selection.moveRight();
        selection.typeText("01");
        selection.setStyle(dataStyle);
        selection.moveRight();
        selection.typeText("Beschreibung zu 01");
        selection.setStyle(dataStyle);
        selection.moveRight();
        selection.typeText("02");
        selection.setStyle(dataStyle);
        selection.moveRight();
        selection.typeText("Beschreibung zu 02");
        selection.setStyle(dataStyle);
        selection.moveDown(unit, count);
        selection.typeParagraph();
    }


    /**
     * Adds a table of contents at the current selection.
     *
     * @param selection The current selection
     * @param document  The document
     */
    private void addTableOfContents(Selection selection, _Document document) {
        Variant[] gotoWhat              = {new Variant(-1)};
        Variant[] gotoWhich             = {new Variant()};
        Variant[] gotoCount             = {new Variant()};
        Variant[] gotoName              = {new Variant("Inhaltsverzeichnis")};
        Variant[] useHeadingStyles      = {new Variant(true)};
        Variant[] upperHeadingLevel     = {new Variant(1)};
        Variant[] lowerHeadingLevel     = {new Variant(3)};
        Variant[] useFields             = {new Variant(false)};
        Variant[] tableId               = {new Variant()};
        Variant[] rightAlignPageNumbers = {new Variant(true)};
        Variant[] includePageNumbers    = {new Variant(true)};
        Variant[] addedStyles           = {new Variant()};
        Variant[] useHyperlinks         = {new Variant(true)};
        Variant[] hidePageNumbersInWeb  = {new Variant(true)};
        Variant[] useOutlineLevels      = {new Variant(true)};
        Logger.getLogger("INFO").info("F\u00fcge Inhaltsverzeichnis ein ...");
        selection.goTo(gotoWhat, gotoWhich, gotoCount, gotoName);
        document.getBookmarks().setDefaultSorting(0);
        document.getBookmarks().setShowHidden(false);
        selection.typeText(" ");
        document.getTablesOfContents()
                .add(selection.getRange(), useHeadingStyles, upperHeadingLevel, lowerHeadingLevel, useFields, tableId,
                        rightAlignPageNumbers, includePageNumbers, addedStyles, useHyperlinks, hidePageNumbersInWeb,
                        useOutlineLevels);
    }

  @Override
  public void release()
  {
    if (document != null)
    {
        document.release();
      document = null;
    }

    if (documents != null)
    {
        documents.release();
      documents = null;
    }

    
    if (wordApplication != null)
    {
        wordApplication.release();
      wordApplication = null;
    }

      System.gc();
  }
  // Locking methods:


  @Override
  public boolean allocateResources(Command requestingCommand)
  {
    if (allocatedCommand == null)
    {
      allocatedCommand = requestingCommand;

      return true;
    } else
        if (allocatedCommand == requestingCommand)
        {
          return true;
        } else
      {
        return false;
      }
  }


  @Override
  public void deallocateResources(Command requestingCommand)
  {
    if (allocatedCommand == requestingCommand)
    {
      allocatedCommand = null;
    }
  }
}
