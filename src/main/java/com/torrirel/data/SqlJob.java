/*
 * Holds the editable definition and run state of one SQL job: identifying text, export flags,
 * template file paths, four ordered child lists, storage-format choices, an output encoding and a
 * status with timing and error data. Each choice field is an int that doubles as an index into a
 * pair of static parallel arrays, one of stored value strings and one of display labels, so a
 * single index converts between int, value string and label. The child lists are Vectors with a
 * separate selection index and are searched by id. The compiled getters evaluate templates through
 * a TorriRelCompiler once and cache the result until cleanUp clears the caches and dataDir.
 * Loading and saving go through SqlJobXmlHandler, and save applies JobFormatter first and writes
 * in the charset named by the current encoding value.
 */
package com.torrirel.data;

import com.torrirel.ActionStateUpdater;
import com.torrirel.kernel.TorriRelCompiler;
import com.torrirel.util.ResourceNotFoundException;

import app.persistence.JobFormatter;
import app.persistence.SqlJobXmlHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Every enumerated property below follows one pattern: an int field, public int constants equal to
 * array positions, and static value and label arrays that all instances share. Conversions between
 * the int, the value string and the label go through identity pos2enum and enum2pos helpers, so
 * the field value must stay inside the array bounds for the string and label getters to work.
 */
public class SqlJob {
    
    /**
     * Index of the selected view tab, starting at 0 (VIEWTAB_ATTRS); it is used directly as a
     * position in tab_values and tab_labels.
     */
    private int tab = 0;

    /**
     * Each constant equals a position in tab_values and tab_labels, e.g. VIEWTAB_FORMATS is 2 and
     * reads "form" and the third label.
     */
    public static final int VIEWTAB_ATTRS    = 0;
    public static final int VIEWTAB_CMDS     = 1;
    public static final int VIEWTAB_FORMATS  = 2;
    public static final int VIEWTAB_RUN      = 3;
    
    /**
     * Static, so every SqlJob reads the same array; it must keep the same length and order as
     * tab_labels because one index reads both.
     */
    private static String tab_values[] = {
        "attrs", "cmds", "form", "run"
    };
    
    private static String tab_labels[] = {
        "Eigenschaften", "Kommando(s)", "Formate", "Laufdaten"
    };

    /**
     * Replaces the array for all instances at once and keeps the caller's reference; a shorter
     * array makes label and string getters throw ArrayIndexOutOfBoundsException for any job whose
     * tab is past the new end.
     */
    public static void setTabValues(String[] tabValues) {
        tab_values = tabValues;
    }

    public static void setTabLabels(String[] tabLabels) {
        tab_labels = tabLabels;
    }

    /**
     * Returns the live static array, so writing into it changes the values seen by every instance.
     */
    public static String[] getTabValues() {
        return tab_values;
    }

    public static String[] getTabLabels() {
        return tab_labels;
    }

    /**
     * Matches labels exactly and case-sensitively, first hit wins; an unknown or null label resets
     * the tab to 0 instead of keeping the old value.
     */
    public void setTabLabel(String _tab_label) {
        for (int i = 0; i < tab_labels.length; i++) {
            if (tab_labels[i].equals(_tab_label)) {
                tab = i;
                return;
            }
        }
        tab = 0;
    }
    
    /**
     * Indexes the array directly, so a tab stored by setTab outside 0..length-1 throws here.
     */
    public String getTabLabel() {
        return tab_labels[tab];
    }

