package com.torrirel.importer;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;
import com.torrirel.data.Command;
import com.torrirel.data.Preferences;
import com.torrirel.data.ScanColumn;
import com.torrirel.exporter.JacoZoom;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jcw.ms.Excel.Application;
import jcw.ms.Excel.Range;
import jcw.ms.Excel.Sheets;
import jcw.ms.Excel.Workbook;
import jcw.ms.Excel.Workbooks;
import jcw.ms.Excel.Worksheet;

/**
 * Scan and Read Excel import file
 * Excel import uses the JacoZoom library
 */
public class ExcelImporter implements ImporterInterface{

	Application excelApp;            // this should be a single JacoZoom session
	Workbooks workbooks;
	Workbook workbook;
	Sheets sheets=null;
	String sourceName;
	Command command;

    public Hashtable sheetsByName =null;
    public boolean noSheets = false;
    
    boolean readable = true;
    
	Worksheet worksheet;
	Range scanRange;
	/**
	 * row and column are zero-based offsets from A1, used with getOffset.
	 */
	int row = 0; //start reading from 0 to match Excel interface
	int column = 0; // start reading from column A
	int columnCount = -1;
	
	/**
	 * The JacoZoom library is registered before any Excel object is created.
	 */
	public ExcelImporter(Command command,Preferences prefs){
		super();
		this.command= command;

		// initiate jacozoom
		JacoZoom.registerLib();		    
	}


	/**
	 * Open file and allocate all resources
	 */
	@Override
	public void open(String sourceName,String fileEncoding){         
		this.sourceName=sourceName;
		sheets = loadSheets(new File(sourceName));
		

	}

	
	/**
	 * Starts Excel, opens the workbook and returns its sheets.
	 * Sheets by name are buffered separately in getSheetByName.
	 *   
	 * @param _filename
	 * @return
	 */
	private Sheets loadSheets(File _filename){
		File filename = _filename;
		try{						
			excelApp = new Application();
			excelApp.setVisible(true);

			Workbooks workbooks = excelApp.getWorkbooks();
			if (_filename != null && !_filename.toString().equals("") && !_filename.isAbsolute())
				filename = new File(_filename.getAbsoluteFile().toString());
			sheets = workbooks.open(filename.toString()).getWorksheets();
		}
		catch (ComJniException jniex) {
			LogHelper.logError(181,null,"FLE","Logger.FLE.error_open",filename.toString(),jniex.getLocalizedMessage(),jniex);
		}
		
		// noSheets tells callers that the workbook could not be opened.
		if (sheets == null ) noSheets=true;

		return sheets;
	}

	
	/**
	 * close resources
	 * quit=true will close application immediately, else Excel stays open
	 */
	@Override
	public void close(boolean quit){

		// Cached worksheets are released before the collections and the application.
		if (sheetsByName!=null){
            Enumeration enumr = sheetsByName.elements();
  		
  		   while (enumr.hasMoreElements()) {  
  			((Worksheet)enumr.nextElement()).release();
  		   }
		}
    try{
    if (sheets != null) {sheets.release();sheets=null;};
	if (workbook      != null) { workbook.release();workbook = null;}
	if (workbooks     != null) {workbooks.close(); workbooks.release(); workbooks=null;  }
	
	if (excelApp      != null) { 
		// With quit false, Excel stays open and only the wrapper is released.
		if (quit) {
    	excelApp.setVisible(false);
		excelApp.quit(); }
		excelApp.release(); 
		excelApp=null;  }
	
	System.gc();
    
	}catch(ComJniException jniex){
        LogHelper.logError(43,command,"EXP","Logger.EXP.error_jacozoom_close_workbook",(command==null?"???":command.getId()),this.sourceName,jniex.getMessage(),jniex);        	
	}

}
	
    

	/**
	 * this does not belong to elementary import or scan functions (not used for database), but it is used to initiate
	 * input field for sheets in import dialog
	 * @return list of sheet names 
	 */
	public String[] fillSelections(){
		Variant sheet;
		Worksheet worksheet;
		String[] selections;
		
		try{
 		    // Excel collections are 1-based, so item i goes to selections[i-1].
 		    selections = new String[sheets.getCount()];
			for (int i = 1; i <= sheets.getCount(); i++){
  				sheet = sheets.getItem(new Variant(i));
  				worksheet=Worksheet.getWorksheetFromUnknown(sheet);
  				selections[i-1] = worksheet.getName();
   		    } 
		}catch(ComJniException jniex){
			LogHelper.logError(186,null,"EXP","Logger.EXP.error_import_fill_selections",jniex);        	
			selections = new String[0];
		}

		return selections;
	}

