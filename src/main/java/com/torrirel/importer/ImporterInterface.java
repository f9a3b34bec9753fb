package com.torrirel.importer;

/**
 * 
 * Generic interface for importing and scanning. Easy implemented for Excel and Text.  
 * 
 */

public interface ImporterInterface {
	
	public void open(String sourceName,String fileEncoding);	

	
	/**
	 * quit is ignored by CSVImporter. ExcelImporter quits Excel only when it is true.
	 */
	public void close(boolean quit);
	
	public ImportCell[] scanheader();

	// Maybe we can use also ImportCell[] but there is difference with excel values (which have text and values, multiple)
    public ImportCell[] readheader();

    
    /**
     * Each read method returns null when no more usable rows remain.
     */
    public ImportCell[] scanLine();
    
    public ImportCell[] readLine();  

}