    /**
     * Static lookup that changes no state: "cmds" gives 1, an unknown value gives -1.
     */
    public static int getTabIndex(String tab_value) {
        for (int i = 0; i < tab_values.length; i++) {
            if (tab_values[i].equals(tab_value)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * No range check; later string and label getters depend on the value being a valid position.
     */
    public void setTab(int _tab) {
        tab = _tab;
    }

    /**
     * Goes through pos2enumTab, which maps every position to itself, so this stores the position
     * unchanged.
     */
    public void setTab_asPos(int i) {
        tab = pos2enumTab(i);
    }

    /**
     * Returns whether the value matched; on a miss the tab is still changed to position 0, so a
     * false result means the old selection is lost.
     */
    public boolean setTab_asString(String _tab_value) {
        for (int i = 0; i < tab_values.length; i++) {
            if (tab_values[i].equals(_tab_value)) {
                tab = pos2enumTab(i);
                return true;
            }
        }
        tab = pos2enumTab(0);
        return false;
    }

    /**
     * Same as setTab_asString but searches the label array; a miss also falls back to position 0
     * and returns false.
     */
    public boolean setTab_asLabel(String _tab_label) {
        for (int i = 0; i < tab_labels.length; i++) {
            if (tab_labels[i].equals(_tab_label)) {
                tab = pos2enumTab(i);
                return true;
            }
        }
        tab = pos2enumTab(0);
        return false;
    }
    
    /**
     * Identity mapping: the switch has only a default branch, so position i is enum value i; this
     * holds because the constants are numbered in array order.
     */
    public int pos2enumTab(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    /**
     * Inverse of pos2enumTab and also the identity; the getters below pass the field through it
     * before indexing the arrays.
     */
    public int enum2posTab(int i) {
        switch (i) {
            default:
                return i;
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

    /**
     * Compares the raw field with the constant, so it works even when the field is outside the
     * array bounds.
     */
    public boolean isTabAttrs() {
        return (tab == VIEWTAB_ATTRS);
    }
    
    public boolean isTabCmds() {
        return (tab == VIEWTAB_CMDS);
    }
    
    public boolean isTabForm() {
        return (tab == VIEWTAB_FORMATS);
    }
    
    public boolean isTabRun() {
        return (tab == VIEWTAB_RUN);
    }
    
    /**
     * Job identifier, empty by default; toKeyString returns it as the job's key.
     */
    private String id = "";

    public void setId(String _id) {
        id = _id;
    }

    public String getId() {
        return id;
    }
    
    /**
     * Template text for the run name; getCompiledRunName falls back to a timestamp when this is
     * empty.
     */
    private String runname = "";

    public void setRunname(String _runname) {
        runname = _runname;
    }

    public String getRunname() {
        return runname;
    }
    
    /**
     * Template text for the run directory below dataDir; empty means dataDir itself is used.
     */
    private String rundir = "";

    public void setRundir(String _rundir) {
        rundir = _rundir;
    }

    public String getRundir() {
        return rundir;
    }
    
    /**
     * Position 0 stands for false and position 1 for true; the label lookup depends on the literal
     * strings "false" and "true" being present.
     */
    private static String exportCmds_values[] = {
        "false", "true"
    };
    
    private static String exportCmds_labels[] = {
        "Die Kommandos nicht exportieren", "Die Kommandos als Datei exportieren"
    };

    /**
     * Replacing these arrays changes the label lookup for every instance; both arrays must stay
     * parallel.
     */
    public static void setExportCmdsValues(String[] exportCmdsValues) {
        exportCmds_values = exportCmdsValues;
    }

    public static void setExportCmdsLabels(String[] exportCmdsLabels) {
        exportCmds_labels = exportCmdsLabels;
    }

    public static String[] getExportCmdsValues() {
        return exportCmds_values;
    }

    public static String[] getExportCmdsLabels() {
        return exportCmds_labels;
    }

    /**
     * Turns the boolean into "true" or "false", finds that string in the values array and returns
     * the label at the same position; with the default arrays true gives index 1 and the second
     * label, and a values array lacking the string gives null.
     */
    public String getExportCmdsLabel() {
        for (int i = 0; i < exportCmds_values.length; i++) {
            if (exportCmds_values[i].equals(exportCmds ? "true" : "false")) {
                return exportCmds_labels[i];
            }
        }
        return null;
    }

    /**
     * Unlike the enum label setters, an unmatched label leaves the flag unchanged; a match sets it
     * true only when the value at that position is the string "true".
     */
    public void setExportCmds_asLabel(String _exportCmds_label) {
        for (int i = 0; i < exportCmds_labels.length; i++) {
            if (exportCmds_labels[i].equals(_exportCmds_label)) {
                exportCmds = exportCmds_values[i].equals("true");
                return;
            }
        }
    }

    /**
     * Declared after its accessors; defaults to false, which matches position 0 of the value
     * array.
     */
    private boolean exportCmds = false;

    public void setExportCmds(boolean _exportCmds) {
        exportCmds = _exportCmds;
    }

    public boolean getExportCmds() {
        return exportCmds;
    }
    
    private static String exportLog_values[] = {
        "false", "true"
    };
    
    private static String exportLog_labels[] = {
        "Die Logdaten nicht exportieren", "Die Logdaten als Files exportieren"
    };

    public static void setExportLogValues(String[] exportLogValues) {
        exportLog_values = exportLogValues;
    }

    public static void setExportLogLabels(String[] exportLogLabels) {
        exportLog_labels = exportLogLabels;
    }

    public static String[] getExportLogValues() {
        return exportLog_values;
    }

    public static String[] getExportLogLabels() {
        return exportLog_labels;
    }

    /**
     * Same lookup as getExportCmdsLabel, applied to the log flag and its own arrays.
     */
    public String getExportLogLabel() {
        for (int i = 0; i < exportLog_values.length; i++) {
            if (exportLog_values[i].equals(exportLog ? "true" : "false")) {
                return exportLog_labels[i];
            }
        }
        return null;
    }

    /**
     * Like setExportCmds_asLabel, an unknown label keeps the current flag.
     */
    public void setExportLog_asLabel(String _exportLog_label) {
        for (int i = 0; i < exportLog_labels.length; i++) {
            if (exportLog_labels[i].equals(_exportLog_label)) {
                exportLog = exportLog_values[i].equals("true");
                return;
            }
        }
    }

    private boolean exportLog = false;

    public void setExportLog(boolean _exportLog) {
        exportLog = _exportLog;
    }

    public boolean getExportLog() {
        return exportLog;
    }

    /**
     * Empty by default, so getParamFileLabel returns null until a caller installs arrays through
     * the static setters.
     */
    private static String paramFile_values[] = {
    };
    
    private static String paramFile_labels[] = {
    };

    public static void setParamFileValues(String[] paramFileValues) {
        paramFile_values = paramFileValues;
    }

    public static void setParamFileLabels(String[] paramFileLabels) {
        paramFile_labels = paramFileLabels;
    }

    public static String[] getParamFileValues() {
        return paramFile_values;
    }

    public static String[] getParamFileLabels() {
        return paramFile_labels;
    }

    public String getParamFileLabel() {
        for (int i = 0; i < paramFile_values.length; i++) {
            if (paramFile_values[i].equals(paramFile)) {
                return paramFile_labels[i];
            }
        }
        return null;
    }

    /**
     * File("") stands for no template: getCompiledParamFile treats an empty path as unset and
     * returns an empty File without calling the compiler.
     */
    private File paramFile = new File("");

    public void setParamFile(File _paramFile) {
        paramFile = _paramFile;
    }

    public File getParamFile() {
        return paramFile;
    }

    /**
     * Empty by default like the parameter file arrays, so getZipFileLabel returns null until they
     * are set.
     */
    private static String zipFile_values[] = {
    };
    
    private static String zipFile_labels[] = {
    };

    public static void setZipFileValues(String[] zipFileValues) {
        zipFile_values = zipFileValues;
    }

    public static void setZipFileLabels(String[] zipFileLabels) {
        zipFile_labels = zipFileLabels;
    }

    public static String[] getZipFileValues() {
        return zipFile_values;
    }

    public static String[] getZipFileLabels() {
        return zipFile_labels;
    }

    public String getZipFileLabel() {
        for (int i = 0; i < zipFile_values.length; i++) {
            if (zipFile_values[i].equals(zipFile)) {
                return zipFile_labels[i];
            }
        }
        return null;
    }

    /**
     * Empty path means no zip template; see getCompiledZipFile.
     */
    private File zipFile = new File("");

    public void setZipFile(File _zipFile) {
        zipFile = _zipFile;
    }

    public File getZipFile() {
        return zipFile;
    }
    
    /**
     * Ordered list of Parameter objects; the raw Vector type means every read needs a cast, and
     * getParameter() hands out this same list.
     */
    private Vector Parameter = new Vector();
    
    /**
     * Index of the selected parameter, -1 for none; add and remove do not update it, so callers
     * keep it in range themselves.
     */
    private int Parameter_selection = -1;

    public void addParameter(Parameter _Parameter) {
        Parameter.add(_Parameter);
    }

    /**
     * Inserts at position i and shifts later elements up; i must be between 0 and size, or Vector
     * throws ArrayIndexOutOfBoundsException.
     */
    public void addParameter(int i, Parameter _Parameter) {
        Parameter.add(i, _Parameter);
    }

    /**
     * Shifts later elements down; the selection index keeps its number, so it may then point to a
     * different element or past the end.
     */
    public void removeParameter(int i) {
        Parameter.remove(i);
    }

    public Parameter getParameter(int i) {
        return (Parameter)Parameter.get(i);
    }

    /**
     * Returns the live Vector, not a copy; adding to it changes this job, which is how copy()
     * fills the target.
     */
    public Vector getParameter() {
        return Parameter;
    }

    public int getParameterCount() {
        return Parameter.size();
    }

    public void setParameter(int i, Parameter _Parameter) {
        Parameter.set(i, _Parameter);
    }

    /**
     * Stores the caller's Vector by reference; null is replaced by a new empty Vector so the list
     * field itself is never null.
     */
    public void setParameter(Vector _Parameter) {
        if (_Parameter == null) {
            Parameter = new Vector();
        }
        else {
            Parameter = _Parameter;
        }
    }

    /**
     * Empties the existing Vector in place, so earlier references obtained from getParameter()
     * also see it empty.
     */
    public void removeAllParameter() {
        Parameter.removeAllElements();
    }

    public int getParameterSelection() {
        return Parameter_selection;
    }

    /**
     * -1 yields null; any other value goes straight to Vector.get, which throws when it is out of
     * range, e.g. selection 3 with two elements.
     */
    public Parameter getParameterCurrent() {
        if (Parameter_selection == -1) {
            return null;
        }
        else {
            return (Parameter)Parameter.get(Parameter_selection);
        }
    }

    public void setParameterSelection(int i) {
        Parameter_selection = i;
    }

    /**
     * Uses Vector.indexOf and thus the element's equals method; returns -1 when absent.
     */
    public int findParameter(Parameter p) {
        return Parameter.indexOf(p);
    }
    
    /**
     * Null key returns null at once. The scan calls key.equals(getId()), so elements with a null
     * id never match and cause no exception, and the first match wins when ids repeat. With no
     * match and creation true a new Parameter carrying the key is appended and returned: ids
     * ["a","b"] and key "c" leave three elements. With creation false a miss returns null.
     */
    public Parameter findOrCreateParameterByKey(boolean creation, String key) {
        Parameter result = null;

        if (key == null) {
            return null;
        }

        for (Iterator it=Parameter.iterator(); it.hasNext();) {
            Parameter parameter = (Parameter)it.next();
            if (key.equals(parameter.getId())) {
                result = parameter;
                break;
            }
        }
        if ((result == null) && (creation)) {
            result = new Parameter();
            result.setId(key);
            Parameter.add(result);
        }
        
        return result;
    }

    /**
     * Ordered Macro list with the same access, selection and replacement rules as the parameter
     * list.
     */
    private Vector Macro = new Vector();
    
    /**
     * -1 means no macro selected; not adjusted when macros are added or removed.
     */
    private int Macro_selection = -1;

    public void addMacro(Macro _Macro) {
        Macro.add(_Macro);
    }

    public void addMacro(int i, Macro _Macro) {
        Macro.add(i, _Macro);
    }

    public void removeMacro(int i) {
        Macro.remove(i);
    }

    public Macro getMacro(int i) {
        return (Macro)Macro.get(i);
    }

    public Vector getMacro() {
        return Macro;
    }

    public int getMacroCount() {
        return Macro.size();
    }

    public void setMacro(int i, Macro _Macro) {
        Macro.set(i, _Macro);
    }

    public void setMacro(Vector _Macro) {
        if (_Macro == null) {
            Macro = new Vector();
        }
        else {
            Macro = _Macro;
        }
    }

    public void removeAllMacro() {
        Macro.removeAllElements();
    }

    public int getMacroSelection() {
        return Macro_selection;
    }

    /**
     * Returns null only for selection -1; any other out-of-range index throws from Vector.get.
     */
    public Macro getMacroCurrent() {
        if (Macro_selection == -1) {
            return null;
        }
        else {
            return (Macro)Macro.get(Macro_selection);
        }
    }

    public void setMacroSelection(int i) {
        Macro_selection = i;
    }

    public int findMacro(Macro p) {
        return Macro.indexOf(p);
    }
    
    /**
     * Same search-or-append logic as findOrCreateParameterByKey, creating a Macro with the key as
     * id when creation is true.
     */
    public Macro findOrCreateMacroByKey(boolean creation, String key) {
        Macro result = null;

        if (key == null) {
            return null;
        }

        for (Iterator it=Macro.iterator(); it.hasNext();) {
            Macro parameter = (Macro)it.next();
            if (key.equals(parameter.getId())) {
                result = parameter;
                break;
            }
        }
        if ((result == null) && (creation)) {
            result = new Macro();
            result.setId(key);
            Macro.add(result);
        }
        
        return result;
    }

    /**
     * Ordered Command list; cleanUp and resetStatus walk it, so every element must be a Command.
     */
    private Vector Command = new Vector();
    
    /**
     * -1 means no command selected; not adjusted when commands are added or removed.
     */
    private int Command_selection = -1;

    public void addCommand(Command _Command) {
        Command.add(_Command);
    }

    public void addCommand(int i, Command _Command) {
        Command.add(i, _Command);
    }

    public void removeCommand(int i) {
        Command.remove(i);
    }

    public Command getCommand(int i) {
        return (Command)Command.get(i);
    }

    public Vector getCommand() {
        return Command;
    }

    public int getCommandCount() {
        return Command.size();
    }

    public void setCommand(int i, Command _Command) {
        Command.set(i, _Command);
    }

    public void setCommand(Vector _Command) {
        if (_Command == null) {
            Command = new Vector();
        }
        else {
            Command = _Command;
        }
    }

    public void removeAllCommand() {
        Command.removeAllElements();
    }

    public int getCommandSelection() {
        return Command_selection;
    }

    /**
     * Returns null only for selection -1; any other out-of-range index throws from Vector.get.
     */
    public Command getCommandCurrent() {
        if (Command_selection == -1) {
            return null;
        }
        else {
            return (Command)Command.get(Command_selection);
        }
    }

    public void setCommandSelection(int i) {
        Command_selection = i;
    }

    public int findCommand(Command p) {
        return Command.indexOf(p);
    }
    
    /**
     * Same search-or-append logic as the parameter version; a created Command gets the key as id
     * and is appended at the end.
     */
    public Command findOrCreateCommandByKey(boolean creation, String key) {
        Command result = null;

        if (key == null) {
            return null;
        }

        for (Iterator it=Command.iterator(); it.hasNext();) {
            Command parameter = (Command)it.next();
            if (key.equals(parameter.getId())) {
                result = parameter;
                break;
            }
        }
        if ((result == null) && (creation)) {
            result = new Command();
            result.setId(key);
            Command.add(result);
        }
        
        return result;
    }

    /**
     * Ordered Output list; cleanUp walks it and copy() copies each element.
     */
    private Vector Output = new Vector();
    
    /**
     * -1 means no output selected; not adjusted when outputs are added or removed.
     */
    private int Output_selection = -1;

    public void addOutput(Output _Output) {
        Output.add(_Output);
    }

    public void addOutput(int i, Output _Output) {
        Output.add(i, _Output);
    }

    public void removeOutput(int i) {
        Output.remove(i);
    }

    public Output getOutput(int i) {
        return (Output)Output.get(i);
    }

    public Vector getOutput() {
        return Output;
    }

    public int getOutputCount() {
        return Output.size();
    }

    public void setOutput(int i, Output _Output) {
        Output.set(i, _Output);
    }

    public void setOutput(Vector _Output) {
        if (_Output == null) {
            Output = new Vector();
        }
        else {
            Output = _Output;
        }
    }

    public void removeAllOutput() {
        Output.removeAllElements();
    }

    public int getOutputSelection() {
        return Output_selection;
    }

    /**
     * Returns null only for selection -1; any other out-of-range index throws from Vector.get.
     */
    public Output getOutputCurrent() {
        if (Output_selection == -1) {
            return null;
        }
        else {
            return (Output)Output.get(Output_selection);
        }
    }

    public void setOutputSelection(int i) {
        Output_selection = i;
    }

    public int findOutput(Output p) {
        return Output.indexOf(p);
    }
    
    /**
     * Same search-or-append logic as the parameter version, creating an Output when creation is
     * true.
     */
    public Output findOrCreateOutputByKey(boolean creation, String key) {
        Output result = null;

        if (key == null) {
            return null;
        }

        for (Iterator it=Output.iterator(); it.hasNext();) {
            Output parameter = (Output)it.next();
            if (key.equals(parameter.getId())) {
                result = parameter;
                break;
            }
        }
        if ((result == null) && (creation)) {
            result = new Output();
            result.setId(key);
            Output.add(result);
        }
        
        return result;
    }

    /**
     * Free description text, empty by default; compared and copied like the other strings.
     */
    private String desc = "";

    public void setDesc(String _desc) {
        desc = _desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * How commands are stored, as an index: 0 attribute, 1 element, 2 element with CDATA, matching
     * FORMAT_* and the arrays below.
     */
    private int cmdformat = 0;

    public static final int FORMAT_ATTRIBUTE = 0;
    public static final int FORMAT_ELEMENT   = 1;
    public static final int FORMAT_CDATA     = 2;
    
    /**
     * Shared by all instances and parallel to cmdformat_labels; "attr" at 0 matches
     * FORMAT_ATTRIBUTE.
     */
    private static String cmdformat_values[] = {
        "attr", "elem", "cdata"
    };
    
    private static String cmdformat_labels[] = {
        "Kommandos als Attribute speichern",
       "Kommandos als Elemente speichern",
       "Kommandos als Elemente mit CDATA speichern"
    };

    public static void setCmdformatValues(String[] cmdformatValues) {
        cmdformat_values = cmdformatValues;
    }

    public static void setCmdformatLabels(String[] cmdformatLabels) {
        cmdformat_labels = cmdformatLabels;
    }

    public static String[] getCmdformatValues() {
        return cmdformat_values;
    }

    public static String[] getCmdformatLabels() {
        return cmdformat_labels;
    }

    /**
     * Exact label match sets the index; any miss, including null, resets to 0 (attribute format).
     */
    public void setCmdformatLabel(String _cmdformat_label) {
        for (int i = 0; i < cmdformat_labels.length; i++) {
            if (cmdformat_labels[i].equals(_cmdformat_label)) {
                cmdformat = i;
                return;
            }
        }
        cmdformat = 0;
    }
    
    public String getCmdformatLabel() {
        return cmdformat_labels[cmdformat];
    }

    /**
     * Static value-to-index lookup with no side effect; "cdata" gives 2, unknown gives -1.
     */
    public static int getCmdformatIndex(String cmdformat_value) {
        for (int i = 0; i < cmdformat_values.length; i++) {
            if (cmdformat_values[i].equals(cmdformat_value)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setCmdformat(int _cmdformat) {
        cmdformat = _cmdformat;
    }

    public void setCmdformat_asPos(int i) {
        cmdformat = pos2enumCmdformat(i);
    }

    /**
     * Returns false on a miss but still resets the format to position 0.
     */
    public boolean setCmdformat_asString(String _cmdformat_value) {
        for (int i = 0; i < cmdformat_values.length; i++) {
            if (cmdformat_values[i].equals(_cmdformat_value)) {
                cmdformat = pos2enumCmdformat(i);
                return true;
            }
        }
        cmdformat = pos2enumCmdformat(0);
        return false;
    }

    public boolean setCmdformat_asLabel(String _cmdformat_label) {
        for (int i = 0; i < cmdformat_labels.length; i++) {
            if (cmdformat_labels[i].equals(_cmdformat_label)) {
                cmdformat = pos2enumCmdformat(i);
                return true;
            }
        }
        cmdformat = pos2enumCmdformat(0);
        return false;
    }
    
    /**
     * Identity mapping like pos2enumTab; positions and FORMAT_* constants coincide.
     */
    public int pos2enumCmdformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    public int enum2posCmdformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }
    
    public int getCmdformat() {
        return cmdformat;
    }

    public int getCmdformat_asPos() {
        return enum2posCmdformat(cmdformat);
    }

    /**
     * Throws if cmdformat was set through setCmdformat to a number outside the value array.
     */
    public String getCmdformat_asString() {
        return cmdformat_values[enum2posCmdformat(cmdformat)];
    }

    public String getCmdformat_asLabel() {
        return cmdformat_labels[enum2posCmdformat(cmdformat)];
    }

    public boolean isCmdformatAttr() {
        return (cmdformat == FORMAT_ATTRIBUTE);
    }
    
    public boolean isCmdformatElem() {
        return (cmdformat == FORMAT_ELEMENT);
    }
    
    public boolean isCmdformatCdata() {
        return (cmdformat == FORMAT_CDATA);
    }
    
    /**
     * Same three-way choice for descriptions, using FORMATD_* constants and its own arrays.
     */
    private int descformat = 0;

    public static final int FORMATD_ATTRIBUTE = 0;
    public static final int FORMATD_ELEMENT   = 1;
    public static final int FORMATD_CDATA     = 2;
    
    private static String descformat_values[] = {
        "attr", "elem", "cdata"
    };
    
    private static String descformat_labels[] = {
        "Bemerkungen als Attribute speichern",
       "Bemerkungen als Elemente speichern",
       "Bemerkungen als Elemente mit CDATA speichern"
    };

    public static void setDescformatValues(String[] descformatValues) {
        descformat_values = descformatValues;
    }

    public static void setDescformatLabels(String[] descformatLabels) {
        descformat_labels = descformatLabels;
    }

    public static String[] getDescformatValues() {
        return descformat_values;
    }

    public static String[] getDescformatLabels() {
        return descformat_labels;
    }

    /**
     * Exact label match sets the index; any miss resets to 0 (attribute format).
     */
    public void setDescformatLabel(String _descformat_label) {
        for (int i = 0; i < descformat_labels.length; i++) {
            if (descformat_labels[i].equals(_descformat_label)) {
                descformat = i;
                return;
            }
        }
        descformat = 0;
    }
    
    public String getDescformatLabel() {
        return descformat_labels[descformat];
    }

    public static int getDescformatIndex(String descformat_value) {
        for (int i = 0; i < descformat_values.length; i++) {
            if (descformat_values[i].equals(descformat_value)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setDescformat(int _descformat) {
        descformat = _descformat;
    }

    public void setDescformat_asPos(int i) {
        descformat = pos2enumDescformat(i);
    }

    /**
     * Returns false on a miss but still resets the format to position 0.
     */
    public boolean setDescformat_asString(String _descformat_value) {
        for (int i = 0; i < descformat_values.length; i++) {
            if (descformat_values[i].equals(_descformat_value)) {
                descformat = pos2enumDescformat(i);
                return true;
            }
        }
        descformat = pos2enumDescformat(0);
        return false;
    }

    public boolean setDescformat_asLabel(String _descformat_label) {
        for (int i = 0; i < descformat_labels.length; i++) {
            if (descformat_labels[i].equals(_descformat_label)) {
                descformat = pos2enumDescformat(i);
                return true;
            }
        }
        descformat = pos2enumDescformat(0);
        return false;
    }
    
    /**
     * Identity mapping like pos2enumTab.
     */
    public int pos2enumDescformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    public int enum2posDescformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }
    
    public int getDescformat() {
        return descformat;
    }

    public int getDescformat_asPos() {
        return enum2posDescformat(descformat);
    }

    public String getDescformat_asString() {
        return descformat_values[enum2posDescformat(descformat)];
    }

    public String getDescformat_asLabel() {
        return descformat_labels[enum2posDescformat(descformat)];
    }

    public boolean isDescformatAttr() {
        return (descformat == FORMATD_ATTRIBUTE);
    }
    
    public boolean isDescformatElem() {
        return (descformat == FORMATD_ELEMENT);
    }
    
    public boolean isDescformatCdata() {
        return (descformat == FORMATD_CDATA);
    }
    
    /**
     * Attribute line layout: 0 each attribute on its own line, 1 mixed, 2 all on one line.
     */
    private int attrformat = 0;

    public static final int FORMATA_MULTILINE = 0;
    public static final int FORMATA_MIXLINE   = 1;
    public static final int FORMATA_ONELINE   = 2;
    
    /**
     * The value at position 0 is "moreline", which is what isAttrformatMoreline and
     * FORMATA_MULTILINE refer to.
     */
    private static String attrformat_values[] = {
        "moreline", "mixline", "oneline"
    };
    
    private static String attrformat_labels[] = {
        "Jedes XML-Attribut in eine eigene Zeile speichern",
       "Alle XML-Attribute kleiner Elemente in eine Zeile speichern",
       "Alle XML-Attribute in einer Zeile speichern"
    };

    public static void setAttrformatValues(String[] attrformatValues) {
        attrformat_values = attrformatValues;
    }

    public static void setAttrformatLabels(String[] attrformatLabels) {
        attrformat_labels = attrformatLabels;
    }

    public static String[] getAttrformatValues() {
        return attrformat_values;
    }

    public static String[] getAttrformatLabels() {
        return attrformat_labels;
    }

    /**
     * Exact label match sets the index; any miss resets to 0 (one attribute per line).
     */
    public void setAttrformatLabel(String _attrformat_label) {
        for (int i = 0; i < attrformat_labels.length; i++) {
            if (attrformat_labels[i].equals(_attrformat_label)) {
                attrformat = i;
                return;
            }
        }
        attrformat = 0;
    }
    
    public String getAttrformatLabel() {
        return attrformat_labels[attrformat];
    }

    public static int getAttrformatIndex(String attrformat_value) {
        for (int i = 0; i < attrformat_values.length; i++) {
            if (attrformat_values[i].equals(attrformat_value)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setAttrformat(int _attrformat) {
        attrformat = _attrformat;
    }

    public void setAttrformat_asPos(int i) {
        attrformat = pos2enumAttrformat(i);
    }

    /**
     * Returns false on a miss but still resets the layout to position 0.
     */
    public boolean setAttrformat_asString(String _attrformat_value) {
        for (int i = 0; i < attrformat_values.length; i++) {
            if (attrformat_values[i].equals(_attrformat_value)) {
                attrformat = pos2enumAttrformat(i);
                return true;
            }
        }
        attrformat = pos2enumAttrformat(0);
        return false;
    }

    public boolean setAttrformat_asLabel(String _attrformat_label) {
        for (int i = 0; i < attrformat_labels.length; i++) {
            if (attrformat_labels[i].equals(_attrformat_label)) {
                attrformat = pos2enumAttrformat(i);
                return true;
            }
        }
        attrformat = pos2enumAttrformat(0);
        return false;
    }
    
    /**
     * Identity mapping like pos2enumTab.
     */
    public int pos2enumAttrformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    public int enum2posAttrformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }
    
    public int getAttrformat() {
        return attrformat;
    }

    public int getAttrformat_asPos() {
        return enum2posAttrformat(attrformat);
    }

    public String getAttrformat_asString() {
        return attrformat_values[enum2posAttrformat(attrformat)];
    }

    public String getAttrformat_asLabel() {
        return attrformat_labels[enum2posAttrformat(attrformat)];
    }

    public boolean isAttrformatMoreline() {
        return (attrformat == FORMATA_MULTILINE);
    }
    
    public boolean isAttrformatMixline() {
        return (attrformat == FORMATA_MIXLINE);
    }
    
    public boolean isAttrformatOneline() {
        return (attrformat == FORMATA_ONELINE);
    }
    
    /**
     * Two choices only: 0 stores just values differing from defaults ("diff"), 1 stores everything
     * ("all").
     */
    private int defaultformat = 0;

    public static final int FORMATE_DIFF = 0;
    public static final int FORMATE_ALL = 1;
    
    private static String defaultformat_values[] = {
        "diff", "all"
    };
    
    private static String defaultformat_labels[] = {
        "Nur die Attribute ungleich den Vorbelegungswerten speichern",
       "Alle verf\u00fcgbaren Attibute und Elemente speichern"
    };

    public static void setDefaultformatValues(String[] defaultformatValues) {
        defaultformat_values = defaultformatValues;
    }

    public static void setDefaultformatLabels(String[] defaultformatLabels) {
        defaultformat_labels = defaultformatLabels;
    }

    public static String[] getDefaultformatValues() {
        return defaultformat_values;
    }

    public static String[] getDefaultformatLabels() {
        return defaultformat_labels;
    }

    /**
     * Exact label match sets the index; any miss resets to 0 ("diff").
     */
    public void setDefaultformatLabel(String _defaultformat_label) {
        for (int i = 0; i < defaultformat_labels.length; i++) {
            if (defaultformat_labels[i].equals(_defaultformat_label)) {
                defaultformat = i;
                return;
            }
        }
        defaultformat = 0;
    }
    
    public String getDefaultformatLabel() {
        return defaultformat_labels[defaultformat];
    }

    public static int getDefaultformatIndex(String defaultformat_value) {
        for (int i = 0; i < defaultformat_values.length; i++) {
            if (defaultformat_values[i].equals(defaultformat_value)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setDefaultformat(int _defaultformat) {
        defaultformat = _defaultformat;
    }

    public void setDefaultformat_asPos(int i) {
        defaultformat = pos2enumDefaultformat(i);
    }

    /**
     * Returns false on a miss but still resets the choice to position 0.
     */
    public boolean setDefaultformat_asString(String _defaultformat_value) {
        for (int i = 0; i < defaultformat_values.length; i++) {
            if (defaultformat_values[i].equals(_defaultformat_value)) {
                defaultformat = pos2enumDefaultformat(i);
                return true;
            }
        }
        defaultformat = pos2enumDefaultformat(0);
        return false;
    }

    public boolean setDefaultformat_asLabel(String _defaultformat_label) {
        for (int i = 0; i < defaultformat_labels.length; i++) {
            if (defaultformat_labels[i].equals(_defaultformat_label)) {
                defaultformat = pos2enumDefaultformat(i);
                return true;
            }
        }
        defaultformat = pos2enumDefaultformat(0);
        return false;
    }
    
    /**
     * Identity mapping like pos2enumTab.
     */
    public int pos2enumDefaultformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    public int enum2posDefaultformat(int i) {
        switch (i) {
            default:
                return i;
        }
    }
    
    public int getDefaultformat() {
        return defaultformat;
    }

    public int getDefaultformat_asPos() {
        return enum2posDefaultformat(defaultformat);
    }

    public String getDefaultformat_asString() {
        return defaultformat_values[enum2posDefaultformat(defaultformat)];
    }

    public String getDefaultformat_asLabel() {
        return defaultformat_labels[enum2posDefaultformat(defaultformat)];
    }

    public boolean isDefaultformatDiff() {
        return (defaultformat == FORMATE_DIFF);
    }
    
    public boolean isDefaultformatAll() {
        return (defaultformat == FORMATE_ALL);
    }
    
    /**
     * Starts at 3, which is ENCODING_ISO8859_1 and the value "ISO-8859-1"; save passes that value
     * string to Charset.forName.
     */
    private int encoding = 3;

    public static final int ENCODING_UTF8       = 0;
    public static final int ENCODING_UTF16      = 1;
    public static final int ENCODING_CP850      = 2;
    public static final int ENCODING_ISO8859_1  = 3;
    public static final int ENCODING_ASCII      = 4;
    
    /**
     * These strings are used as charset names when saving, so replacing the array with names
     * Charset.forName does not know makes save throw.
     */
    private static String encoding_values[] = {
        "UTF-8", "UTF-16", "CP850", "ISO-8859-1", "ASCII"
    };
    
    private static String encoding_labels[] = {
        "UTF-8 Encoding", "UTF-16 Encoding", "CP850 Encoding", "ISO-8859-1 Encoding", "ASCII Encoding"
    };

    public static void setEncodingValues(String[] encodingValues) {
        encoding_values = encodingValues;
    }

    public static void setEncodingLabels(String[] encodingLabels) {
        encoding_labels = encodingLabels;
    }

    public static String[] getEncodingValues() {
        return encoding_values;
    }

    public static String[] getEncodingLabels() {
        return encoding_labels;
    }

    /**
     * A miss resets to 0, which is UTF-8, not to the field's initial value 3.
     */
    public void setEncodingLabel(String _encoding_label) {
        for (int i = 0; i < encoding_labels.length; i++) {
            if (encoding_labels[i].equals(_encoding_label)) {
                encoding = i;
                return;
            }
        }
        encoding = 0;
    }
    
    public String getEncodingLabel() {
        return encoding_labels[encoding];
    }

    /**
     * Static lookup: "CP850" gives 2, an unknown name gives -1.
     */
    public static int getEncodingIndex(String encoding_value) {
        for (int i = 0; i < encoding_values.length; i++) {
            if (encoding_values[i].equals(encoding_value)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setEncoding(int _encoding) {
        encoding = _encoding;
    }

    public void setEncoding_asPos(int i) {
        encoding = pos2enumEncoding(i);
    }

    /**
     * A miss returns false and also switches the encoding to position 0 (UTF-8).
     */
    public boolean setEncoding_asString(String _encoding_value) {
        for (int i = 0; i < encoding_values.length; i++) {
            if (encoding_values[i].equals(_encoding_value)) {
                encoding = pos2enumEncoding(i);
                return true;
            }
        }
        encoding = pos2enumEncoding(0);
        return false;
    }

    /**
     * Same fallback as setEncoding_asString, but matching display labels.
     */
    public boolean setEncoding_asLabel(String _encoding_label) {
        for (int i = 0; i < encoding_labels.length; i++) {
            if (encoding_labels[i].equals(_encoding_label)) {
                encoding = pos2enumEncoding(i);
                return true;
            }
        }
        encoding = pos2enumEncoding(0);
        return false;
    }
    
    /**
     * Identity mapping like pos2enumTab.
     */
    public int pos2enumEncoding(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    public int enum2posEncoding(int i) {
        switch (i) {
            default:
                return i;
        }
    }
    
    public int getEncoding() {
        return encoding;
    }

    public int getEncoding_asPos() {
        return enum2posEncoding(encoding);
    }

    /**
     * The value save uses as the charset name; throws if encoding lies outside the value array.
     */
    public String getEncoding_asString() {
        return encoding_values[enum2posEncoding(encoding)];
    }

    public String getEncoding_asLabel() {
        return encoding_labels[enum2posEncoding(encoding)];
    }

    public boolean isEncodingUTF_8() {
        return (encoding == ENCODING_UTF8);
    }
    
    public boolean isEncodingUTF_16() {
        return (encoding == ENCODING_UTF16);
    }
    
    public boolean isEncodingCP850() {
        return (encoding == ENCODING_CP850);
    }
    
    public boolean isEncodingISO_8859_1() {
        return (encoding == ENCODING_ISO8859_1);
    }
    
    public boolean isEncodingASCII() {
        return (encoding == ENCODING_ASCII);
    }
    
    /**
     * Run status as an index into status_values; 0 is STATUS_INIT, the value resetStatus restores.
     */
    private int status = 0;

    /**
     * Constants follow the array order: init, prepare, run, export, ready, ready with error.
     */
    public static final int STATUS_INIT         = 0;
    public static final int STATUS_PREPARE      = 1;
    public static final int STATUS_RUN          = 2;
    public static final int STATUS_EXPORT       = 3;
    public static final int STATUS_READY        = 4;
    public static final int STATUS_READY_ERROR  = 5;
    
    private static String status_values[] = {
        "init", "prepare", "run", "export", "ready", "ready_error"
    };
    
    private static String status_labels[] = {
        "Initialisiert", "In Vorbereitung", "Rechnend", "Exportieren", "Fertig", "Fertig mit Fehler"
    };

    public static void setStatusValues(String[] statusValues) {
        status_values = statusValues;
    }

    public static void setStatusLabels(String[] statusLabels) {
        status_labels = statusLabels;
    }

    public static String[] getStatusValues() {
        return status_values;
    }

    public static String[] getStatusLabels() {
        return status_labels;
    }

    /**
     * Exact label match sets the status; any miss resets it to 0 (init).
     */
    public void setStatusLabel(String _status_label) {
        for (int i = 0; i < status_labels.length; i++) {
            if (status_labels[i].equals(_status_label)) {
                status = i;
                return;
            }
        }
        status = 0;
    }
    
    public String getStatusLabel() {
        return status_labels[status];
    }

    public static int getStatusIndex(String status_value) {
        for (int i = 0; i < status_values.length; i++) {
            if (status_values[i].equals(status_value)) {
                return i;
            }
        }
        return -1;
    }
    
    public void setStatus(int _status) {
        status = _status;
    }

    public void setStatus_asPos(int i) {
        status = pos2enumStatus(i);
    }

    /**
     * Returns false on a miss but still resets the status to position 0.
     */
    public boolean setStatus_asString(String _status_value) {
        for (int i = 0; i < status_values.length; i++) {
            if (status_values[i].equals(_status_value)) {
                status = pos2enumStatus(i);
                return true;
            }
        }
        status = pos2enumStatus(0);
        return false;
    }

    public boolean setStatus_asLabel(String _status_label) {
        for (int i = 0; i < status_labels.length; i++) {
            if (status_labels[i].equals(_status_label)) {
                status = pos2enumStatus(i);
                return true;
            }
        }
        status = pos2enumStatus(0);
        return false;
    }
    
    /**
     * Identity mapping like pos2enumTab.
     */
    public int pos2enumStatus(int i) {
        switch (i) {
            default:
                return i;
        }
    }

    public int enum2posStatus(int i) {
        switch (i) {
            default:
                return i;
        }
    }
    
    public int getStatus() {
        return status;
    }

    public int getStatus_asPos() {
        return enum2posStatus(status);
    }

    public String getStatus_asString() {
        return status_values[enum2posStatus(status)];
    }

    public String getStatus_asLabel() {
        return status_labels[enum2posStatus(status)];
    }

    public boolean isStatusInit() {
        return (status == STATUS_INIT);
    }
    
    public boolean isStatusPrepare() {
        return (status == STATUS_PREPARE);
    }
    
    public boolean isStatusRun() {
        return (status == STATUS_RUN);
    }
    
    public boolean isStatusExport() {
        return (status == STATUS_EXPORT);
    }
    
    public boolean isStatusReady() {
        return (status == STATUS_READY);
    }
    
    public boolean isStatusReady_error() {
        return (status == STATUS_READY_ERROR);
    }
    
    /**
     * Null until a caller sets it; isequalObj and copy handle null.
     */
    private Date startTime = null;

    public void setStartTime(Date _startTime){
        startTime = _startTime;
    }

    public Date getStartTime(){
        return startTime;
    }

    private Date endTime = null;

    public void setEndTime(Date _endTime){
        endTime = _endTime;
    }

    public Date getEndTime(){
        return endTime;
    }

    /**
     * -1 until a caller stores a duration.
     */
    private int duration = -1;

    public void setDuration(int _duration){
        duration = _duration;
    }

    public int getDuration(){
        return duration;
    }

    /**
     * Accumulated error text; appendError relies on it being non-null, so setError(null) followed
     * by appendError throws NullPointerException.
     */
    private String error = "";

    public void setError(String _error){
        error = _error;
    }

    public String getError(){
        return error;
    }
    
    /**
     * Creates a fresh job and fills it through the static copy, so the result has default dataDir,
     * empty caches and no selections.
     */
    public SqlJob copy() {
        SqlJob _target = new SqlJob();
        SqlJob.copy(this, _target);
        return _target;
    }

    /**
     * Strings, flags, enums and the File and Date references are assigned as they are, so both
     * jobs share the same File and Date objects. Each child list is emptied and refilled with
     * element copies, so the lists themselves are independent. The tab is copied, but selections,
     * dataDir and compiled caches are not, so an existing target keeps its own values for those.
     */
    public static void copy(SqlJob source, SqlJob target) {
        target.setTab(source.getTab());

        target.setId(source.getId());
        target.setRunname(source.getRunname());
        target.setRundir(source.getRundir());
        target.setExportCmds(source.getExportCmds());
        target.setExportLog(source.getExportLog());
        target.setParamFile(source.getParamFile());
        target.setZipFile(source.getZipFile());

        // Clearing first makes copying into an already filled target replace its parameters
        // instead of appending to them.
        target.removeAllParameter();
        for (Iterator it=source.getParameter().iterator(); it.hasNext(); ) {
            target.getParameter().add(((Parameter)it.next()).copy());
        }

        target.removeAllMacro();
        for (Iterator it=source.getMacro().iterator(); it.hasNext(); ) {
            target.getMacro().add(((Macro)it.next()).copy());
        }

        target.removeAllCommand();
        for (Iterator it=source.getCommand().iterator(); it.hasNext(); ) {
            target.getCommand().add(((Command)it.next()).copy());
        }

        target.removeAllOutput();
        for (Iterator it=source.getOutput().iterator(); it.hasNext(); ) {
            target.getOutput().add(((Output)it.next()).copy());
        }

        target.setDesc(source.getDesc());
        target.setCmdformat(source.getCmdformat());
        target.setDescformat(source.getDescformat());
        target.setAttrformat(source.getAttrformat());
        target.setDefaultformat(source.getDefaultformat());
        target.setEncoding(source.getEncoding());
        target.setStatus(source.getStatus());
        // The Date object is shared, not cloned, so mutating it through one job shows in the
        // other.
        target.setStartTime(source.getStartTime());
        target.setEndTime(source.getEndTime());
        target.setDuration(source.getDuration());
        target.setError(source.getError());
    }

    /**
     * Compares field by field and stops at the first difference; tab, selections, dataDir and the
     * compiled caches are ignored. Lists must match in size and pairwise in order through each
     * element's isequalObj, so the same elements in another order compare unequal. A null otherobj
     * throws NullPointerException.
     */
    public boolean isequalObj(SqlJob otherobj) {
        {
            // The XOR is true when exactly one side is null, which already means unequal; the next
            // check calls equals only when this side is non-null.
            if ((getId() == null) ^ (otherobj.getId() == null)) {
                return false;
            }
            if ((getId() != null) && (! getId().equals(otherobj.getId()))) {
                return false;
            }
        }
        {
            if ((getRunname() == null) ^ (otherobj.getRunname() == null)) {
                return false;
            }
            if ((getRunname() != null) && (! getRunname().equals(otherobj.getRunname()))) {
                return false;
            }
        }
        {
            if ((getRundir() == null) ^ (otherobj.getRundir() == null)) {
                return false;
            }
            if ((getRundir() != null) && (! getRundir().equals(otherobj.getRundir()))) {
                return false;
            }
        }
        {
            if (getExportCmds() != otherobj.getExportCmds()) {
                return false;
            }
        }
        {
            if (getExportLog() != otherobj.getExportLog()) {
                return false;
            }
        }
        {
            // File.equals compares abstract paths, so "a/b" and "a/./b" count as different.
            if ((getParamFile() == null) ^ (otherobj.getParamFile() == null)) {
                return false;
            }
            if ((getParamFile() != null) && (! getParamFile().equals(otherobj.getParamFile()))) {
                return false;
            }
        }
        {
            if ((getZipFile() == null) ^ (otherobj.getZipFile() == null)) {
                return false;
            }
            if ((getZipFile() != null) && (! getZipFile().equals(otherobj.getZipFile()))) {
                return false;
            }
        }
        {
            // Sizes are compared first so the pairwise loop can call get(i) on the other list
            // without going out of range.
            if (Parameter.size() != otherobj.getParameter().size()) {
                return false;
            }
            for (int i = 0; i < Parameter.size(); ++i) {
                Vector vec = otherobj.getParameter();
                if (!((Parameter)Parameter.get(i)).isequalObj((Parameter)vec.get(i))) {
                    return false;
                }
            }
        }
        {
            if (Macro.size() != otherobj.getMacro().size()) {
                return false;
            }
            for (int i = 0; i < Macro.size(); ++i) {
                Vector vec = otherobj.getMacro();
                if (!((Macro)Macro.get(i)).isequalObj((Macro)vec.get(i))) {
                    return false;
                }
            }
        }
        {
            if (Command.size() != otherobj.getCommand().size()) {
                return false;
            }
            for (int i = 0; i < Command.size(); ++i) {
                Vector vec = otherobj.getCommand();
                if (!((Command)Command.get(i)).isequalObj((Command)vec.get(i))) {
                    return false;
                }
            }
        }
        {
            if (Output.size() != otherobj.getOutput().size()) {
                return false;
            }
            for (int i = 0; i < Output.size(); ++i) {
                Vector vec = otherobj.getOutput();
                if (!((Output)Output.get(i)).isequalObj((Output)vec.get(i))) {
                    return false;
                }
            }
        }
        {
            if ((getDesc() == null) ^ (otherobj.getDesc() == null)) {
                return false;
            }
            if ((getDesc() != null) && (! getDesc().equals(otherobj.getDesc()))) {
                return false;
            }
        }
        {
            if (getCmdformat() != otherobj.getCmdformat()) {
                return false;
            }
        }
        {
            if (getDescformat() != otherobj.getDescformat()) {
                return false;
            }
        }
        {
            if (getAttrformat() != otherobj.getAttrformat()) {
                return false;
            }
        }
        {
            if (getDefaultformat() != otherobj.getDefaultformat()) {
                return false;
            }
        }
        {
            if (getEncoding() != otherobj.getEncoding()) {
                return false;
            }
        }
        {
            if (getStatus() != otherobj.getStatus()) {
                return false;
            }
        }
        {
            if ((getStartTime() == null) ^ (otherobj.getStartTime() == null)) {
                return false;
            }
            if ((getStartTime() != null) && (! getStartTime().equals(otherobj.getStartTime()))) {
                return false;
            }
        }
        {
            if ((getEndTime() == null) ^ (otherobj.getEndTime() == null)) {
                return false;
            }
            if ((getEndTime() != null) && (! getEndTime().equals(otherobj.getEndTime()))) {
                return false;
            }
        }
        {
            if (getDuration() != otherobj.getDuration()) {
                return false;
            }
        }
        {
            if ((getError() == null) ^ (otherobj.getError() == null)) {
                return false;
            }
            if ((getError() != null) && (! getError().equals(otherobj.getError()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The key consists of the id alone; a null id appends the text "null" because
     * StringBuffer.append does so for null strings.
     */
    public String toKeyString() {
        StringBuffer keyStr = new StringBuffer();
        keyStr.append(this.id);
        return keyStr.toString();
    }    

    /**
     * Read-only lookup that never creates. Unlike findOrCreateParameterByKey it calls
     * getId().equals(key), so every element must have a non-null id or a NullPointerException is
     * thrown. First match wins.
     */
    public Parameter findParameterByKey(String key) {
        if (key == null) {
            return null;
        }

        for (Iterator it=getParameter().iterator(); it.hasNext();) {
            Parameter o = (Parameter)it.next();
            if (o.getId().equals(key)) {
                return o;
            }
        }

        return null;
    }
    
    /**
     * Same read-only scan over commands, with the same non-null id precondition on each element.
     */
    public Command findCommandById(String id) {
        if (id == null) {
            return null;
        }
        for (Iterator it=getCommand().iterator(); it.hasNext();) {
            Command o = (Command)it.next();
            if (o.getId().equals(id)) {
                return o;
            }
        }
        return null;
    }    
    
    /**
     * Same read-only scan over outputs, with the same non-null id precondition on each element.
     */
    public Output findOutputById(String id) {
        if (id == null) {
            return null;
        }
        for (Iterator it=getOutput().iterator(); it.hasNext();) {
            Output o = (Output)it.next();
            if (o.getId().equals(id)) {
                return o;
            }
        }
        return null;
    }    
    
    /**
     * Cache for the evaluated zip path; null means not yet computed.
     */
    private File compiledZipFile = null;

    /**
     * Computed once and then returned as is, even if zipFile or the compiler changes, until
     * cleanUp resets it. An empty or null template gives File("") without calling the compiler.
     * Otherwise the template text goes to evalFreeMarker with "out.zip" as second argument and
     * this job as third, and the result becomes the path.
     */
    public File getCompiledZipFile(TorriRelCompiler compiler) {
        if (compiledZipFile != null) {
            return compiledZipFile;
        }
        if ((zipFile == null) || (zipFile.toString().equals(""))) {
            compiledZipFile = new File("");
            return compiledZipFile;
        }
        compiledZipFile = new File(compiler.evalFreeMarker(zipFile.toString(), "out.zip", this));
        return compiledZipFile;
    }

    private File compiledParamFile = null;

    /**
     * Same caching as getCompiledZipFile, but evalFreeMarker gets an empty string as second
     * argument.
     */
    public File getCompiledParamFile(TorriRelCompiler compiler) {
        if (compiledParamFile != null) {
            return compiledParamFile;
        }
        if ((paramFile == null) || (paramFile.toString().equals(""))) {
            compiledParamFile = new File("");
            return compiledParamFile;
        }
        compiledParamFile = new File(compiler.evalFreeMarker(paramFile.toString(), "", this));
        return compiledParamFile;
    }

    private String compiledRunName = null;

    /**
     * With no template the name is the current time in the pattern yyyy_MMdd_HHmm_ss, cached so
     * later calls return the same name instead of a newer time. Otherwise the template is
     * evaluated with the current time in milliseconds, as a decimal string, as second argument.
     * Either way the result stays cached until cleanUp.
     */
    public String getCompiledRunName(TorriRelCompiler compiler) {
        if (compiledRunName != null) {
            return compiledRunName;
        }
        if ((runname == null) || (runname.toString().equals(""))) {
            compiledRunName = (new SimpleDateFormat("yyyy_MMdd_HHmm_ss")).format(new Date());
            return compiledRunName;
        }
        compiledRunName = compiler.evalFreeMarker(runname.toString(), Long.toString((new Date()).getTime()), this);
        return compiledRunName;
    }

    private String compiledRunDir = null;

    /**
     * With no template the run directory is dataDir itself. Otherwise the evaluated text, with
     * dataDir as second argument, is resolved as a child of dataDir via new File(parent, child).
     * Because the result is cached, setDataDir must be called before the first call for the
     * directory to take effect.
     */
    public String getCompiledRunDir(TorriRelCompiler compiler) {
        if (compiledRunDir != null) {
            return compiledRunDir;
        }
        if ((rundir == null) || (rundir.toString().equals(""))) {
            compiledRunDir = dataDir;
            return compiledRunDir;
        }
        compiledRunDir = new File(dataDir,compiler.evalFreeMarker(rundir.toString(), dataDir, this)).toString();
        return compiledRunDir;
    }

    /**
     * Package-private base directory for run data and copied resources; cleanUp sets it to null.
     */
    String dataDir = "";

    public String getDataDir() {
        return dataDir;
    }

    public void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * The resource is located relative to the given class; a missing one throws
     * ResourceNotFoundException before any file is created. The target is dataDir joined with
     * resourceName and is overwritten if present. Bytes are copied in 4096-byte chunks until read
     * returns -1; read or write errors propagate, while errors from closing are ignored.
     */
    public void copyFileFromResource(Class surfer, String resourceName) throws ResourceNotFoundException, IOException{
        InputStream inputStream = surfer.getResourceAsStream(resourceName);
        if (inputStream == null) {
            throw new ResourceNotFoundException("Die Resource " + resourceName + " wurde nicht gefunden.");
        }
        File f = new File (dataDir,resourceName);
        FileOutputStream outputStream = new FileOutputStream(f);
        try {
            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
        }
        finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Parses the resource stream into a new job through SqlJobXmlHandler, passing SqlJob.class as
     * the type to build; a missing resource throws ResourceNotFoundException.
     */
    public static SqlJob loadFromResource(Class surfer, String resourceName)throws ResourceNotFoundException, IOException, ParserConfigurationException,SAXException{
        InputStream inputStream = surfer.getResourceAsStream(resourceName);
        if (inputStream == null) {
            throw new ResourceNotFoundException("Die Resource " + resourceName + " wurde nicht gefunden.");
        }
        SqlJobXmlHandler _handler = new SqlJobXmlHandler();
        SqlJob result = (SqlJob)_handler.parseStream(inputStream, SqlJob.class, new ActionStateUpdater());
        return result;
    }

    /**
     * Same parsing as loadFromResource, but reading the named file; parser and I/O failures
     * propagate as the declared exceptions.
     */
    public static SqlJob load(String filename) throws IOException, ParserConfigurationException,SAXException{
        SqlJobXmlHandler _handler = new SqlJobXmlHandler();
        SqlJob result = (SqlJob)_handler.load(filename, SqlJob.class, new ActionStateUpdater());
        return result;
    }

    /**
     * The handler is set up by JobFormatter.applyFormats from this job before writing, so the
     * format fields must be set first; the charset comes from the encoding value, and an unknown
     * name makes Charset.forName throw before anything is written.
     */
    public void save(String filename) throws IOException {
        SqlJobXmlHandler _handler = new SqlJobXmlHandler();
        JobFormatter.applyFormats(_handler, this);
        _handler.save(this, filename, Charset.forName(getEncoding_asString()));
    }

    /**
     * Clears all four compiled caches so the next getCompiled* call evaluates its template again.
     * It also sets dataDir to null, so setDataDir is needed before the run directory or copied
     * resources are used again. Finally each command and output is asked to clean up.
     */
    public void cleanUp(){
        this.compiledParamFile = null;
        this.compiledZipFile = null;
        this.compiledRunName = null;
        this.compiledRunDir = null;
        this.dataDir = null;
        for (Iterator it = this.getCommand().iterator();it.hasNext();){
            ((Command)it.next()).cleanUp();
        }
        for (Iterator it = this.getOutput().iterator();it.hasNext();){
            ((Output)it.next()).cleanUp();
        }
    }

    /**
     * Puts the job back to STATUS_INIT and detaches each command via setCommandJob(null); start
     * and end time, duration and error text are left as they are.
     */
    public void resetStatus(){
        this.setStatus(STATUS_INIT);
        for (Iterator it = this.getCommand().iterator();it.hasNext();){
            Command cmd = (Command)it.next();
            cmd.setCommandJob(null);
        }
    }

    /**
     * The first line is stored alone, later ones are joined with a newline: "a" then "b" gives
     * "a\nb". Setting the error to "" starts a new sequence.
     */
    public void appendError(String errorLine){
        if (this.error.equals("")){
            this.error = errorLine;
        }
        else {
            this.error += "\n" + errorLine;
        }
    }
}