	public Worksheet getSheetByName(Sheets sheets,String name){
        // Rebuilt on every call. Names are matched case-insensitively by upper-casing, so "sheet1"
        // finds "Sheet1". An unknown name returns null.
        sheetsByName = new Hashtable();
	   for (int i = 1; i <= sheets.getCount(); i++){
		Variant sheet = sheets.getItem(new Variant(i));
		Worksheet worksheet=Worksheet.getWorksheetFromUnknown(sheet);
		sheetsByName.put(worksheet.getName().toUpperCase(),worksheet);
	   } 
	   return (Worksheet) sheetsByName.get(name.toUpperCase());
	}
	

	/**
	 * Reads the next row as cells. The first call detects the column count
	 * from the first empty cell.
	 * 
	 * @return
	 */
	public ImportCell[] readNextLine() {
		Vector vector = new Vector(); 		
		ImportCell c;
		boolean useable=false; // must reset before read if this loop if copied. object may remain end column 
		
		// read from the beginning to the end to detect column count
		if (columnCount==-1){

			// The first call scans right to the first empty cell, and that count fixes the width
			// for all later rows. E.g. A to C filled and D empty gives columnCount 3. An empty
			// first cell gives 0.
			for (int i=0;;i++){
				Range r = scanRange.getOffset(new Variant(row),new Variant(column+i) );
				c = (ImportCell)scan(r);
				r.release();
				if (c!=null && c!=null && !c.getValue().equals("")){
					vector.add(c);
					useable=true;
				}
				
				if (c==null || c.getValue().equals("")){
					columnCount=vector.size();	
					break;
				}
			}
			
		}else{
			// copy cell values to memory begin to end
			for (int i=0;i<columnCount;i++){
				Range r = scanRange.getOffset(new Variant(row),new Variant(column+i) );
				c = (ImportCell)scan(r);
				r.release();
				vector.add(c);
				if (c!=null && c!=null && !c.getValue().equals(""))
					useable=true;
			}
		}
		
		
		  // A row whose cells are all empty returns null without advancing row, so reading stops
		  // there.
		  if (useable){
	        	ImportCell[] cells = new ImportCell[columnCount]; // get size, initite array
	        	vector.copyInto(cells);
	 
	        	row++;
	        	
	        	return cells;
		
		  } else return null;
    }
    		
    
    
    
    
    /**
	 * Set position (row, column) according to following parameters
	 * get sheet name (used to put to sheet name variable for Range objects
	 * start row and column can be changed here
	 * 
	 * @param name
	 * @param startRow
	 * @param startCol
	 * @param copyHeader
	 */
    public void setScanPositions(String name,int startRow,int startCol,boolean copyHeader){
		  try {
			 worksheet=getSheetByName(sheets,name);
             worksheet.activate();
	
			 // All reads are offsets from A1, so startRow and startCol are zero-based.
			 scanRange = worksheet.getRange(new Variant("A1"));
			 
			 } 
		 catch (ComJniException jniex) {
			 LogHelper.logError(187,null,"EXP","Logger.EXP.error_import_getScanPositions",name,startRow,startCol,jniex); }
		 // E.g. startRow 1 with copyHeader gives row 0, so the header row is read by the first
		 // call.
		 if (copyHeader)
			 this.row = startRow-1;  // if we copy header from import to database, scan line functions must skip header 
		 else
			 this.row = startRow;

		 this.column = startCol;
	}
	
	/**
	 * read header
	 * 
	 * @return header cells
	 */
	@Override
	public ImportCell[] readheader() {
		if (!readable)
			return null;
		ImportCell[] impcell = null;
		try {		
			impcell = readNextLine();
		} catch (ComJniException jniex) {
			LogHelper.logError(188,null,"EXP","Logger.EXP.error_import_readLine",jniex); } 
		
		return impcell;
	}
	

	@Override
	public ImportCell[] scanheader() {
		ImportCell[] impcell = null;
		try {
			impcell = readNextLine();
		} catch (ComJniException jniex) {
			LogHelper.logError(188,null,"EXP","Logger.EXP.error_import_readLine",jniex); } 
		
		return impcell;
	}	
	/**
	 * TODO: Importer should save both Excel value from which the data is read (important when datatype is changed)
	 * and text how it has been displayed in time when original is exported to Excel
	 * field "value" must be possible to modify 
	 * 
	 * 
	 * @see com.torrirel.importer.ImporterInterface#readLine()
	 */
	@Override
	public ImportCell[] readLine() {
		if (!readable)
			return null;
		ImportCell[] impcell = null;
		try {
			impcell = readNextLine();
		} catch (ComJniException jniex) {
			LogHelper.logError(189,null,"EXP","Logger.EXP.error_import_readLine",jniex); } 

		return impcell;
		
	}
	

