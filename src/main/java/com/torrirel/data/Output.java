/*
 * Holds the export settings of one output: an id, a mode constant that selects the kind of target,
 * two flags, an output file, a template file and an export connection string. Class-wide value and
 * label arrays can be replaced through static setters. They translate each setting between its
 * stored form, a string value and a display label, so replacing them affects every instance. The
 * getCompiled methods evaluate file names and the connection through the compiler's FreeMarker
 * evaluation against a SqlJob, and each result is cached per instance until cleanUp clears it.
 * copy and isequalObj cover the settings but not the caches.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.util.Util;

import java.io.File;

public class Output {
	private String id = "";
	
	/**
	 * mode holds one of the MODE_ constants and is also used as an index into mode_values and
	 * mode_labels. It must stay within the length of those arrays, or the label and string getters
	 * fail.
	 */
	private int mode = MODE_ZOOM_FAST;
	public static final int MODE_POI = 0;
	public static final int MODE_ZOOM = 1;
	public static final int MODE_ZOOM_FAST = 2;
	public static final int MODE_CSV = 3;
	public static final int MODE_DB = 4;
	public static final int MODE_DB_SQL = 5;
	public static final int MODE_WORD = 6;
	public static final int MODE_POWERPOINT = 7;
	/**
	 * Parallel arrays: position i of mode_values and mode_labels describe the same mode, and
	 * position i is the same number as the matching MODE_ constant.
	 */
	private static String[] mode_values = {
			"poi",
			"zoom",
			"zoomfast",
			"csv",
			"db",
			"dbsql",
			"word",
			"powerpoint"
	};
	private static String[] mode_labels = {
			"Befüllung Excel über POI",
			"Befüllung Excel über JacoZoom",
			"Befüllung Excel über Script",
			"Befüllung eines CSV-Files (Extended Edition)",
			"Befüllung einer DB-Tabelle",
			"Befüllung eines SQL-Scripts",
			"Befüllung eines Word Dokumentes (Extended Edition)",
			"Befüllung eines PowerPoint Dokumentes (Extended Edition)"
	};
	
	/**
	 * Parallel to the labels below; the boolean flag is turned into "true" or "false" and looked
	 * up here to find its label position.
	 */
	private static String[] directExecute_values = {"false", "true"};
	private static String[] directExecute_labels = {
			"Ergebnisse zwischenspeichern",
			"Ergebnisse sofort exportieren (ohne zwischenspeichern)"
	};
	private boolean directExecute = false;
	
	private static String[] viewResult_values = {"false", "true"};
	private static String[] viewResult_labels = {
			"nach Befüllung speichern",
			"nach Befüllung öffnen"
	};
	private boolean viewResult = false;
	
	/**
	 * Empty by default, so getOutFileLabel returns null until the static setters supply entries.
	 */
	private static String[] outFile_values = {};
	private static String[] outFile_labels = {};
	private File outFile = new File("");
	
	private static String[] templateFile_values = {};
	private static String[] templateFile_labels = {};
	private File templateFile = new File("");
	
	private String exportConnection = "";
	private static String[] exportConnection_values = {};
	private static String[] exportConnection_labels = {};
	
	// Caches
	private File compiledOutFile = null;
	/**
	 * Each cache is filled on the first call of its getter and then reused. The setters do not
	 * clear it, so after changing id, mode, outFile, templateFile or exportConnection, call
	 * cleanUp or the old result is returned.
	 */
	private String compiledExportConnection = null;
	private File uniqueOutFile = null;
	private File compiledTemplateFile = null;
	
	public Output() {
		// do nothing...
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}	
	
	
	public static void setModeValues(String[] value) {
		mode_values = value;
	}
	public static void setModeLabels(String[] label) {
		mode_labels = label;
	}
	public static String[] getModeValues() {
		return mode_values;
	}
	public static String[] getModeLabels() {
		return mode_labels;
	}
	/**
	 * Stores the matching position directly. An unknown label silently falls back to position 0,
	 * MODE_POI, whereas setMode_asLabel reports the miss by returning false.
	 */
	public void setModeLabel(String mode) {
		for (int i = 0; i < mode_labels.length; i++) {
			if (mode_labels[i].equals(mode)) {
				this.mode = i;
				return;
			}
		}
		this.mode = pos2enumMode(0);
	}
	/**
	 * Throws ArrayIndexOutOfBoundsException when mode is outside mode_labels, for example after
	 * setMode(8) or after setModeLabels with a shorter array.
	 */
	public String getModeLabel() {
		return mode_labels[mode];
	}
	
	/**
	 * Returns -1 for an unknown or null value instead of falling back. For example, "zoomfast"
	 * gives 2 and "xlsx" gives -1.
	 */
	public static int getModeIndex(String value) {
		for (int i = 0; i < mode_values.length; i++) {
			if (mode_values[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setMode_asPos(int mode) {
		this.mode = pos2enumMode(mode);
	}
	/**
	 * On a match, sets the mode and returns true; otherwise sets MODE_POI and returns false, so
	 * callers can detect a bad value. For example, "csv" sets 3.
	 */
	public boolean setMode_asString(String mode) {
		for (int i = 0; i < mode_values.length; i++) {
			if (mode_values[i].equals(mode)) {
				this.mode = pos2enumMode(i);
				return true;
			}
		}
		this.mode = pos2enumMode(0);
		return false;
	}
	public boolean setMode_asLabel(String mode) {
		for (int i = 0; i < mode_labels.length; i++) {
			if (mode_labels[i].equals(mode)) {
				this.mode = pos2enumMode(i);
				return true;
			}
		}
		this.mode = pos2enumMode(0);
		return false;
	}
	/**
	 * The switch has no cases, so the position is returned unchanged; array positions and MODE_
	 * constants are the same numbers, and enum2posMode is the same identity.
	 */
	public int pos2enumMode(int pos) {
		switch (pos) {
		}
		return pos;
	}
	public int enum2posMode(int mode) {
		switch (mode) {
		}
		return mode;
	}
	public int getMode() {
		return mode;
	}
	public int getMode_asPos() {
		return enum2posMode(mode);
	}
	public String getMode_asString() {
		return mode_values[enum2posMode(mode)];
	}
	public String getMode_asLabel() {
		return mode_labels[enum2posMode(mode)];
	}
	public boolean isModePoi() {
		return (mode == MODE_POI);
	}
	public boolean isModeZoom() {
		return (mode == MODE_ZOOM);
	}
	public boolean isModeZoomfast() {
		return (mode == MODE_ZOOM_FAST);
	}
	public boolean isModeCsv() {
		return (mode == MODE_CSV);
	}
	public boolean isModeDb() {
		return (mode == MODE_DB);
	}
	public boolean isModeDbsql() {
		return (mode == MODE_DB_SQL);
	}
	public boolean isModeWord() {
		return (mode == MODE_WORD);
	}
	public boolean isModePowerpoint() {
		return (mode == MODE_POWERPOINT);
	}
	
	public static void setDirectExecuteValues(String[] value) {
		directExecute_values = value;
	}
	public static void setDirectExecuteLabels(String[] label) {
		directExecute_labels = label;
	}
	public static String[] getDirectExecuteValues() {
		return directExecute_values;
	}
	public static String[] getDirectExecuteLabels() {
		return directExecute_labels;
	}
	/**
	 * Turns the flag into "true" or "false", finds that string in directExecute_values and returns
	 * the label at the same position. Returns null when the values array does not contain it.
	 */
	public String getDirectExecuteLabel() {
		for (int i = 0; i < directExecute_values.length; i++) {
			if (directExecute_values[i].equals(this.directExecute ? "true" : "false")) {
				return directExecute_labels[i];
			}
		}
		// Default
		return null;
	}
	/**
	 * An unknown label leaves directExecute unchanged. A known label sets it to true only if the
	 * parallel value is exactly "true".
	 */
	public void setDirectExecute_asLabel(String directExecute) {
		for (int i = 0; i < directExecute_labels.length; i++) {
			if (directExecute_labels[i].equals(directExecute)) {
				this.directExecute = directExecute_values[i].equals("true");
				return;
			}
		}
	}
	public void setDirectExecute(boolean directExecute) {
		this.directExecute = directExecute;
	}
	public boolean getDirectExecute() {
		return directExecute;
	}
	
	public static void setViewResultValues(String[] value) {
		viewResult_values = value;
	}
	public static void setViewResultLabels(String[] label) {
		viewResult_labels = label;
	}
	public static String[] getViewResultValues() {
		return viewResult_values;
	}
	public static String[] getViewResultLabels() {
		return viewResult_labels;
	}
	public String getViewResultLabel() {
		for (int i = 0; i < viewResult_values.length; i++) {
			if (viewResult_values[i].equals(this.viewResult ? "true" : "false")) {
				return viewResult_labels[i];
			}
		}
		// Default
		return null;
	}
	public void setViewResult_asLabel(String viewResult) {
		for (int i = 0; i < viewResult_labels.length; i++) {
			if (viewResult_labels[i].equals(viewResult)) {
				this.viewResult = viewResult_values[i].equals("true");
				return;
			}
		}
	}
	public void setViewResult(boolean viewResult) {
		this.viewResult = viewResult;
	}
	public boolean getViewResult() {
		return viewResult;
	}
	
	public static void setOutFileValues(String[] value) {
		outFile_values = value;
	}
	public static void setOutFileLabels(String[] label) {
		outFile_labels = label;
	}
	public static String[] getOutFileValues() {
		return outFile_values;
	}
	public static String[] getOutFileLabels() {
		return outFile_labels;
	}
	/**
	 * Uses File.equals, which compares abstract path names, so "a/b.xls" and "./a/b.xls" do not
	 * match. Returns null when nothing matches or the arrays are empty.
	 */
	public String getOutFileLabel() {
		for (int i = 0; i < outFile_values.length; i++) {
			if (new File(outFile_values[i]).equals(this.outFile)) {
				return outFile_labels[i];
			}
		}
		// Default
		return null;
	}
	public void setOutFile(File outFile) {
		this.outFile = outFile;
	}
	public File getOutFile() {
		return outFile;
	}
	
	public static void setTemplateFileValues(String[] value) {
		templateFile_values = value;
	}
	public static void setTemplateFileLabels(String[] label) {
		templateFile_labels = label;
	}
	public static String[] getTemplateFileValues() {
		return templateFile_values;
	}
	public static String[] getTemplateFileLabels() {
		return templateFile_labels;
	}
	public String getTemplateFileLabel() {
		for (int i = 0; i < templateFile_values.length; i++) {
			if (new File(templateFile_values[i]).equals(this.templateFile)) {
				return templateFile_labels[i];
			}
		}
		// Default
		return null;
	}
	public void setTemplateFile(File templateFile) {
		this.templateFile = templateFile;
	}
	public File getTemplateFile() {
		return templateFile;
	}
	
	public void setExportConnection(String exportConnection) {
		this.exportConnection = exportConnection;
	}
	public String getExportConnection() {
		return exportConnection;
	}
	public static void setExportConnectionValues(String[] value) {
		exportConnection_values = value;
	}
	public static void setExportConnectionLabels(String[] label) {
		exportConnection_labels = label;
	}
	public static String[] getExportConnectionValues() {
		return exportConnection_values;
	}
	public static String[] getExportConnectionLabels() {
		return exportConnection_labels;
	}
	public String getExportConnectionLabel() {
		for (int i = 0; i < exportConnection_values.length; i++) {
			if (exportConnection_values[i].equals(this.exportConnection)) {
				return exportConnection_labels[i];
			}
		}
		// Default
		return null;
	}
	
	/**
	 * The clone gets the same settings but starts with empty caches.
	 */
	public Output copy() {
		Output clone = new Output();
		copy(this, clone);
		return clone;
	}
	/**
	 * The clone shares the same File objects as orig. The caches and the class-wide arrays are not
	 * touched.
	 */
	public static void copy(Output orig, Output clone) {
		clone.setId(orig.getId());
		clone.setMode(orig.getMode());
		clone.setDirectExecute(orig.getDirectExecute());
		clone.setViewResult(orig.getViewResult());
		clone.setOutFile(orig.getOutFile());
		clone.setTemplateFile(orig.getTemplateFile());
		clone.setExportConnection(orig.getExportConnection());
	}
	/**
	 * obj must be non-null. All settings are compared field by field, and two nulls count as
	 * equal; the cached compiled values are ignored.
	 */
	public boolean isequalObj(Output obj) {
		// All equal -> true
		// one (but not both) null -> false
		if (getId() == null ^ obj.getId() == null) return false;
		if (getId() != null && !getId().equals(obj.getId())) return false;
		if (getMode() != obj.getMode()) return false;
		if (getDirectExecute() != obj.getDirectExecute()) return false;
		if (getViewResult() != obj.getViewResult()) return false;
		if (getOutFile() == null ^ obj.getOutFile() == null) return false;
		if (getOutFile() != null && !getOutFile().equals(obj.getOutFile())) return false;
		if (getTemplateFile() == null ^ obj.getTemplateFile() == null) return false;
		if (getTemplateFile() != null && !getTemplateFile().equals(obj.getTemplateFile())) return false;
		if (getExportConnection() == null ^ obj.getExportConnection() == null) return false;
		if (getExportConnection() != null && !getExportConnection().equals(obj.getExportConnection())) return false;
		return true;
	}
	
	/**
	 * The key is only the id; for example, id "sales" gives "sales".
	 */
	public String toKeyString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(id);
		return buffer.toString();
	}
	
	/**
	 * Maps the mode to a default file extension. MODE_DB and MODE_DB_SQL both give ".sql", the
	 * three Excel modes give ".xls", and any mode value outside the constants gives ".txt".
	 */
	private String getOutputExtension() {
		switch (getMode()) {
		case Output.MODE_DB_SQL:
			return ".sql";
		case Output.MODE_WORD:
			return ".doc";
		case Output.MODE_POWERPOINT:
			return ".ppt";
		case Output.MODE_DB: 
			return ".sql";
		case Output.MODE_CSV: 
			return ".txt";
		case Output.MODE_POI:
			return ".xls";
		case Output.MODE_ZOOM:
			return ".xls";
		case Output.MODE_ZOOM_FAST:
			return ".xls";
		default:
			return ".txt";
		}
	}
	
	/**
	 * With a non-empty outFile, its text is evaluated by compiler.evalFreeMarker, which also
	 * receives the default name "out_" + id + extension. With a null or empty outFile, that
	 * default name is used directly; for example, id "sales" in MODE_CSV gives out_sales.txt.
	 */
	public File getCompiledOutFile(TorriRelCompiler compiler, SqlJob sqlJob) {
		if (compiledOutFile != null) {
			return compiledOutFile;
		} else {
			if (outFile != null && !outFile.toString().equals("")) {
				compiledOutFile = new File(compiler.evalFreeMarker(outFile.toString(),
						"out_" + getId() + (getOutputExtension()),
						sqlJob));
				return compiledOutFile;
			} else {
				compiledOutFile = new File("out_" + getId() + (getOutputExtension()));
				return compiledOutFile;
			}
		}
	}
	
	/**
	 * Evaluates exportConnection once, with an empty second argument, and caches the result. A
	 * null exportConnection is passed to evalFreeMarker as is.
	 */
	public String getCompiledExportConnection(TorriRelCompiler compiler, SqlJob sqlJob) {
		if (compiledExportConnection == null) {
			compiledExportConnection = compiler.evalFreeMarker(exportConnection, "", sqlJob);
		}		
		return compiledExportConnection;
	}
	
	/**
	 * Places the compiled out file in the job's compiled run directory and passes it, with the
	 * job's data directory, to Util.getUniqueFile. The file it returns is stored as a path
	 * relative to the run directory. This also fills the getCompiledOutFile cache if it is empty.
	 */
	public File getUniqueOutFile(TorriRelCompiler compiler, SqlJob sqlJob) {
		if (uniqueOutFile == null) {
			File file = Util.getUniqueFile(new File(sqlJob.getCompiledRunDir(compiler), getCompiledOutFile(compiler, sqlJob).toString()), sqlJob.getDataDir());
			uniqueOutFile = new File(Util.getRelativePath(file, sqlJob.getCompiledRunDir(compiler)));
		}
		
		return uniqueOutFile;
	}
	
	/**
	 * Works like getCompiledOutFile but has no default name: a null or empty template gives new
	 * File("").
	 */
	public File getCompiledTemplateFile(TorriRelCompiler compiler, SqlJob sqlJob) {
		if (compiledTemplateFile != null) {
			return compiledTemplateFile;
		} else {
			if (templateFile != null && !templateFile.toString().equals("")) {
				compiledTemplateFile = new File(compiler.evalFreeMarker(
										templateFile.toString(),
										"",
										sqlJob));
				return compiledTemplateFile;
			} else {
				compiledTemplateFile = new File("");
				return compiledTemplateFile;
			}
		}		
	}
	public void updateReferences(ActionStateUpdater actionStateUpdater) {}

	/**
	 * Clears all four caches so the next getter calls evaluate the current settings again, for
	 * example for another SqlJob.
	 */
	public void cleanUp(){
		this.compiledOutFile = null;
		this.compiledExportConnection = null;
		this.uniqueOutFile = null;
		this.compiledTemplateFile = null;
	}
}
