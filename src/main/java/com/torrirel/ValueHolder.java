package com.torrirel;

/**
 * a marker (@...@) found in an Office document: where it is and in which object
 */
public class ValueHolder {

	/** column of the marker, counted from 1 */
	public int column;

	/** row of the marker, counted from 1 */
	public int row;

	/** the Office object holding the marker (an Excel or Graph range, the rows of a table) */
	public Object range;

	/** kind of the holding object: the OLE ProgID (e.g. "Excel.Sheet.8") or "wordTable"/"pptTable" */
	public String type;
}
