package com.torrirel.importer;

import com.torrirel.data.Command;
import com.torrirel.data.Preferences;
import com.torrirel.log.LogHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * Scan and Read CSV import file.
 * Uses general interface ImporterInterface.
 */
public class CSVImporter implements ImporterInterface{
	FileInputStream fileStream=null;
	InputStreamReader reader=null;
	Command command;
    
	public String lineSeparator; // TODO: check if we need this
    public String fieldSeparator; 
	
    public boolean openFailed=false;
    // buffer to read the next part of the file
    char[] buffer=new char[1024];
    String pending = "";
    String defaultDelimiter = ";";
    
    // when to stop logging in case of read errors
    Integer errorCount = 0;


    
	/** constructor
	 *  reading lines to memory, and them splitting  columns quick
	 */
	public CSVImporter(Command command,String lineSeparator, String fieldSeparator, Preferences prefs){
		super();
        this.command= command;
		this.lineSeparator = lineSeparator;         
        // IMPORTANT: do not use system default line separator.

		this.lineSeparator = lineSeparator.replace("\\r", "\r");
		this.lineSeparator = this.lineSeparator.replace("\\n", "\n");
        
        this.fieldSeparator=fieldSeparator;
	}
   
	
	/**
	 * Open file and allocate all resources
	 */
	@Override
	public void open(String sourceName,String fileEncoding){             
		try {
			fileStream = new FileInputStream(sourceName);
		} catch (FileNotFoundException e) {
		    LogHelper.logError(104,command,"FLE","Logger.FLE.error_not_found",sourceName);
			// The reader stays null after this, so callers must check openFailed before reading.
			openFailed=true; //do not process anything if this flag is not false
			return;
		}
		try {
			reader=new InputStreamReader(fileStream,fileEncoding);
		} catch (UnsupportedEncodingException e) {
			LogHelper.logError(105, command, "FLE","Logger.FLE.error_wrong_encoding_using_systemdefault",fileEncoding);
			// Falls back to the platform default charset when the given encoding is unknown to
			// Java.
			reader=new InputStreamReader(fileStream); //use default system encoding if not in Java list
		}
	}
    
	/**
	 * Close reader and file
	 */
	@Override
	public void close(boolean cancel) {

		try{
		   // Closing the InputStreamReader also closes fileStream. The second close has no further
		   // effect on it.
		   reader.close(); //do we need to close both, or does close both if just one?
		   fileStream.close();
		}catch (IOException ioe) {
			LogHelper.logError(176,command,"FLE","Logger.FLE.error_io_save_file2",ioe.getLocalizedMessage(),ioe);
	    }
		
	}


	/**
	 * Read next line and assign columns.
	 *    
	 * @return cells of the line, or null if nothing is left
	 */
	private ImportCell[] readNextLine() {
		// pending holds characters already read but not yet returned. Chunks of up to 1024
		// characters are added until it contains a full separator or the stream ends.
		int sz=0;
        String line = null;
        ImportCell[] cells = null;
        
        // -2 means nothing read yet, distinct from -1 for end of stream.
        sz=-2;

        int startNewLineSeparator=pending.indexOf(lineSeparator);
        
 		while(sz!=-1 && startNewLineSeparator==-1){
			
	 			try {
	 				sz=reader.read(buffer);
				} catch (IOException e) {
					// After an IOException, sz keeps its previous value, so the loop tries again.
					// Errors 1 to 9 are logged as read errors, the 10th as too many errors, and
					// later ones are not logged.
					errorCount++;
					// if system is stuck because of binary data with no line separator
	    			if (errorCount == 10)
	    				LogHelper.logError(errorCount, 184, command, "FLE", "Logger.FLE.error_too_many_errors", e.getLocalizedMessage(), e);
	    			else if (errorCount < 10)
	    				LogHelper.logError(errorCount, 177, command, "FLE","Logger.FLE.error_io_read_line",e.getLocalizedMessage(),e);
				}
        		if (sz!=-1){
        	        pending=pending+new String(buffer,0,sz);
        	        // Searching the whole pending text finds a separator even when it was split
        	        // across two chunks.
        	        startNewLineSeparator=pending.indexOf(lineSeparator);
        		}
			

 		}

		if (sz!=-1 || pending.length()>0){

        	if (startNewLineSeparator!=-1){
        		line=pending.substring(0, startNewLineSeparator);
        		// Pattern.quote makes separators such as "|" or "." literal. split drops trailing
        		// empty fields, so "a;b;;" gives two cells, and an empty line gives one cell with
        		// empty text.
        		String[] linevalues_array=line.split(Pattern.quote(fieldSeparator));
        		cells = new ImportCell[linevalues_array.length];
        		int i1=0;
        		for(String tmp : linevalues_array){
        			cells[i1] = new ImportCell();
        			cells[i1].setText(tmp);
        			i1++;
        		}
        		// Drops the returned line and its separator, keeping the rest for the next call.
        		pending=pending.substring(startNewLineSeparator+lineSeparator.length());
        		
        	}else{

        		// last line without a line separator
        		if (startNewLineSeparator==-1 && sz==-1 && pending.length()>0){
            		line=pending;
        			String[] linevalues_array=line.split(Pattern.quote(fieldSeparator));
        			
        			cells = new ImportCell[linevalues_array.length];
        			int i1=0;
        			for(String tmp : linevalues_array){
        				cells[i1] = new ImportCell();
        				cells[i1].setText(tmp);
        				i1++;
        			}
        			pending="";
        			
            	}else{


            		return null;

            	}
        	}
        	 
        	
        }else
        	return null;        
		
        return cells;
	}	
    

	// we don't need function scan because everything is already on disk
	@Override
	public ImportCell[] scanheader(){
		
		ImportCell[] impcell = null;

		// scanheader and readheader each consume one line, so calling both reads two lines.
		impcell = readNextLine();
		
		return impcell;
	}
	

	/**
	 * read header
	 * 
	 * @return header cells
	 */
	@Override
	public ImportCell[] readheader() {
		
		ImportCell[] impcell = null;

		impcell = readNextLine();
		
		return impcell;
	}



	@Override
	public ImportCell[] scanLine() {

		return readNextLine();
		
	}


	@Override
	public ImportCell[] readLine() {
			return readNextLine();
		
	}
	
	
	

    
}
