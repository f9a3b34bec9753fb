/*
 * Models one configurable step of a larger job: whether it runs an SQL query, an SQL command, a
 * shell script, a direct take-over or a file import, plus its connection name, condition,
 * templates, import-parsing settings, result and error text, and its column and export lists. Each
 * choice-type attribute is an int index into a pair of static value and label arrays that all
 * instances share, and it is reached through parallel setters and getters by index, value string
 * or label. Predecessor links to other Command objects express dependencies, and
 * updatePredecessors rewires them by id onto a new list of commands. The getCompiled* methods run
 * the raw attribute text through TorriRelCompiler.evalFreeMarker against an SqlJob once and cache
 * the result until cleanUp resets it. copy and isequalObj work field by field and recurse into the
 * nested ScanColumn, ColumnData, ExportData and CommandJob objects.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Several fields share their name with a class (ScanColumn, ExportData, CommandJob), so in
 * expressions such as ScanColumn.get(i) the simple name means the field, while in casts and
 * declarations it means the type.
 */
public class Command {
	/**
	 * Index into tab_values and tab_labels; the VIEWTAB_* constants are those indexes, and the
	 * default 0 selects "attrs".
	 */
	private int tab = 0;
	public static final int VIEWTAB_ATTRS      = 0;
	public static final int VIEWTAB_DEP        = 1;
	public static final int VIEWTAB_MARCO      = 2;
	public static final int VIEWTAB_SCRIPT     = 3;
	public static final int VIEWTAB_IMPORT     = 4;
	public static final int VIEWTAB_CMD        = 5;
	public static final int VIEWTAB_RESULT     = 6;
	public static final int VIEWTAB_ERROR      = 7;
	public static final int VIEWTAB_COLS       = 8;
	public static final int VIEWTAB_EXPORT     = 9;
	/**
	 * Static, so setTabValues replaces the array for every Command at once; its order must stay
	 * aligned with the VIEWTAB_* constants and with tab_labels.
	 */
	private static String[] tab_values = { 
		"attrs",
		"dep",
		"macro",
		"script",
		"import",
		"cmd",
		"result",
		"error",
		"cols",
		"export" 
		};
	/**
	 * Parallel to tab_values: entry i is the display text for value i, and the getters index both
	 * arrays with the same tab number.
	 */
	private static String[] tab_labels = { 
		"Eigenschaften",
		"Abh\u00e4ngigkeiten",
		"Makro",
		"Skript",
		"Import",
		"Kommando",
		"Ergebnis",
		"Fehler",
		"Datenbankspalten",
		"Ausgabe/Export" 
		};
	/**
	 * Key of the command: toKeyString returns it, isequalObj compares it, and updateRefsInList
	 * matches predecessors to new objects by it, so it should be non-null and unique within a
	 * command list.
	 */
	private String id = "";
	/**
	 * Index into type_values and type_labels, matching the SEL_* constants; the default 0 is
	 * SEL_SQLQUERY.
	 */
	private int type = 0;
	public static final int SEL_SQLQUERY = 0;
	public static final int SEL_SQLEXEC   = 1;
	public static final int SEL_SCRIPT = 2;
	public static final int SEL_NONE   = 3;
	public static final int SEL_IMPORT = 4;
	private static String[] type_values = { 
		"sqlquery",
		"sqlexec",
		"script",
		"none",
		"import" 
		};
	private static String[] type_labels = { 
		"SQL-Abfrage",
		"SQL-Kommando",
		"Shell-Kommando",
		"Direkt\u00fcbernahme",
		"Import aus Datei" 
		};
	private String cmdLang = "freemarker";
	private String cmdCode = "";
	private String cmdScript = "";
	private String cmd = "";
	/**
	 * The default is a File with an empty path; getCompiledCmdFile evaluates the text of this
	 * path, not the file's contents.
	 */
	private File cmdFile = new File("");
	/**
	 * Empty until setCmdFileValues fills it, so getCmdFileLabel returns null on a fresh class.
	 */
	private static String[] cmdFile_values = {  };
	private static String[] cmdFile_labels = {  };
	private String envVariables = "";
	private String scriptCall = "";
	private String scriptName = "";
	private String envOS = "";
	private String sqlConnection = "";
	private static String[] sqlConnection_values = {  };
	private static String[] sqlConnection_labels = {  };
	/**
	 * Kept as text because it is evaluated before getCompiledMaxFetchedRows parses it into an int.
	 */
	private String maxFetchedRows = "-1";
	/**
	 * Holds Command objects this one depends on; isequalObj compares them by reference, and
	 * updateRefsInList swaps them for same-id objects from a newer list.
	 */
	private Vector predecessors = new Vector();
	/**
	 * Raw condition text; getCompiledExecCond evaluates it once and caches the result.
	 */
	private String execCond = "true";
	private String cmdTemplate = "";
	private String cmdTemplateParam = "";
	private File importFile = new File("");
	private static String[] importFile_values = {  };
	private static String[] importFile_labels = {  };
	private int maxScanLines = 0;
	private int fileformat = 0;
	public static final int FILEFORMAT_CSV = 0;
	public static final int FILEFORMAT_XLS = 1;
	private static String[] fileformat_values = { 
		"csv",
		"xls" 
		};
	private static String[] fileformat_labels = { 
		"CSV Datei",
		"Excel Datei" 
		};
	private String sheet = "";
	private static String[] sheet_values = {  };
	private static String[] sheet_labels = {  };
	private String startCell = "";
	private static String[] readHeader_values = { 
		"false",
		"true" 
		};
	private static String[] readHeader_labels = { 
		"keine \u00dcberschrift importieren",
		"1. Zeile als Spaltennamen" 
		};
	/**
	 * Stored as a boolean, but shown through readHeader_values, where "false" sits at index 0 and
	 * "true" at index 1.
	 */
	private boolean readHeader = true;
	private int readTypes = 0;
	public static final int READTYPES_NO   = 0;
	public static final int READTYPES_YES   = 1;
	public static final int READTYPES_FILE = 2;
	private static String[] readTypes_values = { 
		"no",
		"yes",
		"file" 
		};
	private static String[] readTypes_labels = { 
		"Keine Zeile mit Datentypen lesen",
		"Zeile (1. oder 2. Zeile) mit Datentypen lesen",
		"zus\u00e4tzliche Datei mit Datentypen lesen" 
		};
	/**
	 * Default 3 is ENCODING_ISO8859_1, while the label and string setters fall back to 0 (UTF-8)
	 * when nothing matches.
	 */
	private int importencoding = 3;
	public static final int ENCODING_UTF8 = 0;
	public static final int ENCODING_UTF16 = 1;
	public static final int ENCODING_CP850 = 2;
	public static final int ENCODING_ISO8859_1 = 3;
	public static final int ENCODING_ASCII = 4;
	private static String[] importencoding_values = { 
		"UTF-8",
		"UTF-16",
		"CP850",
		"ISO-8859-1",
		"ASCII" 
		};
	private static String[] importencoding_labels = { 
		"UTF-8 Encoding",
		"UTF-16 Encoding",
		"CP850 Encoding",
		"ISO-8859-1 Encoding",
		"ASCII Encoding" 
		};
	/**
	 * Holds the two-character escape text backslash plus n, not a real newline, so it equals
	 * lineSeparator_values[1] and getLineSeparatorLabel finds the Unix label.
	 */
	private String lineSeparator = "\\n";
	public static final int LINESEPARATOR_WINDOWS = 0;
	public static final int LINESEPARATOR_UNIX = 1;
	public static final int LINESEPARATOR_MAC = 2;
	private static String[] lineSeparator_values = { 
		"\\r\\n",
		"\\n",
		"\\r" 
		};
	private static String[] lineSeparator_labels = { 
		"Zeilenumbruch Windows",
		"Zeilenumbruch Unix/Linux",
		"Zeilenumbruch Mac" 
		};
	/**
	 * Ordered list of ScanColumn objects; copy deep-copies it and isequalObj compares it position
	 * by position.
	 */
	private Vector ScanColumn = new Vector();
	/**
	 * -1 means nothing is selected, and getScanColumnCurrent then returns null.
	 */
	private int ScanColumn_selection = -1;
	/**
	 * Default 1 is COLUMNMODE_VAR, while the label and string setters fall back to 0
	 * (COLUMNMODE_FIX) when nothing matches.
	 */
	private int columnMode = 1;
	public static final int COLUMNMODE_FIX = 0;
	public static final int COLUMNMODE_VAR = 1;
	private static String[] columnMode_values = { 
		"fix",
		"var" 
		};
	private static String[] columnMode_labels = { 
		"gleiche Zeichenanzahl",
		"variable Zeichenanzahl" 
		};
	private int columncountcheck = 0;
	public static final int COLUMNCOUNTCHECK_EXACT = 0;
	public static final int COLUMNCOUNTCHECK_FILL  = 1;
	public static final int COLUMNCOUNTCHECK_ALLDATA  = 2;
	public static final int COLUMNCOUNTCHECK_NO = 3;
	private static String[] columncountcheck_values = { 
		"exact",
		"fillemtpy",
		"alldata",
		"no"
		};
	private static String[] columncountcheck_labels = { 
		"Genau gem\u00e4\u00df Datenstruktur",
		"Weniger erlaubt",
		"Weniger erlaubt, mehr falls leer",
		"Weniger erlaubt, mehr werden ignoriert" 
		};
	private String columnSeparator = ";";
	private String columnMarker = "\"";
	private String columnMarkerQuoting = "\"\"";
	/**
	 * Accumulated message text; appendError joins entries with a newline and needs this field to
	 * be non-null.
	 */
	private String error = "";
	private String calculateEngine = "";
	private String calculate = "";
	private Vector Column = new Vector();
	private int Column_selection = -1;
	private String result = "";
	private int currentFetchedRows = 0;
	/**
	 * Optional nested job; copy deep-copies it when present, and isequalObj compares it with its
	 * own isequalObj.
	 */
	private CommandJob CommandJob = null;
	private Vector ExportData = new Vector();
	private int ExportData_selection = -1;
	private String desc = "";

// additional non-attribute, non-configuration fields