	@Override
	public ImportCell[] scanLine() {
		ImportCell[] impcell = null; 
		try {
			impcell = readNextLine();
		} catch (ComJniException jniex) {
			LogHelper.logError(189,null,"EXP","Logger.EXP.error_import_readLine",jniex); }
		
		return impcell;
		
	}

	
	/**
	 * Read line as values and format value to match scan columns
	 * using getValue, or getText for TIME columns
	 *  
	 * @return
	 */
	public String[] readLineasValue(Vector columnm_model) {
		
		if (!readable){return null;}
		// Without a prior header read, the width comes from the number of scan columns.
		if (columnCount==-1) columnCount=columnm_model.size(); // no header read: the scan columns' count
		
		String[] values = null;	
			
        try{		
		  Vector vector = new Vector(); 
		  values = null;
 		  int i;
 		  boolean useableContent=false; // must reset before read if this loop if copied. object may remain end column 
		  for (i=0;i<columnCount;i++){
			String value;  
			Range r = scanRange.getOffset(new Variant(row),new Variant(column+i) );
			
			// TIME columns take the displayed text. All others take the cell's value as a string.
			switch(((ScanColumn)columnm_model.get(i)).getDatatype()){	
					case java.sql.Types.TIME: value = r.getText().toString();break;
				default: value = r.getValue().toString();        						
			}
			
			vector.add(value);
			if (value!=null && !value.equals("")) useableContent=true;
		  }
		  
		if (useableContent){
		  // i equals columnCount after the loop.
		  values = new String[i]; // get size, initite array
		  vector.copyInto(values);
		  row++;	    	
		  return values;
		}else
		  return null;	
		
        }catch(ComJniException jniex){
        	LogHelper.logError(190,null,"EXP","Logger.EXP.error_import_readLine",jniex);		
		}
		return values;
	
	}
	
	
    public int getColumns(){
    	return this.columnCount;
    }
    
    
    /* returns [column,row]
     * row and column from zero based */
    public static int[] splitCellName(String Ref){
    	int arr[]=new int[2];
    	
    	// References shorter than two characters give null. Only one- or two-letter columns are
    	// handled, in either case.
    	if (Ref.length()<2) return null;
    	
    	// A digit in second place means a one-letter column, e.g. "B3" gives [1,2].
    	if (!("0123456789".indexOf(Ref.substring(1,2))==-1)){
    		arr[0]=Ref.substring(0,1).toUpperCase().codePointAt(0)-65;
    		arr[1]=Integer.parseInt(Ref.substring(1))-1;
    	} else{
    		// Two letters: "AA10" gives column 0*26+26+0 = 26 and row 9.
    		arr[0]=(Ref.substring(0,1).toUpperCase().codePointAt(0)-65)*26+26;
    		arr[0]=arr[0]+(Ref.substring(1,2).toUpperCase().codePointAt(0)-65);
    		arr[1]=Integer.parseInt(Ref.substring(2))-1;
    	}
    	
    	return arr;
    }

    /**
     * JacoZoom cannot tell if it formula or actual value number only 
     * Data type discovering and DateFormat should be left out here, and should be left
     * to scancolumn. Only returns that value to memory it is in Excel cell.
     * 
     * TODO: modify Exporter to remove date as text and value workaround
     * 
     * @param single cell to read from
     * @return struct ImportCell
     */
	public ImportCell scan(Range sourceCell){
		ImportCell cell = new ImportCell();
		
		// Each cell costs seven property reads on the Excel range, all kept as strings.
		cell.setText(sourceCell.getText().toString()); 
		cell.setValue(sourceCell.getValue().toString());
		cell.setValue2(sourceCell.getValue2().toString());
		cell.setNumberFormat(sourceCell.getNumberFormat().toString());
		cell.setNumberFormatLocal(sourceCell.getNumberFormatLocal().toString());
		
		cell.setFormulaR1C1(sourceCell.getFormulaR1C1().toString());
		cell.setFormulaR1C1Local(sourceCell.getFormulaR1C1Local().toString());

		return cell;
	}
	

	
}
