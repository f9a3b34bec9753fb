/*
 * Holds the settings for exporting one result to a worksheet, a VBA module or a table. Each
 * boolean option is paired with two static arrays, a values array and a labels array, so the
 * option can be shown and picked by its label. A list of ExcelColumn entries has its own selection
 * index and lookup by id. The getCompiled* methods turn template fields into final names through
 * TorriRelCompiler.evalFreeMarker and cache each result until cleanUp. copy, isequalObj and
 * updateReferences cover duplication, comparison and rebinding of the referenced Output.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;
import com.torrirel.kernel.TorriRelCompiler;

import java.util.Iterator;
import java.util.Vector;

public class ExportData {
    /**
     * Shared by reference. copy hands the same Output object to the target, isequalObj compares it
     * by identity, and updateOutputRef may swap it for a matching object from a fresh list.
     */
    private Output outputRef = null;

    /**
     * Each option's values and labels arrays are paired by index: values[i] is the string form of
     * the flag that labels[i] describes. The arrays are static, so they are shared by all
     * instances, and every label lookup indexes both arrays with the same i.
     */
    private static String[] fillVBAModul_values = {"true", "false"};
    private static String[] fillVBAModul_labels = {"Daten in ein VBA-Modul exportieren", "Daten in ein Sheet exportieren"};
    /**
     * The default false matches values index 1, so getFillVBAModulLabel returns labels[1] on a new
     * object.
     */
    private boolean fillVBAModul = false;
    private String sheet = "";
    private String templateSheet = "";
    private static String[] deleteTemplateSheet_values = {"true", "false"};
    private static String[] deleteTemplateSheet_labels = {"Template Worksheet anschliessend löschen", "Template Worksheet unverändert lassen"};
    private boolean deleteTemplateSheet = false;
    /**
     * This array is ordered {"false","true"}, the reverse of fillVBAModul_values. The label
     * methods pair by index only, so a true flag here maps to labels[1].
     */
    private static String[] fillFormat_values = {"false", "true"};
    private static String[] fillFormat_labels = {"Zellformate nicht setzen", "Zellformate setzen"};
    private boolean fillFormat = true;
    private static String[] fillEmpty_values = {"false", "true"};
    private static String[] fillEmpty_labels = {"Bei Leerwerten Zellen nicht überschreiben", "Zellen auch ggf. mit leeren Werten überschreiben"};
    private boolean fillEmpty = true;
    private String startCell = "";
    private String rowResort = "";
    private static String[] transpose_values = {"false", "true"};
    private static String[] transpose_labels = {"Daten nicht transponieren", "Transponieren der bereits resortierten Matrix"};
    private boolean transpose = false;
    /**
     * Raw Vector whose elements are ExcelColumn objects. The field shares its name with the
     * element type, so every read needs a cast.
     */
    private Vector ExcelColumn = new Vector();
    /**
     * -1 means no column is selected. Insert and remove calls leave this index as it is.
     */
    private int ExcelColumn_selection = -1;
    private static String[] viewHeader_values = {"false", "true"};
    private static String[] viewHeader_labels = {"keine Überschrift mit exportieren", "eine Überschrift exportieren"};
    private boolean viewHeader = true;
    private String columnSeparator = ";";
    private String replaceSeparator = ",";
    private String vbaModulName = "";
    private String vbaModulCall = "";
    private static String[] vbaModuleDelete_values = {"true", "false"};
    private static String[] vbaModuleDelete_labels = {"Löschen des angelegten Moduls nach der Ausführung", "keinen VBA-Code löschen"};
    private boolean vbaModuleDelete = false;
    private String tableName = "";
    private static String[] tableCreate_values = {"false", "true"};
    private static String[] tableCreate_labels = {"Ergebnistabelle muss existieren", "Ergebnistabelle mit passenden Spalten anlegen"};
    private boolean tableCreate = false;
    private static String[] tableClear_values = {"false", "true"};
    private static String[] tableClear_labels = {"kein vorheriges Löschen in der Ergebnistabelle", "Daten in der Ergebnistabelle löschen"};
    private boolean tableClear = false;
    private int commitAfterRows = 0;

    /**
     * Caches for the getCompiled* methods. null means not yet evaluated. A cache is filled on
     * first use and kept until cleanUp, and copy and isequalObj ignore these fields.
     */
    private String compiledSheet = null;
    private String compiledTemplateSheet = null;
    private String compiledStartCell = null;
    private String compiledTableName = null;
    private String compiledVbaModuleName = null;
    private String compiledVbaModuleCall = null;

    public void setOutputRef(Output outputRef) { 
	this.outputRef = outputRef;
    }

    public Output getOutputRef() { return outputRef; }

    /**
     * Replaces the array for every instance. The labels array must be at least as long as the
     * values array, because the label lookups read both at the same index.
     */
    public static void setFillVBAModulValues(String[] fillVBAModul_values) { 
      ExportData.fillVBAModul_values = fillVBAModul_values;
    }

    public static void setFillVBAModulLabels(String[] fillVBAModul_labels) { 
      ExportData.fillVBAModul_labels = fillVBAModul_labels;
    }

    /**
     * Returns the shared static array itself, so a change to an element is seen by all instances.
     */
    public static String[] getFillVBAModulValues() { return fillVBAModul_values; }

    public static String[] getFillVBAModulLabels() { return fillVBAModul_labels; }

    /**
     * Turns the flag into "true" or "false", finds that string in the values array and returns the
     * label at the same index. With the defaults, false matches index 1 and labels[1] is returned.
     * If no value matches, the result is null.
     */
    public String getFillVBAModulLabel() { 
	for(int i = 0; i < fillVBAModul_values.length; i++){
	    if(fillVBAModul_values[i].equals((fillVBAModul)?"true":"false"))
		return fillVBAModul_labels[i];
	}
	return null;
    }

    /**
     * Reverse lookup. The first label equal to value picks the index, and the flag becomes true
     * only if the paired value is exactly "true". A null or unknown label leaves the flag
     * unchanged.
     */
    public void setFillVBAModul_asLabel(String value) { 
	for(int i = 0; i < fillVBAModul_labels.length; i++){
	    if(fillVBAModul_labels[i].equals(value)) {
		fillVBAModul = fillVBAModul_values[i].equals("true");
		return;
	    }
	}
    }

    public void setFillVBAModul(boolean fillVBAModul) { 
	this.fillVBAModul = fillVBAModul;
    }

    public boolean getFillVBAModul() { return fillVBAModul; }

    public void setSheet(String sheet) { 
	this.sheet = sheet;
    }

    public String getSheet() { return sheet; }

    public void setTemplateSheet(String templateSheet) { 
	this.templateSheet = templateSheet;
    }

    public String getTemplateSheet() { return templateSheet; }

    public static void setDeleteTemplateSheetValues(String[] deleteTemplateSheet_values) { 
      ExportData.deleteTemplateSheet_values = deleteTemplateSheet_values;
    }

    public static void setDeleteTemplateSheetLabels(String[] deleteTemplateSheet_labels) { 
      ExportData.deleteTemplateSheet_labels = deleteTemplateSheet_labels;
    }

    public static String[] getDeleteTemplateSheetValues() { return deleteTemplateSheet_values; }

    public static String[] getDeleteTemplateSheetLabels() { return deleteTemplateSheet_labels; }

    /**
     * Same lookup as getFillVBAModulLabel. Here values are {"true","false"}, so true returns
     * labels[0].
     */
    public String getDeleteTemplateSheetLabel() { 
	for(int i = 0; i < deleteTemplateSheet_values.length; i++){
	    if(deleteTemplateSheet_values[i].equals((deleteTemplateSheet)?"true":"false"))
		return deleteTemplateSheet_labels[i];
	}
	return null;
    }

    /**
     * The first equal label wins, and an unmatched label leaves deleteTemplateSheet as it was.
     */
    public void setDeleteTemplateSheet_asLabel(String value) { 
	for(int i = 0; i < deleteTemplateSheet_labels.length; i++){
	    if(deleteTemplateSheet_labels[i].equals(value)) {
		deleteTemplateSheet = deleteTemplateSheet_values[i].equals("true");
		return;
	    }
	}
    }

    public void setDeleteTemplateSheet(boolean deleteTemplateSheet) { 
	this.deleteTemplateSheet = deleteTemplateSheet;
    }

    public boolean getDeleteTemplateSheet() { return deleteTemplateSheet; }

    public static void setFillFormatValues(String[] fillFormat_values) { 
      ExportData.fillFormat_values = fillFormat_values;
    }

    public static void setFillFormatLabels(String[] fillFormat_labels) { 
      ExportData.fillFormat_labels = fillFormat_labels;
    }

    public static String[] getFillFormatValues() { return fillFormat_values; }

    public static String[] getFillFormatLabels() { return fillFormat_labels; }

    /**
     * With values {"false","true"} the default true flag matches index 1 and returns labels[1].
     */
    public String getFillFormatLabel() { 
	for(int i = 0; i < fillFormat_values.length; i++){
	    if(fillFormat_values[i].equals((fillFormat)?"true":"false"))
		return fillFormat_labels[i];
	}
	return null;
    }

    /**
     * An unmatched label keeps the current flag, which is true by default.
     */
    public void setFillFormat_asLabel(String value) { 
	for(int i = 0; i < fillFormat_labels.length; i++){
	    if(fillFormat_labels[i].equals(value)) {
		fillFormat = fillFormat_values[i].equals("true");
		return;
	    }
	}
    }

    public void setFillFormat(boolean fillFormat) { 
	this.fillFormat = fillFormat;
    }

    public boolean getFillFormat() { return fillFormat; }

    public static void setFillEmptyValues(String[] fillEmpty_values) { 
      ExportData.fillEmpty_values = fillEmpty_values;
    }

    public static void setFillEmptyLabels(String[] fillEmpty_labels) { 
      ExportData.fillEmpty_labels = fillEmpty_labels;
    }

    public static String[] getFillEmptyValues() { return fillEmpty_values; }

    public static String[] getFillEmptyLabels() { return fillEmpty_labels; }

    /**
     * Same index pairing as the other label getters. The default true flag gives labels[1].
     */
    public String getFillEmptyLabel() { 
	for(int i = 0; i < fillEmpty_values.length; i++){
	    if(fillEmpty_values[i].equals((fillEmpty)?"true":"false"))
		return fillEmpty_labels[i];
	}
	return null;
    }

    /**
     * Sets fillEmpty only when value equals one of the labels, otherwise it does nothing.
     */
    public void setFillEmpty_asLabel(String value) { 
	for(int i = 0; i < fillEmpty_labels.length; i++){
	    if(fillEmpty_labels[i].equals(value)) {
		fillEmpty = fillEmpty_values[i].equals("true");
		return;
	    }
	}
    }

    public void setFillEmpty(boolean fillEmpty) { 
	this.fillEmpty = fillEmpty;
    }

    public boolean getFillEmpty() { return fillEmpty; }

    public void setStartCell(String startCell) { 
	this.startCell = startCell;
    }

    public String getStartCell() { return startCell; }

    public void setRowResort(String rowResort) { 
	this.rowResort = rowResort;
    }

    public String getRowResort() { return rowResort; }

    public static void setTransposeValues(String[] transpose_values) { 
      ExportData.transpose_values = transpose_values;
    }

    public static void setTransposeLabels(String[] transpose_labels) { 
      ExportData.transpose_labels = transpose_labels;
    }

    public static String[] getTransposeValues() { return transpose_values; }

    public static String[] getTransposeLabels() { return transpose_labels; }

    /**
     * false matches index 0 here, so a new object returns labels[0].
     */
    public String getTransposeLabel() { 
	for(int i = 0; i < transpose_values.length; i++){
	    if(transpose_values[i].equals((transpose)?"true":"false"))
		return transpose_labels[i];
	}
	return null;
    }

    /**
     * Same reverse lookup. The transpose flag also changes the default start cell computed in
     * getDefaultPosition.
     */
    public void setTranspose_asLabel(String value) { 
	for(int i = 0; i < transpose_labels.length; i++){
	    if(transpose_labels[i].equals(value)) {
		transpose = transpose_values[i].equals("true");
		return;
	    }
	}
    }

    public void setTranspose(boolean transpose) { 
	this.transpose = transpose;
    }

    public boolean getTranspose() { return transpose; }

    /**
     * Appends at the end, after any existing columns.
     */
    public void addExcelColumn(ExcelColumn value) { 
        ExcelColumn.add(value);
    }
    
    /**
     * Inserts at position i and shifts later columns up by one. Vector.add requires 0 <= i <= size
     * and throws otherwise.
     */
    public void addExcelColumn(int i, ExcelColumn value) { 
        ExcelColumn.add(i, value);
    }

    public void removeExcelColumn(int i) {
        ExcelColumn.remove(i);
    }

    public ExcelColumn getExcelColumn(int i) { 
        return (ExcelColumn)ExcelColumn.get(i);
    }

    /**
     * Returns the live vector, not a copy, so additions through it change this object. copy relies
     * on this to fill the target.
     */
    public Vector getExcelColumn() { return ExcelColumn; }

    public int getExcelColumnCount() { 
        return ExcelColumn.size();
    }

    public void setExcelColumn(int i, ExcelColumn value) { 
        ExcelColumn.set(i, value);
    }
 
    /**
     * A null argument is replaced by an empty vector, so the other methods never see null. A
     * non-null vector is stored as given and stays shared with the caller.
     */
    public void setExcelColumn(Vector ExcelColumn) {
      if(ExcelColumn == null)
        this.ExcelColumn = new Vector();
      else
        this.ExcelColumn = ExcelColumn; 
    }

    public void removeAllExcelColumn() {
        ExcelColumn.removeAllElements();
    }

    public int getExcelColumnSelection() { return ExcelColumn_selection; }

    /**
     * Returns null only for -1. Any other index outside the list makes Vector.get throw.
     */
    public ExcelColumn getExcelColumnCurrent() { 
        if (ExcelColumn_selection == -1) return null;
        return (ExcelColumn)ExcelColumn.get(ExcelColumn_selection);
    }

    public void setExcelColumnSelection(int selection) { 
        ExcelColumn_selection = selection;
    }

    /**
     * Uses Vector.indexOf, which compares with ExcelColumn's equals and returns -1 when there is
     * no match.
     */
    public int findExcelColumn(ExcelColumn value) {
	return ExcelColumn.indexOf(value);
    }

    /**
     * Scans the columns in order and returns the first whose getId equals key. A null key returns
     * null and never creates anything. On a miss with createIfNotExist set, a new column with that
     * id is appended and returned. For example, key "K1" with no match and true appends a column
     * "K1" as the last entry. With false, the result is null.
     */
    public ExcelColumn findOrCreateExcelColumnByKey(boolean createIfNotExist, String key) {
        ExcelColumn _result = null;
        if(key == null) return null;
        Iterator loop = ExcelColumn.iterator();
        while (loop.hasNext()) {
          ExcelColumn _o = (ExcelColumn)loop.next();
          if (key.equals(_o.getId()))    {
             _result = _o;
             break;
          }
        }

        if (_result == null && createIfNotExist) {
          ExcelColumn _o = new ExcelColumn();
          _o.setId(key);
          ExcelColumn.add(_o);
          return _o;
        }

        return _result;
    }
    public static void setViewHeaderValues(String[] viewHeader_values) { 
      ExportData.viewHeader_values = viewHeader_values;
    }

    public static void setViewHeaderLabels(String[] viewHeader_labels) { 
      ExportData.viewHeader_labels = viewHeader_labels;
    }

    public static String[] getViewHeaderValues() { return viewHeader_values; }

    public static String[] getViewHeaderLabels() { return viewHeader_labels; }

    /**
     * Default true matches values index 1, so labels[1] is returned.
     */
    public String getViewHeaderLabel() { 
	for(int i = 0; i < viewHeader_values.length; i++){
	    if(viewHeader_values[i].equals((viewHeader)?"true":"false"))
		return viewHeader_labels[i];
	}
	return null;
    }

    /**
     * An unmatched label keeps viewHeader, which also affects the default start cell.
     */
    public void setViewHeader_asLabel(String value) { 
	for(int i = 0; i < viewHeader_labels.length; i++){
	    if(viewHeader_labels[i].equals(value)) {
		viewHeader = viewHeader_values[i].equals("true");
		return;
	    }
	}
    }

    public void setViewHeader(boolean viewHeader) { 
	this.viewHeader = viewHeader;
    }

    public boolean getViewHeader() { return viewHeader; }

    public void setColumnSeparator(String columnSeparator) { 
	this.columnSeparator = columnSeparator;
    }

    public String getColumnSeparator() { return columnSeparator; }

    public void setReplaceSeparator(String replaceSeparator) { 
	this.replaceSeparator = replaceSeparator;
    }

    public String getReplaceSeparator() { return replaceSeparator; }

    public void setVbaModulName(String vbaModulName) { 
	this.vbaModulName = vbaModulName;
    }

    public String getVbaModulName() { return vbaModulName; }

    public void setVbaModulCall(String vbaModulCall) { 
	this.vbaModulCall = vbaModulCall;
    }

    public String getVbaModulCall() { return vbaModulCall; }

    public static void setVbaModuleDeleteValues(String[] vbaModuleDelete_values) { 
      ExportData.vbaModuleDelete_values = vbaModuleDelete_values;
    }

    public static void setVbaModuleDeleteLabels(String[] vbaModuleDelete_labels) { 
      ExportData.vbaModuleDelete_labels = vbaModuleDelete_labels;
    }

    public static String[] getVbaModuleDeleteValues() { return vbaModuleDelete_values; }

    public static String[] getVbaModuleDeleteLabels() { return vbaModuleDelete_labels; }

    /**
     * values are {"true","false"}, so the default false gives labels[1].
     */
    public String getVbaModuleDeleteLabel() { 
	for(int i = 0; i < vbaModuleDelete_values.length; i++){
	    if(vbaModuleDelete_values[i].equals((vbaModuleDelete)?"true":"false"))
		return vbaModuleDelete_labels[i];
	}
	return null;
    }

    public void setVbaModuleDelete_asLabel(String value) { 
	for(int i = 0; i < vbaModuleDelete_labels.length; i++){
	    if(vbaModuleDelete_labels[i].equals(value)) {
		vbaModuleDelete = vbaModuleDelete_values[i].equals("true");
		return;
	    }
	}
    }

    public void setVbaModuleDelete(boolean vbaModuleDelete) { 
	this.vbaModuleDelete = vbaModuleDelete;
    }

    public boolean getVbaModuleDelete() { return vbaModuleDelete; }

    public void setTableName(String tableName) { 
	this.tableName = tableName;
    }

    public String getTableName() { return tableName; }

    public static void setTableCreateValues(String[] tableCreate_values) { 
      ExportData.tableCreate_values = tableCreate_values;
    }

    public static void setTableCreateLabels(String[] tableCreate_labels) { 
      ExportData.tableCreate_labels = tableCreate_labels;
    }

    public static String[] getTableCreateValues() { return tableCreate_values; }

    public static String[] getTableCreateLabels() { return tableCreate_labels; }

    /**
     * false is at index 0 here, so a new object returns labels[0].
     */
    public String getTableCreateLabel() { 
	for(int i = 0; i < tableCreate_values.length; i++){
	    if(tableCreate_values[i].equals((tableCreate)?"true":"false"))
		return tableCreate_labels[i];
	}
	return null;
    }

    public void setTableCreate_asLabel(String value) { 
	for(int i = 0; i < tableCreate_labels.length; i++){
	    if(tableCreate_labels[i].equals(value)) {
		tableCreate = tableCreate_values[i].equals("true");
		return;
	    }
	}
    }

    public void setTableCreate(boolean tableCreate) { 
	this.tableCreate = tableCreate;
    }

    public boolean getTableCreate() { return tableCreate; }

    public static void setTableClearValues(String[] tableClear_values) { 
      ExportData.tableClear_values = tableClear_values;
    }

    public static void setTableClearLabels(String[] tableClear_labels) { 
      ExportData.tableClear_labels = tableClear_labels;
    }

    public static String[] getTableClearValues() { return tableClear_values; }

    public static String[] getTableClearLabels() { return tableClear_labels; }

    /**
     * Same pairing. The default false returns labels[0].
     */
    public String getTableClearLabel() { 
	for(int i = 0; i < tableClear_values.length; i++){
	    if(tableClear_values[i].equals((tableClear)?"true":"false"))
		return tableClear_labels[i];
	}
	return null;
    }

    public void setTableClear_asLabel(String value) { 
	for(int i = 0; i < tableClear_labels.length; i++){
	    if(tableClear_labels[i].equals(value)) {
		tableClear = tableClear_values[i].equals("true");
		return;
	    }
	}
    }

    public void setTableClear(boolean tableClear) { 
	this.tableClear = tableClear;
    }

    public boolean getTableClear() { return tableClear; }

    public void setCommitAfterRows(int commitAfterRows) { 
	this.commitAfterRows = commitAfterRows;
    }

    public int getCommitAfterRows() { return commitAfterRows; }

    /**
     * Builds a fresh instance and fills it with the static copy, so it gets the defaults for
     * anything copy does not set.
     */
    public ExportData copy() {
	ExportData _o = new ExportData();
	ExportData.copy(this, _o);
	return _o;
    }

    /**
     * Copies every setting field. outputRef stays shared, while columns are deep-copied through
     * ExcelColumn.copy. The column selection and the compiled caches are not copied, so the target
     * keeps its own.
     */
    public static void copy(ExportData _from, ExportData _to) {
        _to.setOutputRef(_from.getOutputRef());
	_to.setFillVBAModul(_from.getFillVBAModul());
	_to.setSheet(_from.getSheet());
	_to.setTemplateSheet(_from.getTemplateSheet());
	_to.setDeleteTemplateSheet(_from.getDeleteTemplateSheet());
	_to.setFillFormat(_from.getFillFormat());
	_to.setFillEmpty(_from.getFillEmpty());
	_to.setStartCell(_from.getStartCell());
	_to.setRowResort(_from.getRowResort());
	_to.setTranspose(_from.getTranspose());
        // Clears the target first, so copying onto an existing object replaces its columns instead
        // of appending to them.
        _to.removeAllExcelColumn();
	{
	    Iterator loop = _from.getExcelColumn().iterator();
	    while (loop.hasNext()) {
		_to.getExcelColumn().add(((ExcelColumn) loop.next()).copy());
	    }
	}
	_to.setViewHeader(_from.getViewHeader());
	_to.setColumnSeparator(_from.getColumnSeparator());
	_to.setReplaceSeparator(_from.getReplaceSeparator());
	_to.setVbaModulName(_from.getVbaModulName());
	_to.setVbaModulCall(_from.getVbaModulCall());
	_to.setVbaModuleDelete(_from.getVbaModuleDelete());
	_to.setTableName(_from.getTableName());
	_to.setTableCreate(_from.getTableCreate());
	_to.setTableClear(_from.getTableClear());
	_to.setCommitAfterRows(_from.getCommitAfterRows());
    }

    /**
     * Field-by-field equality. object must not be null, and outputRef must be the same object, not
     * just an equal one. Columns must match pairwise in the same order, and the column selection
     * and compiled caches are not compared.
     */
    public boolean isequalObj(ExportData object) {
         if (outputRef != object.getOutputRef()) 
             return false;
	 if (getFillVBAModul() != object.getFillVBAModul()) return false;
	 // XOR is true when exactly one side is null, which means not equal. Two nulls count as equal
	 // and skip the equals check below.
	 if ((getSheet() == null) ^ (object.getSheet() == null))
	     return false;
	 if (getSheet() != null) {
	    if(!getSheet().equals(object.getSheet())) return false;
	 }
	 if ((getTemplateSheet() == null) ^ (object.getTemplateSheet() == null))
	     return false;
	 if (getTemplateSheet() != null) {
	    if(!getTemplateSheet().equals(object.getTemplateSheet())) return false;
	 }
	 if (getDeleteTemplateSheet() != object.getDeleteTemplateSheet()) return false;
	 if (getFillFormat() != object.getFillFormat()) return false;
	 if (getFillEmpty() != object.getFillEmpty()) return false;
	 if ((getStartCell() == null) ^ (object.getStartCell() == null))
	     return false;
	 if (getStartCell() != null) {
	    if(!getStartCell().equals(object.getStartCell())) return false;
	 }
	 if ((getRowResort() == null) ^ (object.getRowResort() == null))
	     return false;
	 if (getRowResort() != null) {
	    if(!getRowResort().equals(object.getRowResort())) return false;
	 }
	 if (getTranspose() != object.getTranspose()) return false;
  	 // Checking sizes first keeps the index loop inside the other object's vector.
  	 if (ExcelColumn.size() != object.getExcelColumn().size()) return false;
	 for(int i = 0; i < ExcelColumn.size(); i++) {
	    if(!((ExcelColumn)ExcelColumn.get(i)).isequalObj((ExcelColumn)object.getExcelColumn().get(i))) return false;
	 }
	 if (getViewHeader() != object.getViewHeader()) return false;
	 if ((getColumnSeparator() == null) ^ (object.getColumnSeparator() == null))
	     return false;
	 if (getColumnSeparator() != null) {
	    if(!getColumnSeparator().equals(object.getColumnSeparator())) return false;
	 }
	 if ((getReplaceSeparator() == null) ^ (object.getReplaceSeparator() == null))
	     return false;
	 if (getReplaceSeparator() != null) {
	    if(!getReplaceSeparator().equals(object.getReplaceSeparator())) return false;
	 }
	 if ((getVbaModulName() == null) ^ (object.getVbaModulName() == null))
	     return false;
	 if (getVbaModulName() != null) {
	    if(!getVbaModulName().equals(object.getVbaModulName())) return false;
	 }
	 if ((getVbaModulCall() == null) ^ (object.getVbaModulCall() == null))
	     return false;
	 if (getVbaModulCall() != null) {
	    if(!getVbaModulCall().equals(object.getVbaModulCall())) return false;
	 }
	 if (getVbaModuleDelete() != object.getVbaModuleDelete()) return false;
	 if ((getTableName() == null) ^ (object.getTableName() == null))
	     return false;
	 if (getTableName() != null) {
	    if(!getTableName().equals(object.getTableName())) return false;
	 }
	 if (getTableCreate() != object.getTableCreate()) return false;
	 if (getTableClear() != object.getTableClear()) return false;
	 if (getCommitAfterRows() != object.getCommitAfterRows()) return false;
	return true;
    }

    public String toKeyString() {
	StringBuffer result = new StringBuffer();
	return result.toString();
    }

    /**
     * Evaluated only once. A null or empty sheet takes defaultSheet, otherwise the template is
     * evaluated with defaultSheet as the fallback. Later calls return the cached value whatever
     * arguments they pass, until cleanUp. If the result is null, the cache stays empty and the
     * next call evaluates again.
     */
    public String getCompiledSheet(TorriRelCompiler eval, SqlJob job, String defaultSheet) {
        if (compiledSheet == null) {
          if (sheet == null || sheet.equals("")) {
            compiledSheet = defaultSheet;
          } else {
            compiledSheet = eval.evalFreeMarker(sheet, defaultSheet, job);
          }
        }
        return compiledSheet;
    }

    /**
     * A null or empty template sheet caches "", so later calls skip the evaluator.
     */
    public String getCompiledTemplateSheet(TorriRelCompiler eval, SqlJob job) {
        if (compiledTemplateSheet == null) {
          if (templateSheet == null || templateSheet.equals("")) {
            compiledTemplateSheet = "";
          } else {
            compiledTemplateSheet = eval.evalFreeMarker(templateSheet, "", job);
          }
        }
        return compiledTemplateSheet;
    }

    /**
     * The default position is read from transpose and viewHeader at the first call. Changing those
     * flags afterwards has no effect until cleanUp clears the cache.
     */
    public String getCompiledStartCell(TorriRelCompiler eval, SqlJob job) {
        if (compiledStartCell == null) {
          if (startCell == null || startCell.equals("")) {
            compiledStartCell = getDefaultPosition();
          } else {
            compiledStartCell = eval.evalFreeMarker(startCell, getDefaultPosition(), job);
          }
        }
        return compiledStartCell;
    }

    /**
     * Picks the first data cell. With a header it moves past row 1 (A2), or past column A (B1)
     * when transposed. Without a header it is A1 in both layouts. For example, transpose true and
     * viewHeader true gives "B1".
     */
    private String getDefaultPosition() {
      Vector _result = null;
      String defaultCell;
      if (transpose) {
        defaultCell = viewHeader ? "B1" : "A1";
      } else {
        defaultCell =  viewHeader ? "A2" : "A1";
      }
        return defaultCell;
    }

    /**
     * "EXPORT_TABLE" is used both when no name is set and as the fallback passed to the evaluator.
     */
    public String getCompiledTableName(TorriRelCompiler eval, SqlJob job) {
        if (compiledTableName == null) {
          if (tableName == null || tableName.equals("")) {
            compiledTableName = "EXPORT_TABLE";
          } else {
            compiledTableName = eval.evalFreeMarker(tableName, "EXPORT_TABLE", job);
          }
        }
        return compiledTableName;
    }

    /**
     * Empty name caches "" without calling the evaluator.
     */
    public String getCompiledVbaModuleName(TorriRelCompiler eval, SqlJob job) {
        if (compiledVbaModuleName == null) {
          if (vbaModulName == null || vbaModulName.equals("")) {
            compiledVbaModuleName = "";
          } else {
            compiledVbaModuleName = eval.evalFreeMarker(vbaModulName, "", job);
          }
        }
        return compiledVbaModuleName;
    }

    /**
     * Same pattern as the module name, with "" as both default and fallback.
     */
    public String getCompiledVbaModuleCall(TorriRelCompiler eval, SqlJob job) {
        if (compiledVbaModuleCall == null) {
          if (vbaModulCall == null || vbaModulCall.equals("")) {
            compiledVbaModuleCall = "";
          } else {
            compiledVbaModuleCall = eval.evalFreeMarker(vbaModulCall, "", job);
          }
        }
        return compiledVbaModuleCall;
    }


    /**
     * Rebinds outputRef against the current outputs held by the updater.
     */
    public void updateReferences(ActionStateUpdater _actionStateUpdater) {
      updateOutputRef(_actionStateUpdater.getOutputs());
    }


    /**
     * Clears every compiled cache, so the next getCompiled* call evaluates again with its new
     * arguments and the current flags.
     */
    public void cleanUp(){
      this.compiledSheet = null;
      this.compiledTemplateSheet = null;
      this.compiledStartCell = null;
      this.compiledTableName = null;
      this.compiledVbaModuleName = null;
      this.compiledVbaModuleCall = null;
    }

    /**
     * Looks for outputs whose getId equals outputRef's id, which must be non-null. On a match,
     * outputRef is replaced only if the list does not already contain it (contains uses Output's
     * equals). After one replacement it is in the list, so later matches change nothing. A null
     * outputRef is left as is.
     */
    private void updateOutputRef(Vector outputs) {
      for (int i = 0; i < outputs.size(); i++) {
        if (outputRef != null 
	    && outputRef.getId().equals(((Output)outputs.get(i)).getId())) {
          if (!outputs.contains(outputRef)) {
            outputRef = (Output)outputs.get(i);
          }
        }
      }
    }
}