	Connection con = null;

	/**
	 * Null means not evaluated yet; the first getCompiledSqlConnection call fills it, and only
	 * cleanUp clears it again.
	 */
	private String compiledSqlConnection = null; // compiled attribute cache for this node
	private String compiledExecCond = null;      // compiled attribute cache for this node
	private String compiledCmdTemplate = null;   // compiled attribute cache for this node
	private File   compiledCmdFile      = null;  // compiled attribute cache for this node
	private File   compiledImportFile   = null;  // compiled attribute cache for this node
	/**
	 * 100 is the "not evaluated" marker here, not a real limit; getCompiledMaxFetchedRows
	 * evaluates again whenever the field still holds 100.
	 */
	private int    compiledMaxFetchedRows = 100; // compiled attribute cache for this node	

	//setter, getter, convenience-methods for attributes

	/*
	 *  methods to manipulate values / labels / index for tab attribute
	 */

	public static void setTabValues(String[] arr) {
		// Takes effect for every instance; an array shorter than a stored tab index makes
		// getTab_asString throw.
		tab_values = arr;
	}
	public static void setTabLabels(String[] arr) {
		tab_labels = arr;
	}
	public static String[] getTabValues() {
		return tab_values;
	}
	public static String[] getTabLabels() {
		return tab_labels;
	}
	/**
	 * Searches by display label; when no label matches, tab falls back to 0 (VIEWTAB_ATTRS) and
	 * the caller is not told.
	 */
	public void setTabLabel(String value) {
		for (int i=0; i<tab_labels.length;i++) {
			if (tab_labels[i].equals(value)) {
				tab = i;
				return;
			}
		}
		tab = 0;
	}
	/**
	 * Indexes the label array directly, so a tab set out of range with setTab throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	public String getTabLabel() {
		return tab_labels[tab];
	}
	/**
	 * Looks up a value string, not a label, and returns -1 when it is absent, without touching any
	 * instance.
	 */
	public static int getTabIndex(String value) {
		for (int i=0; i<tab_values.length;i++) {
			if (tab_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized tab attribute
	 */

	public void setTab(int i) {
		// Stores the int without any range check; the string and label getters assume it is a
		// valid array index.
		tab = i;
	}
	public void setTab_asPos(int pos) {
		tab=pos2enumTab(pos);
	}
	/**
	 * Returns false and resets tab to 0 when the value is unknown; for example "cmd" gives tab 5
	 * (VIEWTAB_CMD) and true.
	 */
	public boolean setTab_asString(String value) {
		for (int i=0;i<tab_values.length;i++) {
			if (tab_values[i].equals(value)) {
				tab=pos2enumTab(i);		
				return true;
			}
		}
		tab=pos2enumTab(0);
		return false;
	}
	public boolean setTab_asLabel(String label) {
		for (int i=0;i<tab_labels.length;i++) {
			if (tab_labels[i].equals(label)) {
				tab=pos2enumTab(i);		
				return true;
			}
		}
		tab=pos2enumTab(0);
		return false;
	}
	/**
	 * Both conversions return their argument unchanged, so an array position and the stored tab
	 * value are the same number; every *_asPos, *_asString and *_asLabel accessor passes through
	 * them.
	 */
	public int pos2enumTab(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posTab(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getTab() {
		return tab;
	}
	public int getTab_asPos() {
		return enum2posTab(tab);
	}
	public String getTab_asString() {
		return tab_values[enum2posTab(tab)];
	}
	public String getTab_asLabel() {
		return tab_labels[enum2posTab(tab)];
	}
	/*
	 * comparison methods
	 */

	public boolean isTabAttrs() {
	  return tab == VIEWTAB_ATTRS;
	}
	public boolean isTabDep() {
	  return tab == VIEWTAB_DEP;
	}
	public boolean isTabMacro() {
	  // Tests against VIEWTAB_MARCO, the constant for the "macro" entry at index 2.
	  return tab == VIEWTAB_MARCO;
	}
	public boolean isTabScript() {
	  return tab == VIEWTAB_SCRIPT;
	}
	public boolean isTabImport() {
	  return tab == VIEWTAB_IMPORT;
	}
	public boolean isTabCmd() {
	  return tab == VIEWTAB_CMD;
	}
	public boolean isTabResult() {
	  return tab == VIEWTAB_RESULT;
	}
	public boolean isTabError() {
	  return tab == VIEWTAB_ERROR;
	}
	public boolean isTabCols() {
	  return tab == VIEWTAB_COLS;
	}
	public boolean isTabExport() {
	  return tab == VIEWTAB_EXPORT;
	}

	/*
	 *  setter, getter for id attribute
	 */

	public void setId(String arg) {
		id = arg;
	}
	public String getId() {
		return id;
	}

	/*
	 *  methods to manipulate values / labels / index for type attribute
	 */

	public static void setTypeValues(String[] arr) {
		type_values = arr;
	}
	public static void setTypeLabels(String[] arr) {
		type_labels = arr;
	}
	public static String[] getTypeValues() {
		return type_values;
	}
	public static String[] getTypeLabels() {
		return type_labels;
	}
	/**
	 * Label lookup with a silent fallback to 0 (SEL_SQLQUERY) when nothing matches.
	 */
	public void setTypeLabel(String value) {
		for (int i=0; i<type_labels.length;i++) {
			if (type_labels[i].equals(value)) {
				type = i;
				return;
			}
		}
		type = 0;
	}
	public String getTypeLabel() {
		return type_labels[type];
	}
	/**
	 * Static lookup by value string; -1 when the string is not in type_values.
	 */
	public static int getTypeIndex(String value) {
		for (int i=0; i<type_values.length;i++) {
			if (type_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized type attribute
	 */

	public void setType(int i) {
		type = i;
	}
	public void setType_asPos(int pos) {
		type=pos2enumType(pos);
	}
	/**
	 * For example "script" matches index 2, so type becomes SEL_SCRIPT and true is returned; "foo"
	 * leaves type at SEL_SQLQUERY and returns false.
	 */
	public boolean setType_asString(String value) {
		for (int i=0;i<type_values.length;i++) {
			if (type_values[i].equals(value)) {
				type=pos2enumType(i);		
				return true;
			}
		}
		type=pos2enumType(0);
		return false;
	}
	public boolean setType_asLabel(String label) {
		for (int i=0;i<type_labels.length;i++) {
			if (type_labels[i].equals(label)) {
				type=pos2enumType(i);		
				return true;
			}
		}
		type=pos2enumType(0);
		return false;
	}
	public int pos2enumType(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posType(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getType() {
		return type;
	}
	public int getType_asPos() {
		return enum2posType(type);
	}
	/**
	 * Throws if type lies outside type_values, for example after setType(9) or after setTypeValues
	 * installs a shorter array.
	 */
	public String getType_asString() {
		return type_values[enum2posType(type)];
	}
	public String getType_asLabel() {
		return type_labels[enum2posType(type)];
	}
	/*
	 * comparison methods
	 */

	public boolean isTypeSqlquery() {
	  return type == SEL_SQLQUERY;
	}
	public boolean isTypeSqlexec() {
	  return type == SEL_SQLEXEC;
	}
	public boolean isTypeScript() {
	  return type == SEL_SCRIPT;
	}
	public boolean isTypeNone() {
	  return type == SEL_NONE;
	}
	public boolean isTypeImport() {
	  return type == SEL_IMPORT;
	}

	/*
	 *  setter, getter for cmdLang attribute
	 */

	public void setCmdLang(String arg) {
		cmdLang = arg;
	}
	public String getCmdLang() {
		return cmdLang;
	}

	/*
	 *  setter, getter for cmdCode attribute
	 */

	public void setCmdCode(String arg) {
		cmdCode = arg;
	}
	public String getCmdCode() {
		return cmdCode;
	}

	/*
	 *  setter, getter for cmdScript attribute
	 */

	public void setCmdScript(String arg) {
		cmdScript = arg;
	}
	public String getCmdScript() {
		return cmdScript;
	}

	/*
	 *  setter, getter for cmd attribute
	 */

	public void setCmd(String arg) {
		cmd = arg;
	}
	public String getCmd() {
		return cmd;
	}

	/*
	 *  methods to manipulate values / labels / index for cmdFile attribute
	 */

	public static void setCmdFileValues(String[] arr) {
		cmdFile_values = arr;
	}
	public static void setCmdFileLabels(String[] arr) {
		cmdFile_labels = arr;
	}
	public static String[] getCmdFileValues() {
		return cmdFile_values;
	}
	public static String[] getCmdFileLabels() {
		return cmdFile_labels;
	}
	/**
	 * Compares each value with the path text of cmdFile; it returns null when cmdFile is null,
	 * when no value matches, or while the value list is still empty.
	 */
	public String getCmdFileLabel() {
		for (int i=0; i<cmdFile_values.length;i++) {
			if (cmdFile != null && cmdFile_values[i].equals(cmdFile.toString())) {
				return cmdFile_labels[i];
			}
		}
		return null;
	}

	/*
	 *  setter, getter for cmdFile attribute
	 */

	public void setCmdFile(File arg) {
		// Does not clear compiledCmdFile, so after a compiled value exists the change shows only
		// once cleanUp has run.
		cmdFile = arg;
	}
	public File getCmdFile() {
		return cmdFile;
	}

	/*
	 *  setter, getter for envVariables attribute
	 */

	public void setEnvVariables(String arg) {
		envVariables = arg;
	}
	public String getEnvVariables() {
		return envVariables;
	}

	/*
	 *  setter, getter for scriptCall attribute
	 */

	public void setScriptCall(String arg) {
		scriptCall = arg;
	}
	public String getScriptCall() {
		return scriptCall;
	}

	/*
	 *  setter, getter for scriptName attribute
	 */

	public void setScriptName(String arg) {
		scriptName = arg;
	}
	public String getScriptName() {
		return scriptName;
	}

	/*
	 *  setter, getter for envOS attribute
	 */

	public void setEnvOS(String arg) {
		envOS = arg;
	}
	public String getEnvOS() {
		return envOS;
	}

	/*
	 *  setter, getter for sqlConnection attribute
	 */

	public void setSqlConnection(String arg) {
		// Like the other setters, this leaves compiledSqlConnection untouched; call cleanUp before
		// the next getCompiledSqlConnection if the new text must be used.
		sqlConnection = arg;
	}
	public String getSqlConnection() {
		return sqlConnection;
	}

	/*
	 *  methods to manipulate values / labels /(no index list) for sqlConnection attribute
	 */

	public static void setSqlConnectionValues(String[] arr) {
		sqlConnection_values = arr;
	}
	public static void setSqlConnectionLabels(String[] arr) {
		sqlConnection_labels = arr;
	}
	public static String[] getSqlConnectionValues() {
		return sqlConnection_values;
	}
	public static String[] getSqlConnectionLabels() {
		return sqlConnection_labels;
	}
	/**
	 * Returns the label whose value equals sqlConnection, or null when none does, including while
	 * the lists are empty.
	 */
	public String getSqlConnectionLabel() {
		for (int i=0; i<sqlConnection_values.length;i++) {
			if (sqlConnection_values[i].equals(sqlConnection)) {
				return sqlConnection_labels[i];
			}
		}
		return null;
	}

	/*
	 *  setter, getter for maxFetchedRows attribute
	 */

	public void setMaxFetchedRows(String arg) {
		// Stores raw text such as "-1"; it is parsed only in getCompiledMaxFetchedRows and only
		// when no compiled value is cached.
		maxFetchedRows = arg;
	}
	public String getMaxFetchedRows() {
		return maxFetchedRows;
	}

	/*
	 *  setter, getter, add, conveniance methods for predecessors vector
	 */

	public void addPredecessors(Command value) {
		// Duplicates are allowed; removePredecessors drops only the first entry equal to the
		// argument, and since Command does not override equals, that means the same object.
		predecessors.add(value);
	}
	public void removePredecessors(Command value) {
		predecessors.remove(value);
	}
	/**
	 * Returns the live vector, so changes made by the caller change this command's dependencies.
	 */
	public Vector getPredecessors() {
		return predecessors;
	}
	/**
	 * Stores the given vector as is, including null, which would make getPredecessorsCount and
	 * isequalObj throw, unlike setScanColumn, which replaces null with an empty vector.
	 */
	public void setPredecessors(Vector vector) {
		predecessors = vector;
	}
	public int getPredecessorsCount() {
		return predecessors.size();
	}

	/*
	 * void setExecCond(String arg)
	 * used to set value of field execCond
	 */

	public void setExecCond(String arg) {
		execCond = arg;
	}
	public String getExecCond() {
		return execCond;
	}

	/*
	 *  setter, getter for cmdTemplate attribute
	 */

	public void setCmdTemplate(String arg) {
		cmdTemplate = arg;
	}
	public String getCmdTemplate() {
		return cmdTemplate;
	}

	/*
	 *  setter, getter for cmdTemplateParam attribute
	 */

	public void setCmdTemplateParam(String arg) {
		cmdTemplateParam = arg;
	}
	public String getCmdTemplateParam() {
		return cmdTemplateParam;
	}

	/*
	 *  methods to manipulate values / labels / index for importFile attribute
	 */

	public static void setImportFileValues(String[] arr) {
		importFile_values = arr;
	}
	public static void setImportFileLabels(String[] arr) {
		importFile_labels = arr;
	}
	public static String[] getImportFileValues() {
		return importFile_values;
	}
	public static String[] getImportFileLabels() {
		return importFile_labels;
	}
	/**
	 * Same matching as getCmdFileLabel, using the path text of importFile.
	 */
	public String getImportFileLabel() {
		for (int i=0; i<importFile_values.length;i++) {
			if (importFile != null && importFile_values[i].equals(importFile.toString())) {
				return importFile_labels[i];
			}
		}
		return null;
	}

	/*
	 *  setter, getter for importFile attribute
	 */

	public void setImportFile(File arg) {
		// Leaves compiledImportFile untouched; cleanUp must run before a new path takes effect in
		// getCompiledImportFile.
		importFile = arg;
	}
	public File getImportFile() {
		return importFile;
	}

	/*
	 *  setter, getter for maxScanLines attribute
	 */

	public void setMaxScanLines(int arg) {
		maxScanLines = arg;
	}
	public int getMaxScanLines() {
		return maxScanLines;
	}

	/*
	 *  methods to manipulate values / labels / index for fileformat attribute
	 */

	public static void setFileformatValues(String[] arr) {
		fileformat_values = arr;
	}
	public static void setFileformatLabels(String[] arr) {
		fileformat_labels = arr;
	}
	public static String[] getFileformatValues() {
		return fileformat_values;
	}
	public static String[] getFileformatLabels() {
		return fileformat_labels;
	}
	/**
	 * Label lookup with a silent fallback to FILEFORMAT_CSV when nothing matches.
	 */
	public void setFileformatLabel(String value) {
		for (int i=0; i<fileformat_labels.length;i++) {
			if (fileformat_labels[i].equals(value)) {
				fileformat = i;
				return;
			}
		}
		fileformat = 0;
	}
	public String getFileformatLabel() {
		return fileformat_labels[fileformat];
	}
	public static int getFileformatIndex(String value) {
		for (int i=0; i<fileformat_values.length;i++) {
			if (fileformat_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized fileformat attribute
	 */

	public void setFileformat(int i) {
		fileformat = i;
	}
	public void setFileformat_asPos(int pos) {
		fileformat=pos2enumFileformat(pos);
	}
	/**
	 * For example "xls" sets fileformat to 1 (FILEFORMAT_XLS) and returns true; any other text
	 * sets CSV and returns false.
	 */
	public boolean setFileformat_asString(String value) {
		for (int i=0;i<fileformat_values.length;i++) {
			if (fileformat_values[i].equals(value)) {
				fileformat=pos2enumFileformat(i);		
				return true;
			}
		}
		fileformat=pos2enumFileformat(0);
		return false;
	}
	public boolean setFileformat_asLabel(String label) {
		for (int i=0;i<fileformat_labels.length;i++) {
			if (fileformat_labels[i].equals(label)) {
				fileformat=pos2enumFileformat(i);		
				return true;
			}
		}
		fileformat=pos2enumFileformat(0);
		return false;
	}
	public int pos2enumFileformat(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posFileformat(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getFileformat() {
		return fileformat;
	}
	public int getFileformat_asPos() {
		return enum2posFileformat(fileformat);
	}
	public String getFileformat_asString() {
		return fileformat_values[enum2posFileformat(fileformat)];
	}
	public String getFileformat_asLabel() {
		return fileformat_labels[enum2posFileformat(fileformat)];
	}
	/*
	 * comparison methods
	 */

	public boolean isFileformatCsv() {
	  return fileformat == FILEFORMAT_CSV;
	}
	public boolean isFileformatXls() {
	  return fileformat == FILEFORMAT_XLS;
	}

	/*
	 *  setter, getter for sheet attribute
	 */

	public void setSheet(String arg) {
		sheet = arg;
	}
	public String getSheet() {
		return sheet;
	}

	/*
	 *  methods to manipulate values / labels /(no index list) for sheet attribute
	 */

	public static void setSheetValues(String[] arr) {
		sheet_values = arr;
	}
	public static void setSheetLabels(String[] arr) {
		sheet_labels = arr;
	}
	public static String[] getSheetValues() {
		return sheet_values;
	}
	public static String[] getSheetLabels() {
		return sheet_labels;
	}
	/**
	 * Returns null when sheet matches no entry, and always while sheet_values is still empty.
	 */
	public String getSheetLabel() {
		for (int i=0; i<sheet_values.length;i++) {
			if (sheet_values[i].equals(sheet)) {
				return sheet_labels[i];
			}
		}
		return null;
	}

	/*
	 *  setter, getter for startCell attribute
	 */

	public void setStartCell(String arg) {
		startCell = arg;
	}
	public String getStartCell() {
		return startCell;
	}

	/*
	 * methods to manipulate values / labels / index for readHeader boolean attribute
	 */

	public static void setReadHeaderValues(String[] arr) {
		readHeader_values = arr;
	}
	public static void setReadHeaderLabels(String[] arr) {
		readHeader_labels = arr;
	}
	public static String[] getReadHeaderValues() {
		return readHeader_values;
	}
	public static String[] getReadHeaderLabels() {
		return readHeader_labels;
	}
	/**
	 * Turns the boolean into "true" or "false" before searching; with the default arrays, true
	 * matches index 1 and yields the second label.
	 */
	public String getReadHeaderLabel() {
		for (int i=0; i<readHeader_values.length;i++) {
			if (readHeader_values[i].equals(readHeader?"true":"false")) {
				return readHeader_labels[i];
			}
		}
		return null;
	}
	/**
	 * Unlike the other label setters, this leaves readHeader unchanged when no label matches.
	 */
	public void setReadHeader_asLabel(String label) {
		for (int i=0; i<readHeader_labels.length;i++) {
			if (readHeader_labels[i].equals(label)) {
				readHeader = readHeader_values[i].equals("true");
				return;
			}
		}
	}

	/*
	 * setter / getter for readHeader boolean attribute
	 */

	public void setReadHeader(boolean arg) {
		readHeader = arg;
	}
	public boolean getReadHeader() {
		return readHeader;
	}

	/*
	 *  methods to manipulate values / labels / index for readTypes attribute
	 */

	public static void setReadTypesValues(String[] arr) {
		readTypes_values = arr;
	}
	public static void setReadTypesLabels(String[] arr) {
		readTypes_labels = arr;
	}
	public static String[] getReadTypesValues() {
		return readTypes_values;
	}
	public static String[] getReadTypesLabels() {
		return readTypes_labels;
	}
	/**
	 * Falls back to READTYPES_NO (0) when the label is unknown.
	 */
	public void setReadTypesLabel(String value) {
		for (int i=0; i<readTypes_labels.length;i++) {
			if (readTypes_labels[i].equals(value)) {
				readTypes = i;
				return;
			}
		}
		readTypes = 0;
	}
	public String getReadTypesLabel() {
		return readTypes_labels[readTypes];
	}
	public static int getReadTypesIndex(String value) {
		for (int i=0; i<readTypes_values.length;i++) {
			if (readTypes_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized readTypes attribute
	 */

	public void setReadTypes(int i) {
		readTypes = i;
	}
	public void setReadTypes_asPos(int pos) {
		readTypes=pos2enumReadTypes(pos);
	}
	/**
	 * For example "file" sets readTypes to 2 (READTYPES_FILE); unknown text sets READTYPES_NO and
	 * returns false.
	 */
	public boolean setReadTypes_asString(String value) {
		for (int i=0;i<readTypes_values.length;i++) {
			if (readTypes_values[i].equals(value)) {
				readTypes=pos2enumReadTypes(i);		
				return true;
			}
		}
		readTypes=pos2enumReadTypes(0);
		return false;
	}
	public boolean setReadTypes_asLabel(String label) {
		for (int i=0;i<readTypes_labels.length;i++) {
			if (readTypes_labels[i].equals(label)) {
				readTypes=pos2enumReadTypes(i);		
				return true;
			}
		}
		readTypes=pos2enumReadTypes(0);
		return false;
	}
	public int pos2enumReadTypes(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posReadTypes(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getReadTypes() {
		return readTypes;
	}
	public int getReadTypes_asPos() {
		return enum2posReadTypes(readTypes);
	}
	public String getReadTypes_asString() {
		return readTypes_values[enum2posReadTypes(readTypes)];
	}
	public String getReadTypes_asLabel() {
		return readTypes_labels[enum2posReadTypes(readTypes)];
	}
	/*
	 * comparison methods
	 */

	public boolean isReadTypesNo() {
	  return readTypes == READTYPES_NO;
	}
	public boolean isReadTypesYes() {
	  return readTypes == READTYPES_YES;
	}
	public boolean isReadTypesFile() {
	  return readTypes == READTYPES_FILE;
	}

	/*
	 *  methods to manipulate values / labels / index for importencoding attribute
	 */

	public static void setImportencodingValues(String[] arr) {
		importencoding_values = arr;
	}
	public static void setImportencodingLabels(String[] arr) {
		importencoding_labels = arr;
	}
	public static String[] getImportencodingValues() {
		return importencoding_values;
	}
	public static String[] getImportencodingLabels() {
		return importencoding_labels;
	}
	/**
	 * An unknown label sets 0 (UTF-8), not the field default ISO-8859-1.
	 */
	public void setImportencodingLabel(String value) {
		for (int i=0; i<importencoding_labels.length;i++) {
			if (importencoding_labels[i].equals(value)) {
				importencoding = i;
				return;
			}
		}
		importencoding = 0;
	}
	public String getImportencodingLabel() {
		return importencoding_labels[importencoding];
	}
	public static int getImportencodingIndex(String value) {
		for (int i=0; i<importencoding_values.length;i++) {
			if (importencoding_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized importencoding attribute
	 */

	public void setImportencoding(int i) {
		importencoding = i;
	}
	public void setImportencoding_asPos(int pos) {
		importencoding=pos2enumImportencoding(pos);
	}
	/**
	 * For example "CP850" sets 2 (ENCODING_CP850) and returns true; an unknown name sets UTF-8 and
	 * returns false.
	 */
	public boolean setImportencoding_asString(String value) {
		for (int i=0;i<importencoding_values.length;i++) {
			if (importencoding_values[i].equals(value)) {
				importencoding=pos2enumImportencoding(i);		
				return true;
			}
		}
		importencoding=pos2enumImportencoding(0);
		return false;
	}
	public boolean setImportencoding_asLabel(String label) {
		for (int i=0;i<importencoding_labels.length;i++) {
			if (importencoding_labels[i].equals(label)) {
				importencoding=pos2enumImportencoding(i);		
				return true;
			}
		}
		importencoding=pos2enumImportencoding(0);
		return false;
	}
	public int pos2enumImportencoding(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posImportencoding(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getImportencoding() {
		return importencoding;
	}
	public int getImportencoding_asPos() {
		return enum2posImportencoding(importencoding);
	}
	/**
	 * Yields a charset name string from importencoding_values, such as "ISO-8859-1" for the
	 * default index 3.
	 */
	public String getImportencoding_asString() {
		return importencoding_values[enum2posImportencoding(importencoding)];
	}
	public String getImportencoding_asLabel() {
		return importencoding_labels[enum2posImportencoding(importencoding)];
	}
	/*
	 * comparison methods
	 */

	public boolean isImportencodingUTF_8() {
	  return importencoding == ENCODING_UTF8;
	}
	public boolean isImportencodingUTF_16() {
	  return importencoding == ENCODING_UTF16;
	}
	public boolean isImportencodingCP850() {
	  return importencoding == ENCODING_CP850;
	}
	public boolean isImportencodingISO_8859_1() {
	  return importencoding == ENCODING_ISO8859_1;
	}
	public boolean isImportencodingASCII() {
	  return importencoding == ENCODING_ASCII;
	}

	/*
	 *  setter, getter for lineSeparator attribute
	 */

	public void setLineSeparator(String arg) {
		lineSeparator = arg;
	}
	public String getLineSeparator() {
		return lineSeparator;
	}

	/*
	 *  methods to manipulate values / labels /(no index list) for lineSeparator attribute
	 */

	public static void setLineSeparatorValues(String[] arr) {
		lineSeparator_values = arr;
	}
	public static void setLineSeparatorLabels(String[] arr) {
		lineSeparator_labels = arr;
	}
	public static String[] getLineSeparatorValues() {
		return lineSeparator_values;
	}
	public static String[] getLineSeparatorLabels() {
		return lineSeparator_labels;
	}
	/**
	 * Compares escape texts: "\\r\\n" maps to the Windows label and "\\n" to the Unix one; an
	 * actual newline string would match nothing and return null.
	 */
	public String getLineSeparatorLabel() {
		for (int i=0; i<lineSeparator_values.length;i++) {
			if (lineSeparator_values[i].equals(lineSeparator)) {
				return lineSeparator_labels[i];
			}
		}
		return null;
	}

	/*
	 *  setter, getter, add, conveniance methods for ScanColumn vector
	 */

	public void addScanColumn(ScanColumn value) {
		ScanColumn.add(value);
	}
	/**
	 * Inserts at the position and shifts later entries up; ScanColumn_selection is not adjusted,
	 * so it may then point at a different column.
	 */
	public void addScanColumn(int index, ScanColumn value) {
		ScanColumn.add(index, value);
	}
	/**
	 * Removes by position; the selection index is kept, so it may later point past the end or at
	 * another element.
	 */
	public void removeScanColumn(int index) {
		ScanColumn.remove(index);
	}
	public ScanColumn getScanColumn(int index) {
		// The cast names the ScanColumn type, while the call goes to the ScanColumn vector field.
		return (ScanColumn)(ScanColumn.get(index));
	}
	public Vector getScanColumn() {
		return ScanColumn;
	}
	public int getScanColumnCount() {
		return ScanColumn.size();
	}
	public void setScanColumn(int index, ScanColumn arg) {
		ScanColumn.set(index,arg);
	}
	/**
	 * Adopts the caller's vector rather than copying its elements, and turns null into an empty
	 * vector so later calls on the list do not throw.
	 */
	public void setScanColumn(Vector arg) {
		if (arg != null) {
			ScanColumn = arg;
		} else { 
			ScanColumn = new Vector();  // if null, new vector initialised
		}
	}
	/**
	 * Empties the current vector in place, so any holder of a reference from getScanColumn sees it
	 * empty too.
	 */
	public void removeAllScanColumn() {
		ScanColumn.removeAllElements();
	}
	public int getScanColumnSelection() {
		return ScanColumn_selection;
	}
	/**
	 * Returns null only for the -1 selection; any other out-of-range index throws from Vector.get.
	 */
	public ScanColumn getScanColumnCurrent() {
		if (ScanColumn_selection==-1) return null;
		return (ScanColumn)(ScanColumn.get(ScanColumn_selection));
	}
	public void setScanColumnSelection(int i) {
		ScanColumn_selection = i;
	}
	/**
	 * Vector.indexOf uses equals, so the result depends on how ScanColumn defines equality; -1
	 * means not found.
	 */
	public int findScanColumn(ScanColumn obj) {
		return ScanColumn.indexOf(obj);
	}
	/**
	 * A null idRef returns null even when create is true; otherwise the first column whose id
	 * equals idRef is returned.
	 */
	public ScanColumn findOrCreateScanColumnByKey(boolean create,String idRef) {
		ScanColumn result = null;
		if (idRef==null) return result;
		Iterator it = ScanColumn.iterator();
		while (it.hasNext()) {
			ScanColumn obj = (ScanColumn)it.next();
			if (idRef.equals(obj.getId())) {
				result = obj;
				break;
			}
		}
		// Appends a new ScanColumn carrying only the id when nothing matched and creation was
		// asked for.
		if ((result==null)&&(create)) {
			ScanColumn obj = new ScanColumn();
			obj.setId(idRef);
			ScanColumn.add(obj);
			return obj;
		}
		return result;
	}

	/*
	 *  methods to manipulate values / labels / index for columnMode attribute
	 */

	public static void setColumnModeValues(String[] arr) {
		columnMode_values = arr;
	}
	public static void setColumnModeLabels(String[] arr) {
		columnMode_labels = arr;
	}
	public static String[] getColumnModeValues() {
		return columnMode_values;
	}
	public static String[] getColumnModeLabels() {
		return columnMode_labels;
	}
	/**
	 * An unknown label sets 0 (COLUMNMODE_FIX), not the field default COLUMNMODE_VAR.
	 */
	public void setColumnModeLabel(String value) {
		for (int i=0; i<columnMode_labels.length;i++) {
			if (columnMode_labels[i].equals(value)) {
				columnMode = i;
				return;
			}
		}
		columnMode = 0;
	}
	public String getColumnModeLabel() {
		return columnMode_labels[columnMode];
	}
	public static int getColumnModeIndex(String value) {
		for (int i=0; i<columnMode_values.length;i++) {
			if (columnMode_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized columnMode attribute
	 */

	public void setColumnMode(int i) {
		columnMode = i;
	}
	public void setColumnMode_asPos(int pos) {
		columnMode=pos2enumColumnMode(pos);
	}
	/**
	 * For example "fix" sets 0 and returns true; "var" sets 1.
	 */
	public boolean setColumnMode_asString(String value) {
		for (int i=0;i<columnMode_values.length;i++) {
			if (columnMode_values[i].equals(value)) {
				columnMode=pos2enumColumnMode(i);		
				return true;
			}
		}
		columnMode=pos2enumColumnMode(0);
		return false;
	}
	public boolean setColumnMode_asLabel(String label) {
		for (int i=0;i<columnMode_labels.length;i++) {
			if (columnMode_labels[i].equals(label)) {
				columnMode=pos2enumColumnMode(i);		
				return true;
			}
		}
		columnMode=pos2enumColumnMode(0);
		return false;
	}
	public int pos2enumColumnMode(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posColumnMode(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getColumnMode() {
		return columnMode;
	}
	public int getColumnMode_asPos() {
		return enum2posColumnMode(columnMode);
	}
	public String getColumnMode_asString() {
		return columnMode_values[enum2posColumnMode(columnMode)];
	}
	public String getColumnMode_asLabel() {
		return columnMode_labels[enum2posColumnMode(columnMode)];
	}
	/*
	 * comparison methods
	 */

	public boolean isColumnModeFix() {
	  return columnMode == COLUMNMODE_FIX;
	}
	public boolean isColumnModeVar() {
	  return columnMode == COLUMNMODE_VAR;
	}

	/*
	 *  methods to manipulate values / labels / index for columncountcheck attribute
	 */

	public static void setColumncountcheckValues(String[] arr) {
		columncountcheck_values = arr;
	}
	public static void setColumncountcheckLabels(String[] arr) {
		columncountcheck_labels = arr;
	}
	public static String[] getColumncountcheckValues() {
		return columncountcheck_values;
	}
	public static String[] getColumncountcheckLabels() {
		return columncountcheck_labels;
	}
	/**
	 * Falls back to 0 (COLUMNCOUNTCHECK_EXACT) when the label is unknown.
	 */
	public void setColumncountcheckLabel(String value) {
		for (int i=0; i<columncountcheck_labels.length;i++) {
			if (columncountcheck_labels[i].equals(value)) {
				columncountcheck = i;
				return;
			}
		}
		columncountcheck = 0;
	}
	public String getColumncountcheckLabel() {
		return columncountcheck_labels[columncountcheck];
	}
	public static int getColumncountcheckIndex(String value) {
		for (int i=0; i<columncountcheck_values.length;i++) {
			if (columncountcheck_values[i].equals(value)) return i;
		}
		return -1;
	}

	/*
	 *  methods to manipulate documentized columncountcheck attribute
	 */

	public void setColumncountcheck(int i) {
		columncountcheck = i;
	}
	public void setColumncountcheck_asPos(int pos) {
		columncountcheck=pos2enumColumncountcheck(pos);
	}
	/**
	 * Matches the stored value strings exactly as they appear in columncountcheck_values; for
	 * example "no" sets COLUMNCOUNTCHECK_NO (3).
	 */
	public boolean setColumncountcheck_asString(String value) {
		for (int i=0;i<columncountcheck_values.length;i++) {
			if (columncountcheck_values[i].equals(value)) {
				columncountcheck=pos2enumColumncountcheck(i);		
				return true;
			}
		}
		columncountcheck=pos2enumColumncountcheck(0);
		return false;
	}
	public boolean setColumncountcheck_asLabel(String label) {
		for (int i=0;i<columncountcheck_labels.length;i++) {
			if (columncountcheck_labels[i].equals(label)) {
				columncountcheck=pos2enumColumncountcheck(i);		
				return true;
			}
		}
		columncountcheck=pos2enumColumncountcheck(0);
		return false;
	}
	public int pos2enumColumncountcheck(int pos) {
	  switch (pos) {
			default :
			  return pos;
		}
	}
	public int enum2posColumncountcheck(int value) {
	  switch (value) {
			default :
			  return value;
		}
	}
	public int getColumncountcheck() {
		return columncountcheck;
	}
	public int getColumncountcheck_asPos() {
		return enum2posColumncountcheck(columncountcheck);
	}
	public String getColumncountcheck_asString() {
		return columncountcheck_values[enum2posColumncountcheck(columncountcheck)];
	}
	public String getColumncountcheck_asLabel() {
		return columncountcheck_labels[enum2posColumncountcheck(columncountcheck)];
	}
	/*
	 * comparison methods
	 */

	public boolean isColumncountcheckExact() {
	  return columncountcheck == COLUMNCOUNTCHECK_EXACT;
	}
	/**
	 * True for index 1, the "fillemtpy" entry.
	 */
	public boolean isColumncountcheckFillemtpy() {
	  return columncountcheck == COLUMNCOUNTCHECK_FILL;
	}
	public boolean isColumncountcheckAlldata() {
	  return columncountcheck == COLUMNCOUNTCHECK_ALLDATA;
	}
	public boolean isColumncountcheckNo() {
	  return columncountcheck == COLUMNCOUNTCHECK_NO;
	}

	/*
	 *  setter, getter for columnSeparator attribute
	 */

	public void setColumnSeparator(String arg) {
		columnSeparator = arg;
	}
	public String getColumnSeparator() {
		return columnSeparator;
	}

	/*
	 *  setter, getter for columnMarker attribute
	 */

	public void setColumnMarker(String arg) {
		columnMarker = arg;
	}
	public String getColumnMarker() {
		return columnMarker;
	}

	/*
	 *  setter, getter for columnMarkerQuoting attribute
	 */

	public void setColumnMarkerQuoting(String arg) {
		columnMarkerQuoting = arg;
	}
	public String getColumnMarkerQuoting() {
		return columnMarkerQuoting;
	}

	/*
	 *  setter, getter for error attribute
	 */

	public void setError(String arg) {
		error = arg;
	}
	public String getError() {
		return error;
	}

	/*
	 *  setter, getter for calculateEngine attribute
	 */

	public void setCalculateEngine(String arg) {
		calculateEngine = arg;
	}
	public String getCalculateEngine() {
		return calculateEngine;
	}

	/*
	 *  setter, getter for calculate attribute
	 */

	public void setCalculate(String arg) {
		calculate = arg;
	}
	public String getCalculate() {
		return calculate;
	}

	/*
	 *  setter, getter, add, conveniance methods for Column vector
	 */

	public void addColumn(ColumnData value) {
		Column.add(value);
	}
	public void addColumn(int index, ColumnData value) {
		// Inserts and shifts later columns up; Column_selection is left unchanged.
		Column.add(index, value);
	}
	public void removeColumn(int index) {
		Column.remove(index);
	}
	public ColumnData getColumn(int index) {
		return (ColumnData)(Column.get(index));
	}
	public Vector getColumn() {
		return Column;
	}
	public int getColumnCount() {
		return Column.size();
	}
	public void setColumn(int index, ColumnData arg) {
		Column.set(index,arg);
	}
	/**
	 * Adopts the given vector; null becomes a fresh empty vector.
	 */
	public void setColumn(Vector arg) {
		if (arg != null) {
			Column = arg;
		} else { 
			Column = new Vector();  // if null, new vector initialised
		}
	}
	public void removeAllColumn() {
		Column.removeAllElements();
	}
	public int getColumnSelection() {
		return Column_selection;
	}
	/**
	 * Null for the -1 selection; other stale indexes throw.
	 */
	public ColumnData getColumnCurrent() {
		if (Column_selection==-1) return null;
		return (ColumnData)(Column.get(Column_selection));
	}
	public void setColumnSelection(int i) {
		Column_selection = i;
	}
	public int findColumn(ColumnData obj) {
		return Column.indexOf(obj);
	}
	/**
	 * Same search-then-optionally-append logic as findOrCreateScanColumnByKey, for ColumnData
	 * entries.
	 */
	public ColumnData findOrCreateColumnByKey(boolean create,String idRef) {
		ColumnData result = null;
		if (idRef==null) return result;
		Iterator it = Column.iterator();
		while (it.hasNext()) {
			ColumnData obj = (ColumnData)it.next();
			if (idRef.equals(obj.getId())) {
				result = obj;
				break;
			}
		}
		if ((result==null)&&(create)) {
			ColumnData obj = new ColumnData();
			obj.setId(idRef);
			Column.add(obj);
			return obj;
		}
		return result;
	}

	/*
	 *  setter, getter for result attribute
	 */

	public void setResult(String arg) {
		result = arg;
	}
	public String getResult() {
		return result;
	}

	/*
	 *  setter, getter for currentFetchedRows attribute
	 */

	public void setCurrentFetchedRows(int arg) {
		currentFetchedRows = arg;
	}
	public int getCurrentFetchedRows() {
		return currentFetchedRows;
	}

	/*
	 *  setter, getter for CommandJob attribute
	 */

	public void setCommandJob(CommandJob arg) {
		// Stores the reference; only copy makes an independent copy of the job.
		CommandJob = arg;
	}
	public CommandJob getCommandJob() {
		return CommandJob;
	}

	/*
	 *  setter, getter, add, conveniance methods for ExportData vector
	 */

	public void addExportData(ExportData value) {
		ExportData.add(value);
	}
	public void addExportData(int index, ExportData value) {
		ExportData.add(index, value);
	}
	public void removeExportData(int index) {
		ExportData.remove(index);
	}
	public ExportData getExportData(int index) {
		return (ExportData)(ExportData.get(index));
	}
	public Vector getExportData() {
		return ExportData;
	}
	public int getExportDataCount() {
		return ExportData.size();
	}
	public void setExportData(int index, ExportData arg) {
		ExportData.set(index,arg);
	}
	/**
	 * Adopts the given vector; null becomes an empty vector.
	 */
	public void setExportData(Vector arg) {
		if (arg != null) {
			ExportData = arg;
		} else { 
			ExportData = new Vector();  // if null, new vector initialised
		}
	}
	public void removeAllExportData() {
		ExportData.removeAllElements();
	}
	public int getExportDataSelection() {
		return ExportData_selection;
	}
	/**
	 * Null for the -1 selection; other stale indexes throw.
	 */
	public ExportData getExportDataCurrent() {
		if (ExportData_selection==-1) return null;
		return (ExportData)(ExportData.get(ExportData_selection));
	}
	public void setExportDataSelection(int i) {
		ExportData_selection = i;
	}
	public int findExportData(ExportData obj) {
		return ExportData.indexOf(obj);
	}

	/*
	 *  setter, getter for desc attribute
	 */

	public void setDesc(String arg) {
		desc = arg;
	}
	public String getDesc() {
		return desc;
	}

	/**
	 * Builds a fresh Command and fills it with the static copy, so its compiled caches start empty
	 * and its connection is null.
	 */
	public Command copy() {
		Command newObj = new Command();
		copy(this,newObj);
		return newObj;
	}
	
	/**
	 * Copies each attribute through the public setters; src and trg must be different objects,
	 * because trg's lists are cleared before src's lists are read.
	 */
	public static void copy(Command src, Command trg) {
		trg.setTab(src.getTab());
		trg.setId(src.getId());
		trg.setType(src.getType());
		trg.setCmdLang(src.getCmdLang());
		trg.setCmdCode(src.getCmdCode());
		trg.setCmdScript(src.getCmdScript());
		trg.setCmd(src.getCmd());
		trg.setCmdFile(src.getCmdFile());
		trg.setEnvVariables(src.getEnvVariables());
		trg.setScriptCall(src.getScriptCall());
		trg.setScriptName(src.getScriptName());
		trg.setEnvOS(src.getEnvOS());
		trg.setSqlConnection(src.getSqlConnection());
		trg.setMaxFetchedRows(src.getMaxFetchedRows());
		// The vector is new, but it holds the same Command objects, so the copy points at the
		// original predecessors until updatePredecessors rewires them.
		trg.setPredecessors(new Vector(src.getPredecessors()));
		trg.setExecCond(src.getExecCond());
		trg.setCmdTemplate(src.getCmdTemplate());
		trg.setCmdTemplateParam(src.getCmdTemplateParam());
		trg.setImportFile(src.getImportFile());
		trg.setMaxScanLines(src.getMaxScanLines());
		trg.setFileformat(src.getFileformat());
		trg.setSheet(src.getSheet());
		trg.setStartCell(src.getStartCell());
		trg.setReadHeader(src.getReadHeader());
		trg.setReadTypes(src.getReadTypes());
		trg.setImportencoding(src.getImportencoding());
		trg.setLineSeparator(src.getLineSeparator());
		
		// Clears before appending so an already filled target ends up with exactly the source's
		// columns and not both sets.
		trg.removeAllScanColumn();
		Iterator it = src.getScanColumn().iterator();
		while (it.hasNext()) {
			trg.getScanColumn().add(((ScanColumn)it.next()).copy());
		}
		trg.setColumnMode(src.getColumnMode());
		trg.setColumncountcheck(src.getColumncountcheck());
		trg.setColumnSeparator(src.getColumnSeparator());
		trg.setColumnMarker(src.getColumnMarker());
		trg.setColumnMarkerQuoting(src.getColumnMarkerQuoting());
		trg.setError(src.getError());
		trg.setCalculateEngine(src.getCalculateEngine());
		trg.setCalculate(src.getCalculate());
		
		trg.removeAllColumn();
		it = src.getColumn().iterator();
		while (it.hasNext()) {
			trg.getColumn().add(((ColumnData)it.next()).copy());
		}
		trg.setResult(src.getResult());
		trg.setCurrentFetchedRows(src.getCurrentFetchedRows());
		// The job is copied deeply through its own copy method; a missing job stays null.
		if (src.getCommandJob() == null) {trg.setCommandJob(null);} 
		else {trg.setCommandJob(src.getCommandJob().copy());}
		
		trg.removeAllExportData();
		it = src.getExportData().iterator();
		while (it.hasNext()) {
			trg.getExportData().add(((ExportData)it.next()).copy());
		}
		trg.setDesc(src.getDesc());
	}

	/**
	 * Field-by-field equality that ignores tab, con and the compiled caches; obj must be non-null.
	 */
	public boolean isequalObj(Command obj) {
		// The XOR rejects the case where exactly one side is null; the next line then needs only
		// one null check before calling equals.
		if (getId()==null ^ obj.getId()==null) return false;
		if ((getId()!= null) && !getId().equals(obj.getId())) return false;
		if (getType() != obj.getType()) return false;
		if (getCmdLang()==null ^ obj.getCmdLang()==null) return false;
		if ((getCmdLang()!= null) && !getCmdLang().equals(obj.getCmdLang())) return false;
		if (getCmdCode()==null ^ obj.getCmdCode()==null) return false;
		if ((getCmdCode()!= null) && !getCmdCode().equals(obj.getCmdCode())) return false;
		if (getCmdScript()==null ^ obj.getCmdScript()==null) return false;
		if ((getCmdScript()!= null) && !getCmdScript().equals(obj.getCmdScript())) return false;
		if (getCmd()==null ^ obj.getCmd()==null) return false;
		if ((getCmd()!= null) && !getCmd().equals(obj.getCmd())) return false;
		if (getCmdFile()==null ^ obj.getCmdFile()==null) return false;
		// File.equals compares abstract paths, so two File objects with the same path text count
		// as equal.
		if ((getCmdFile()!= null) && !getCmdFile().equals(obj.getCmdFile())) return false;
		if (getEnvVariables()==null ^ obj.getEnvVariables()==null) return false;
		if ((getEnvVariables()!= null) && !getEnvVariables().equals(obj.getEnvVariables())) return false;
		if (getScriptCall()==null ^ obj.getScriptCall()==null) return false;
		if ((getScriptCall()!= null) && !getScriptCall().equals(obj.getScriptCall())) return false;
		if (getScriptName()==null ^ obj.getScriptName()==null) return false;
		if ((getScriptName()!= null) && !getScriptName().equals(obj.getScriptName())) return false;
		if (getEnvOS()==null ^ obj.getEnvOS()==null) return false;
		if ((getEnvOS()!= null) && !getEnvOS().equals(obj.getEnvOS())) return false;
		if (getSqlConnection()==null ^ obj.getSqlConnection()==null) return false;
		if ((getSqlConnection()!= null) && !getSqlConnection().equals(obj.getSqlConnection())) return false;
		if (getMaxFetchedRows()==null ^ obj.getMaxFetchedRows()==null) return false;
		if ((getMaxFetchedRows()!= null) && !getMaxFetchedRows().equals(obj.getMaxFetchedRows())) return false;
		
		// Sizes must match, and then each entry must be contained in the other list by reference,
		// so order does not matter; [A,A] against [A,B] still passes this check.
		if (predecessors.size() != obj.getPredecessors().size()) return false; // anz
		Iterator itRef = predecessors.iterator();
		while (itRef.hasNext()) {
			Command refEl = (Command)itRef.next();
			if (!obj.getPredecessors().contains(refEl)) return false; // element enthalten ?
		}
		if (getExecCond()==null ^ obj.getExecCond()==null) return false;
		if ((getExecCond()!= null) && !getExecCond().equals(obj.getExecCond())) return false;
		if (getCmdTemplate()==null ^ obj.getCmdTemplate()==null) return false;
		if ((getCmdTemplate()!= null) && !getCmdTemplate().equals(obj.getCmdTemplate())) return false;
		if (getCmdTemplateParam()==null ^ obj.getCmdTemplateParam()==null) return false;
		if ((getCmdTemplateParam()!= null) && !getCmdTemplateParam().equals(obj.getCmdTemplateParam())) return false;
		if (getImportFile()==null ^ obj.getImportFile()==null) return false;
		if ((getImportFile()!= null) && !getImportFile().equals(obj.getImportFile())) return false;
		if (getMaxScanLines() != obj.getMaxScanLines()) return false;
		if (getFileformat() != obj.getFileformat()) return false;
		if (getSheet()==null ^ obj.getSheet()==null) return false;
		if ((getSheet()!= null) && !getSheet().equals(obj.getSheet())) return false;
		if (getStartCell()==null ^ obj.getStartCell()==null) return false;
		if ((getStartCell()!= null) && !getStartCell().equals(obj.getStartCell())) return false;
		if (getReadHeader() != obj.getReadHeader()) return false;
		if (getReadTypes() != obj.getReadTypes()) return false;
		if (getImportencoding() != obj.getImportencoding()) return false;
		if (getLineSeparator()==null ^ obj.getLineSeparator()==null) return false;
		if ((getLineSeparator()!= null) && !getLineSeparator().equals(obj.getLineSeparator())) return false;
		// Nested scan columns are compared by position with their own isequalObj, so the same
		// columns in another order make the result false.
		if (ScanColumn.size() != obj.getScanColumn().size()) return false;
		for (int i=0;i<ScanColumn.size();i++) {
			Vector vec = obj.getScanColumn();
			if (!((ScanColumn)ScanColumn.get(i)).isequalObj((ScanColumn)vec.get(i))) return false;
		}
		if (getColumnMode() != obj.getColumnMode()) return false;
		if (getColumncountcheck() != obj.getColumncountcheck()) return false;
		if (getColumnSeparator()==null ^ obj.getColumnSeparator()==null) return false;
		if ((getColumnSeparator()!= null) && !getColumnSeparator().equals(obj.getColumnSeparator())) return false;
		if (getColumnMarker()==null ^ obj.getColumnMarker()==null) return false;
		if ((getColumnMarker()!= null) && !getColumnMarker().equals(obj.getColumnMarker())) return false;
		if (getColumnMarkerQuoting()==null ^ obj.getColumnMarkerQuoting()==null) return false;
		if ((getColumnMarkerQuoting()!= null) && !getColumnMarkerQuoting().equals(obj.getColumnMarkerQuoting())) return false;
		if (getError()==null ^ obj.getError()==null) return false;
		if ((getError()!= null) && !getError().equals(obj.getError())) return false;
		if (getCalculateEngine()==null ^ obj.getCalculateEngine()==null) return false;
		if ((getCalculateEngine()!= null) && !getCalculateEngine().equals(obj.getCalculateEngine())) return false;
		if (getCalculate()==null ^ obj.getCalculate()==null) return false;
		if ((getCalculate()!= null) && !getCalculate().equals(obj.getCalculate())) return false;
		if (Column.size() != obj.getColumn().size()) return false;
		for (int i=0;i<Column.size();i++) {
			Vector vec = obj.getColumn();
			if (!((ColumnData)Column.get(i)).isequalObj((ColumnData)vec.get(i))) return false;
		}
		if (getResult()==null ^ obj.getResult()==null) return false;
		if ((getResult()!= null) && !getResult().equals(obj.getResult())) return false;
			// The fetched-row counter takes part in equality, so two otherwise equal commands
			// differ after fetching different numbers of rows.
			if (getCurrentFetchedRows() != obj.getCurrentFetchedRows()) return false;
		if (getCommandJob()==null ^ obj.getCommandJob()==null) return false;
		if ((getCommandJob()!= null) && !getCommandJob().isequalObj(obj.getCommandJob())) return false;
		if (ExportData.size() != obj.getExportData().size()) return false;
		for (int i=0;i<ExportData.size();i++) {
			Vector vec = obj.getExportData();
			if (!((ExportData)ExportData.get(i)).isequalObj((ExportData)vec.get(i))) return false;
		}
		if (getDesc()==null ^ obj.getDesc()==null) return false;
		if ((getDesc()!= null) && !getDesc().equals(obj.getDesc())) return false;
		return true;
	}

	/**
	 * The key consists of the id alone; a null id appends the text "null".
	 */
	public String toKeyString() {
		StringBuffer result = new StringBuffer();
		result.append(id);
		return result.toString();
	}

	/**
	 * Connection held for this command; copy and isequalObj ignore it.
	 */
	public Connection getCon() {
		return con;
	}

	public void setCon(Connection con) {
		this.con = con;
	}

	/**
	 * Script and direct take-over types return scriptName as it is, for example "run.sh", and
	 * every other type returns ".sql".
	 */
	public String getFileNameExtension() {
		if (getType()==SEL_SCRIPT) return getScriptName();
		if (getType()==SEL_NONE) return getScriptName();
		return ".sql";
	}

	/**
	 * Evaluates sqlConnection once and reuses the result; later calls ignore their arguments, even
	 * a different SqlJob, until cleanUp runs, and a null result is not cached.
	 */
	public String getCompiledSqlConnection(TorriRelCompiler torriRelCompiler, SqlJob actSqlJob) {
		if (compiledSqlConnection != null) return compiledSqlConnection;
		compiledSqlConnection = torriRelCompiler.evalFreeMarker(sqlConnection,"",actSqlJob);
		return compiledSqlConnection;
	}

	/**
	 * The same once-only caching as getCompiledSqlConnection, applied to execCond.
	 */
	public String getCompiledExecCond(TorriRelCompiler torriRelCompiler, SqlJob actSqlJob) {
		if (compiledExecCond != null) return compiledExecCond;
		compiledExecCond = torriRelCompiler.evalFreeMarker(execCond,"",actSqlJob);
		return compiledExecCond;
	}

	/**
	 * The same once-only caching, applied to cmdTemplate; cmdTemplateParam is not evaluated here.
	 */
	public String getCompiledCmdTemplate(TorriRelCompiler torriRelCompiler, SqlJob actSqlJob) {
		if (compiledCmdTemplate != null) return compiledCmdTemplate;
		compiledCmdTemplate = torriRelCompiler.evalFreeMarker(cmdTemplate,"",actSqlJob);
		return compiledCmdTemplate;
	}

	/**
	 * Evaluates the path text of cmdFile and wraps the result in a new File, which is cached; a
	 * null cmdFile throws here.
	 */
	public File getCompiledCmdFile(TorriRelCompiler torriRelCompiler, SqlJob actSqlJob) {
		if (compiledCmdFile != null) return compiledCmdFile;
		String foo = torriRelCompiler.evalFreeMarker(cmdFile.toString(),"",actSqlJob);
		compiledCmdFile = new File(foo);
		return compiledCmdFile;
	}

	/**
	 * The same as getCompiledCmdFile, for the import file path.
	 */
	public File getCompiledImportFile(TorriRelCompiler torriRelCompiler, SqlJob actSqlJob) {
		if (compiledImportFile != null) return compiledImportFile;
		String importFileName = torriRelCompiler.evalFreeMarker(importFile.toString(),"",actSqlJob);
		compiledImportFile = new File(importFileName);
		return compiledImportFile;
	}

	/**
	 * The cmd argument is used only for the log entry; the field cache is what decides whether any
	 * evaluation happens.
	 */
	public int getCompiledMaxFetchedRows(Command cmd,TorriRelCompiler torriRelCompiler, SqlJob actSqlJob) {
		if (compiledMaxFetchedRows != 100) return compiledMaxFetchedRows;
		// Passes "50" as the second argument, where the other compiled getters pass an empty
		// string.
		String foo = torriRelCompiler.evalFreeMarker(maxFetchedRows,"50",actSqlJob);
		try {
			// For example the default text "-1" parses to -1, which is cached; a result of "100"
			// parses to 100, which equals the marker, so the next call evaluates again.
			compiledMaxFetchedRows = Integer.parseInt(foo);
		} catch (NumberFormatException e) {
			// On text that is not a number, the marker value 100 stays in place and is returned,
			// and the log entry records both that value and the text that failed.
			LogHelper.logError(6,cmd,"CPL","Logger.CPL.error_not_number",Integer.toString(compiledMaxFetchedRows),foo);
		}
		return compiledMaxFetchedRows;
	}
	/**
	 * Takes the current command list from the ActionStateUpdater and rewires the predecessors
	 * against it.
	 */
	public void updateReferences(ActionStateUpdater actionStateUpdater) {
    updatePredecessors(actionStateUpdater.getCommands());
	}

	public void updatePredecessors(Vector newObj) {
		updateRefsInList(predecessors,newObj);
	}

	/**
	 * For each old entry, scans the new list for an entry with the same id and stores that entry
	 * in the old list's slot, unless the old object is itself already in the new list.
	 */
	private void updateRefsInList(Vector oldList, Vector newObj) {
		for (int i=0;i<oldList.size();i++) {
			Command oldObj = (Command)oldList.get(i);
			for (int j=0;j<newObj.size();j++) {
				// Old ids must be non-null; the inner loop does not stop at the first match, so
				// with duplicate ids the last match wins.
				if (oldObj.getId().equals(((Command)newObj.get(j)).getId())) {
					// For example, predecessors [a1] with id "x" and a new list [a2 with id "x",
					// b]: a1 is not in the new list, so slot 0 becomes a2; if a1 were in the new
					// list it would stay.
					if (!(newObj.contains(oldObj)))
						     oldList.set(i,newObj.get(j));
				}
			}
		}
	}

	/*
	 * appendError
	 * adds an error string to already present error strings,
	 * separated by a line break
	 */

	public void appendError(String arg) {
		// Needs error to be non-null; for example "" then "a" gives "a", and a further "b" gives
		// "a\nb".
		if (error.equals("")) error = arg;
		else {
				error += "\n"+arg;
		}
	}

	/**
	 * Drops every compiled cache so the next getCompiled* call evaluates the current attribute
	 * text again with the given compiler and job.
	 */
	public void cleanUp(){
		this.compiledSqlConnection = null;
		this.compiledExecCond = null;
		this.compiledCmdTemplate = null;
		this.compiledCmdFile = null;
		this.compiledImportFile = null;
		// Resets to the marker value 100, which getCompiledMaxFetchedRows treats as not yet
		// evaluated.
		this.compiledMaxFetchedRows = 100;
		// Cascades to each ExportData so their caches are reset along with this command's.
		for (Iterator it = ExportData.iterator();it.hasNext();){
			((ExportData)it.next()).cleanUp();
		}
	}


}
