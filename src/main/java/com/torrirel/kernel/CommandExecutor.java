/*
 * Runs a single configured command and sends its result to the configured exporters. A scheduler
 * first calls prepareCommand, which reserves a pooled connection and exporter resources and gives
 * both back unless everything was obtained. It then calls executeCommand, which picks a path by
 * type: 0 runs queries, 1 runs updates, 2 runs an OS script, 3 uses the command text as data, and
 * 4 imports a CSV or Excel file. Each path keeps its output on the command as delimiter-separated
 * lines, one row per line. Every path except type 1 writes those rows to exporters. releaseCommand
 * returns the reserved resources.
 */
package com.torrirel.kernel;

import com.torrirel.SqlValueConverter;
import com.torrirel.data.ColumnData;
import com.torrirel.data.Command;
import com.torrirel.data.ExportData;
import com.torrirel.data.Output;
import com.torrirel.data.Preferences;
import com.torrirel.data.ScanColumn;
import com.torrirel.data.SqlJob;
import com.torrirel.exporter.ExporterInterface;
import com.torrirel.importer.CSVImporter;
import com.torrirel.importer.DBColnameBuilder;
import com.torrirel.importer.ExcelImporter;
import com.torrirel.importer.ImportCell;
import com.torrirel.importer.ImporterInterface;
import com.torrirel.log.LogHelper;
import com.torrirel.util.ConnectionDriverException;
import com.torrirel.util.ConnectionException;
import com.torrirel.util.ConnectionNotFoundException;
import com.torrirel.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.io.FileUtils;

public class CommandExecutor {

    /**
     * Shared by all instances and used both to split result lines and to join values;
     * appendRowValues also passes it to replaceAll, so its text is read as a regular expression
     * there.
     */
    public static String delimiter = ";";
    /**
     * Replaces every delimiter found inside a value in appendRowValues, so a value cannot add
     * extra fields to a row.
     */
    public static String spaceReplacement = " ";
    /**
     * Matches a comma together with any whitespace around it, so "Linux , Mac OS X" splits into
     * "Linux" and "Mac OS X"; it is used for OS lists, environment variable lists and exporter
     * start positions.
     */
    private static Pattern commaPattern = Pattern.compile("[\\s]*,[\\s]*");
    /**
     * Splits a command into statements at a line that holds only a slash, so "insert a\n/\ninsert
     * b" yields two statements.
     */
    private static Pattern sqlSeparatorPattern = Pattern.compile("\\n/[\\s]*\\n");
    private static Pattern variablePattern = Pattern.compile("\\$[\\S]*[\\s]*");
    /**
     * Passed to the CSV and Excel importers in the import path.
     */
    Preferences preferences;

    public CommandExecutor(Preferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Allocate a pooled connection and the exporter resources for this
     * command. If not everything is available, the allocated resources are
     * released again.
     *
     * @return true , if ressources for command available false, if waiting for
     * command ressources
     */
    public synchronized boolean prepareCommand(Command command, HashMap confExpHash, TorriRelCompiler engine, SqlJob job) throws ConnectionDriverException, ConnectionNotFoundException, SQLException {
        // Types 2, 3 and 4 return early because they use no pooled connection and do not reserve
        // exporters here; openExporters allocates exporter resources for them later.
        boolean holding = true;
        if (command.getType() == 2) {
            return true;
        }
        if (command.getType() == 3) {
            return true;
        }
        if (command.getType() == 4) {
            return true;
        }

        // wenn con benötigt wird, con anfordern
        Connection con = null;
        // A ConnectionException is treated as "not available now" rather than as an error, so the
        // caller can retry the command later.
        try {
            con = KernelManager.getInstance().getConnectionPool().allocationConnection(command.getCompiledSqlConnection(engine, job));
        } catch (ConnectionException ex) {
            con = null;
        }
        // The connection is stored on the command even when it is null, so that releaseCommand
        // sees exactly what was allocated.
        command.setCon(con);
        if (con == null) {
            holding = false;
        } else {
            holding = true;
        }

        // wenn alle Ausgänge vorhanden
        for (ExportData eld : (Vector<ExportData>) command.getExportData()) {
            Output outputD = eld.getOutputRef();
            if (outputD != null) {
                ExporterInterface expD = (ExporterInterface) confExpHash.get(outputD.getId());
                if (expD != null) {
                    // ressourcen anfordern
                    if (expD.allocateResources(command) == false) {
                        holding = false;
                        break;
                    }
                }
            }
        }

        if (holding) {
            // ausreichend Ressourcen vorhanden
            return true;
        } else {
            // Ressourcen freigeben
            releaseCommand(command, confExpHash);
            return false;
        }
    }

    /**
     * Undoes prepareCommand: it returns the command's connection to the pool, if there is one, and
     * calls deallocateResources on every exporter that one of the command's outputs references and
     * that confExpHash contains.
     */
    public void releaseCommand(Command command, HashMap confExpHash) {
        if (command.getCon() != null) {
            KernelManager.getInstance().getConnectionPool().releaseConnection(command.getCon());
        }

        for (ExportData eld : (Vector<ExportData>) command.getExportData()) {
            Output outputD = eld.getOutputRef();
            if (outputD != null) {
                ExporterInterface expD = (ExporterInterface) confExpHash.get(outputD.getId());
                if (expD != null) {
                    expD.deallocateResources(command);
                }
            }
        }

    }

    /**
     * Loads the command text from its file first, so every type branch works on the file contents
     * when a file is configured. An SQLException from any branch is logged with the command id and
     * not rethrown.
     */
    public void executeCommand(Command cmd, HashMap confExpHash, TorriRelCompiler engine, SqlJob job) {
        String scriptName = null;
        try {

            loadCommandFile(cmd, engine, job);

            if (cmd.getType() == 2) {
                // The result starts empty, so if runScript returns early because of the OS filter,
                // the exporters get only an empty line.
                cmd.setResult("");

                // commands exportieren
                if (job.getExportCmds() && cmd.getCmd() != null && !cmd.getCmd().equals("")) {
                    Util.exportCommand(cmd, new File(job.getCompiledRunDir(engine), "out_" + cmd.getId() + cmd.getFileNameExtension()).toString(), job.getDataDir(), cmd.getCmd());
                }

                // Script output is described as one VARCHAR column named "data" with precision
                // 4096, so exporters treat each output line as a single field.
                ColumnData columnDat = new ColumnData();
                columnDat.setId("data");
                columnDat.setType(Types.VARCHAR);
                columnDat.setPrecision(4096);
                Vector columnV = new Vector();
                columnV.add(columnDat);
                cmd.setColumn(columnV);

                // Kommando starten
                runScript(cmd, confExpHash, engine, job);

            } else if (cmd.getType() == 3) {

                // commands exportieren
                if (job.getExportCmds() && cmd.getCmd() != null && !cmd.getCmd().equals("")) {
                    Util.exportCommand(cmd, new File(job.getCompiledRunDir(engine), "out_" + cmd.getId() + cmd.getFileNameExtension()).toString(), job.getDataDir(), cmd.getCmd());
                }

                // For type 3 the command text itself is the data: with delimiter ";", the text
                // "a;b\nc;d" gives two rows of two fields each.
                cmd.setResult(cmd.getCmd());

                // exporter öffnen
                Vector expD = openExporters(cmd, confExpHash, engine, job);

                LogHelper.logDebug(job, "EXP", "Logger.EXP.debug_export_cmd", cmd.getId());
                String[] lines = cmd.getResult().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] data = Util.splitLine(lines[i], delimiter);
                    Iterator iter = expD.iterator();
                    while (iter.hasNext()) {
                        ((ExporterInterface) iter.next()).writeData(cmd, null, data, null);
                    }
                }

                closeExporters(cmd, expD);

            } else if (cmd.getType() == 4) {

                // Type 4 reads a file into the same text form the other types produce, with rows
                // joined by "\n" and fields by ";", and then exports it.
                DBColnameBuilder colnameBuilder = new DBColnameBuilder();
                File importFile = cmd.getCompiledImportFile(engine, job);
                if (importFile != null && !importFile.toString().equals("")) {
                    // The compiled import path is resolved against the job's data directory.
                    String importPath = Util.resolvePath(importFile.toString(), job.getDataDir());
                    // read CSV
                    if (cmd.getFileformat() == 0) {
                        ImporterInterface csvimport = new CSVImporter(cmd, cmd.getLineSeparator(), cmd.getColumnSeparator(), preferences);
                        csvimport.open(importPath, cmd.getImportencoding_asString());
                        // A header that does not match the scan columns, in count or in names, is
                        // only logged with codes 192 and 193; the import still continues with the
                        // configured scan columns.
                        if (cmd.getReadHeader()) {
                            ImportCell[] list = csvimport.readheader();
                            if (list != null) {
                                if (list.length != cmd.getScanColumnCount()) {
                                    LogHelper.logError(192, cmd, "IMP", "Logger.IMP.error_diffent_columncount", cmd.getId(), Integer.toString(list.length), Integer.toString(cmd.getScanColumnCount()));
                                }
                                // Only positions present both in the header and in the scan
                                // columns are compared; header names are normalised by
                                // DBColnameBuilder using the 1-based position n + 1.
                                for (int n = 0; n < cmd.getScanColumnCount() && n < list.length; n++) {
                                    ScanColumn col = cmd.getScanColumn(n);
                                    String header = colnameBuilder.buildColumnName(list[n].getText(), n + 1);
                                    if (!col.getId().equals(header)) {
                                        LogHelper.logError(193, cmd, "IMP", "Logger.IMP.error_diffent_columnname", cmd.getId(), header, col.getId());
                                    }

                                }
                            }
                        }

                        StringBuffer sb = new StringBuffer();
                        // The command's columns are rebuilt from the scan columns, so that
                        // cmd.getColumn(n) below uses the same type, scale and precision as scan
                        // column n when a value is formatted.
                        cmd.removeAllColumn();
                        for (int n = 0; n < cmd.getScanColumnCount(); n++) {
                            ScanColumn col = cmd.getScanColumn(n);
                            ColumnData cold = new ColumnData();
                            cold.setId(col.getId());
                            cold.setType(col.getDatatype());
                            cold.setScale(col.getScale());
                            cold.setPrecision(col.getPrecision());
                            cmd.addColumn(cold);
                        }

                        ImportCell[] list = csvimport.readLine();
                        Integer rownum = new Integer(0);
                        long lines = 0;
                        while (list != null) {
                            // Each cell is parsed into a typed JDBC value using its scan column's
                            // type, number format and precision, then formatted back to text.
                            // Fields are joined with a literal ";", so they split correctly later
                            // only while delimiter is ";".
                            for (int n = 0; n < list.length; n++) {
                                if (n > 0) {
                                    sb.append(";");
                                }
                                ScanColumn col = cmd.getScanColumn(n);
                                Object out = SqlValueConverter.parseJdbcValue(list[n].getText(), col.getDatatype(), col.getNumberFormat(), col.getPrecision(), cmd, rownum);
                                sb.append(SqlValueConverter.objectToString(out, cmd.getColumn(n)));
                            }
                            sb.append("\n");
                            list = csvimport.readLine();
                            lines++;
                        }
                        // Closed with true only after every line has been read; a failure while
                        // reading leaves the importer open.
                        csvimport.close(true);
                        LogHelper.logInfo("IMP", "Logger.IMP.info_lines_read", cmd.getId(), Long.toString(lines));
                        cmd.setResult(sb.toString());
                        // read Excel
                    } else {
                        // Excel input is opened without an encoding; its rows come from
                        // readLineasValue, which is given the scan column list, instead of from
                        // ImportCell arrays.
                        ExcelImporter excelImport = new ExcelImporter(cmd,preferences);
                        excelImport.open(importPath, null);

                        // The start cell name is split into two numbers, and the second element is
                        // passed before the first to setScanPositions, together with the sheet and
                        // the header flag.
                        int[] excelStartCell = ExcelImporter.splitCellName(cmd.getStartCell());
                        excelImport.setScanPositions(cmd.getSheet(), excelStartCell[1], excelStartCell[0], cmd.getReadHeader());
                        if (cmd.getReadHeader()) {
                            // header lesen
                            ImportCell[] list = excelImport.readheader();
                            if (list != null) {
                                if (list.length != cmd.getScanColumnCount()) {
                                    LogHelper.logError(192, cmd, "IMP", "Logger.IMP.error_diffent_columncount", cmd.getId(), Integer.toString(list.length), Integer.toString(cmd.getScanColumnCount()));
                                }
                                for (int n = 0; n < cmd.getScanColumnCount() && n < list.length; n++) {
                                    ScanColumn col = cmd.getScanColumn(n);
                                    String header = colnameBuilder.buildColumnName(list[n].getText(), n + 1);
                                    if (!col.getId().equals(header)) {
                                        LogHelper.logError(193, cmd, "IMP", "Logger.IMP.error_diffent_columnname", cmd.getId(), header, col.getId());
                                    }

                                }
                            }
                        }
                        // The columns are rebuilt here for the same reason as in the CSV path: so
                        // that cmd.getColumn(n) matches scan column n when values are formatted.
                        cmd.removeAllColumn();
                        for (int n = 0; n < cmd.getScanColumnCount(); n++) {
                            ScanColumn col = cmd.getScanColumn(n);
                            ColumnData cold = new ColumnData();
                            cold.setId(col.getId());
                            cold.setType(col.getDatatype());
                            cold.setScale(col.getScale());
                            cold.setPrecision(col.getPrecision());
                            cmd.addColumn(cold);
                        }
                        Integer rownum = new Integer(0);
                        StringBuffer sb = new StringBuffer();
                        String rowstr[] = excelImport.readLineasValue(cmd.getScanColumn());
                        long lines = 0;
                        while (rowstr != null) {
                            for (int n = 0; n < rowstr.length; n++) {
                                if (n > 0) {
                                    sb.append(";");
                                }
                                ScanColumn col = cmd.getScanColumn(n);
                                Object out = SqlValueConverter.parseJdbcValue(rowstr[n], col.getDatatype(), col.getNumberFormat(), col.getPrecision(), cmd, rownum);
                                sb.append(SqlValueConverter.objectToString(out, cmd.getColumn(n)));
                            }
                            sb.append("\n");
                            rowstr = excelImport.readLineasValue(cmd.getScanColumn());
                            lines++;
                        }
                        excelImport.close(true);
                        LogHelper.logInfo("IMP", "Logger.IMP.info_lines_read", cmd.getId(), Long.toString(lines));
                        cmd.setResult(sb.toString());
                    }

                } else {
                    // With no import file configured, the result is empty, yet exporters are still
                    // opened below and get one empty line.
                    cmd.setResult("");
                }

                Vector expD = openExporters(cmd, confExpHash, engine, job);
                String[] lines = cmd.getResult().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] data = Util.splitLine(lines[i], delimiter);
                    Iterator iter = expD.iterator();
                    while (iter.hasNext()) {
                        ((ExporterInterface) iter.next()).writeData(cmd, null, data, null);
                    }
                }
                closeExporters(cmd, expD);

            } else {
                // An empty default result means a type 1 command, a command without a connection,
                // or a failed query leaves "" behind, and writeResultToExporters then skips it.
                cmd.setResult("");

                // commands exportieren
                if (job.getExportCmds() && cmd.getCmd() != null && !cmd.getCmd().equals("")) {
                    Util.exportCommand(cmd, new File(job.getCompiledRunDir(engine), "out_" + cmd.getId() + cmd.getFileNameExtension()).toString(), job.getDataDir(), cmd.getCmd());
                }

                // execute sql
                if (cmd.getCon() != null) {
                    if (cmd.getType() == 1) {
                        executeUpdates(cmd, cmd.getCon());
                    } else if (cmd.getType() == 0) {
                        StringBuffer output = executeQuery(cmd, cmd.getCon(), confExpHash, engine, job);
                        cmd.setResult(output.toString());
                    } else {
                        LogHelper.logError(134, cmd, "APL", "Wrong type " + cmd.getType() + ". It must be sqlexec|sqlquery.");
                    }
                }
            }

        } catch (SQLException e) {
            LogHelper.logError(135, cmd, "SQL", "Logger.SQL.error_general", cmd.getId(), e.getLocalizedMessage(), e);
        }
    }

    /**
     * Re-exports an existing result line by line; an empty result is skipped entirely. Unlike the
     * other export paths, it calls deallocateResources on each opened exporter before closing it,
     * which balances the allocateResources made in openExporters. The result must not be null.
     */
    public void writeResultToExporters(Command cmd, HashMap confExpHash, TorriRelCompiler engine, SqlJob job) {
        if (!cmd.getResult().equals("")) {
            try {
                // exporter öffnen
                Vector expD = openExporters(cmd, confExpHash, engine, job);

                // Ergebnis in Exporters schreiben
                String[] lines = cmd.getResult().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] data = Util.splitLine(lines[i], delimiter);
                    Iterator iter = expD.iterator();
                    while (iter.hasNext()) {
                        ((ExporterInterface) iter.next()).writeData(cmd, null, data, null);
                    }
                }
                // exporter deallokieren und schließen
                Iterator iter = expD.iterator();
                while (iter.hasNext()) {
                    ((ExporterInterface) iter.next()).deallocateResources(cmd);
                }
                closeExporters(cmd, expD);
            } catch (SQLException e) {
                LogHelper.logError(136, cmd, "SQL", "Logger.SQL.error_command", cmd.getId(), e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Only closes the element on each exporter; it does not deallocate resources.
     */
    private void closeExporters(Command cmd, Vector expD) {
        Iterator iter = expD.iterator();
        while (iter.hasNext()) {
            ((ExporterInterface) iter.next()).closeElement(cmd);
        }
    }

    /**
     * Open and prepare every exporter referenced by the export data of the
     * command. Exporters that cannot allocate their resources are closed and
     * skipped.
     *
     * @return the opened exporters
     */
    private Vector openExporters(Command cmd, HashMap confExpHash, TorriRelCompiler engine, SqlJob job) throws SQLException {
        // Each exporter is opened before it allocates, so a refused allocation is followed by
        // closeElement to undo the open. The refused exporter is left out of the returned list,
        // and the command runs without it.
        Vector expD = new Vector();
        for (ExportData eld : (Vector<ExportData>) cmd.getExportData()) {
            Output outputD = eld.getOutputRef();
            if (outputD != null) {
                ExporterInterface expD2 = (ExporterInterface) confExpHash.get(outputD.getId());
                if (expD2 != null) {
                    expD2.openElement(cmd);
                    if (expD2.allocateResources(cmd) == false) {
                        LogHelper.logError(135, cmd, "SCH", "Logger.SCH.error_less_sqlconnection", cmd.getId());
                        expD2.closeElement(cmd);
                    } else {
                        expD.add(expD2);
                        // The start position is set before the header is written, so the header
                        // appears at the configured position.
                        expD2.setStartPosition(cmd, eld, engine, job, commaPattern);

                        expD2.writeHeader(cmd, eld.getViewHeader());
                    }
                }
            } else {
                LogHelper.logWarn("PRG", "Logger.PRG.warn_outputref_is_null", cmd.getId());
            }
        }
        return expD;
    }

    /**
     * Runs each slash-separated statement and commits once after all of them. If a statement
     * throws, the method exits before the commit and the exception reaches executeCommand.
     */
    private void executeUpdates(Command cmd, Connection currentconnection) throws SQLException {
        SqlStatements.BatchPreparedStatement stmt2 = null;
        try {
            String[] arr = sqlSeparatorPattern.split(cmd.getCmd());
            // Pattern.split on an empty string returns one empty element, so without this override
            // an empty statement would be prepared and executed.
            if (cmd.getCmd().length() == 0) {
                LogHelper.logDebug("PRG", "Logger.PRG.trace_sql_empty", cmd.getId());
                arr = new String[0];
            }
            for (int i = 0; i < arr.length; i++) {
                // Create SqlStatement
                stmt2 = new SqlStatements.BatchPreparedStatement(currentconnection, arr[i]);
                // The statement is registered with the pool while it runs and removed right after.
                // Setting it to null after a normal close keeps the finally block from removing
                // and closing it a second time.
                KernelManager.getInstance().getConnectionPool().addStatement(stmt2);
                LogHelper.logDebug("SQL", "Logger.SQL.debug_sqlcmd", cmd.getId(), Util.formatSql(stmt2.getSql()));

                stmt2.executeUpdate();
                KernelManager.getInstance().getConnectionPool().removeStatement(stmt2);
                stmt2.close();
                stmt2 = null;
            }
            currentconnection.commit();
        } finally {
            // Only the statement that was in progress when an exception occurred is cleaned up
            // here.
            if (stmt2 != null) {
                KernelManager.getInstance().getConnectionPool().removeStatement(stmt2);
                stmt2.close();
            }
        }
    }

    private void runScript(Command cmd, HashMap confExpHash, TorriRelCompiler engine, SqlJob job) throws SQLException {

        // An empty OS list splits into a single empty string, which means the script may run on
        // any OS. Otherwise os.name must equal one entry exactly, for example "Linux".
        String[] envos = commaPattern.split(cmd.getEnvOS());
        String curOsname = System.getProperty("os.name");
        boolean envos_ok = false;
        if (envos.length == 0 || (envos.length == 1 && envos[0].equals(""))) {
            envos_ok = true;
        } else {
            for (int j = 0; j < envos.length; j++) {
                if (curOsname.equals(envos[j])) {
                    envos_ok = true;
                }
            }
        }
        if (!envos_ok) {
            // script not for this os
            return;
        }

        // With no script name, "tmp.bat" is used. A name starting with "." is treated as an
        // extension and prefixed with the command id, so id "c1" with ".sh" becomes "c1.sh".
        if (cmd.getScriptName() == "" || cmd.getScriptName().equals("")) {
            cmd.setScriptName("tmp.bat");
        } else {
            if (cmd.getScriptName().substring(0, 1).equals(".")) {
                cmd.setScriptName(cmd.getId() + cmd.getScriptName());
            }
        }
        // Each "$" in the call template is replaced by the script name, so "bash $" becomes "bash
        // c1.sh". With no template, the script file itself is the call.
        if (cmd.getScriptCall() == null || cmd.getScriptCall().equals("")) {
            cmd.setScriptCall(cmd.getScriptName());
        } else {
            cmd.setScriptCall(cmd.getScriptCall().replaceAll("\\$", cmd.getScriptName()));
        }
        boolean errorinConnection = false;
        try {
            // create scriptfile
            FileWriter oWriter = new FileWriter(cmd.getScriptName());
            oWriter.write(cmd.getCmd());
            oWriter.close();
            LogHelper.logInfo("FLE", "Logger.FLE.info_file_saved", cmd.getScriptName());
        } catch (FileNotFoundException ex) {
            LogHelper.logError(137, cmd, "FLE", "Logger.FLE.error_io_save_file", cmd.getId(), cmd.getScriptName(), ex.getLocalizedMessage(), ex);
            errorinConnection = true;
        } catch (IOException ex) {
            LogHelper.logError(138, cmd, "FLE", "Logger.FLE.error_io_save_file", cmd.getId(), cmd.getScriptName(), ex.getLocalizedMessage(), ex);
            errorinConnection = true;
        }

        // execute bash
        if (!errorinConnection) {
            // The call is split on single spaces into program and arguments, so an argument cannot
            // contain a space.
            ProcessBuilder probe = new ProcessBuilder(cmd.getScriptCall().split(" "));
            // filter environment-variables
            Iterator iter = probe.environment().keySet().iterator();
            LinkedList<String> rlist = new LinkedList<String>();
            while (iter.hasNext()) {
                rlist.add((String) iter.next());
            }
            LinkedList alist = new LinkedList();
            // Only variables named in the comma list stay in the child environment. An empty list
            // splits into one empty string, so almost every variable is removed.
            String[] split = commaPattern.split(cmd.getEnvVariables());
            for (int i = 0; i < split.length; i++) {
                alist.add(split[i]);
            }
            for (String envName : rlist) {
                if (!alist.contains(envName)) {
                    probe.environment().remove(envName);
                }
            }

            try {
                StringBuffer out = new StringBuffer();
                Process process;
                String line;
                // Standard error is merged into standard output, and the output is read to its end
                // before waitFor, so the child cannot block on a full pipe and both streams appear
                // in the result.
                probe.redirectErrorStream(true);
                process = probe.start();
                Scanner scanner = new Scanner(process.getInputStream());
                while (scanner.hasNextLine()) {
                    if (scanner.hasNextLine()) {
                        line = scanner.nextLine();
                        out.append(line + "\n");
                        LogHelper.logInfo("SHL", "Logger.SHL.info_output", cmd.getId(), line);
                    }
                }
                scanner.close();
                int exitValue = process.waitFor();
                // A non-zero exit code is logged but the output is still kept as the result.
                if (exitValue != 0) {
                    LogHelper.logError(139, cmd, "SHL", "Logger.SHL.errorexit", cmd.getId(), Integer.toString(exitValue));
                }
                // The script file is deleted only after a run that threw no exception; when
                // execution fails, the file stays in place.
                File delFile = new File(cmd.getScriptName());
                delFile.delete();

                cmd.setResult(out.toString());
            } catch (IOException ex) {
                LogHelper.logError(140, cmd, "FLE", "Logger.FLE.error_exec_script", cmd.getId(), cmd.getScriptName(), ex.getLocalizedMessage(), ex);
            } catch (InterruptedException ex) {
                LogHelper.logError(141, cmd, "FLE", "Logger.FLE.error_exec_script", cmd.getId(), cmd.getScriptName(), ex.getLocalizedMessage(), ex);
            }
        }

        // exporter öffnen
        Vector expD = openExporters(cmd, confExpHash, engine, job);

        // Ergebnis in Exporters schreiben
        LogHelper.logDebug(job, "EXP", "Logger.EXP.debug_export_cmd", cmd.getId());

        // Every output line becomes one row, split by delimiter; an empty result still yields one
        // empty line.
        String[] lines = cmd.getResult().split("\n");
        for (int i = 0; i < lines.length; i++) {
            String[] data = Util.splitLine(lines[i], delimiter);
            Iterator iter = expD.iterator();
            while (iter.hasNext()) {
                ((ExporterInterface) iter.next()).writeData(cmd, null, data, null);
            }
        }

        closeExporters(cmd, expD);

    }

    /**
     * If a command file is configured, its path is taken relative to the job's data directory and
     * its full contents replace the command text. If it cannot be read, the error is logged and
     * the inline text is kept.
     */
    private void loadCommandFile(Command cmd, TorriRelCompiler engine, SqlJob job) {
        // from file to cmd
        File filename = cmd.getCompiledCmdFile(engine, job);
        if (filename != null && !filename.toString().equals("")) {
            File cmdfile = new File(job.getDataDir(), filename.toString());
            String cmdonFile;
            try {
                cmdonFile = FileUtils.readFileToString(cmdfile);
                cmd.setCmd(cmdonFile);
            } catch (IOException ex) {
                LogHelper.logError(142, cmd, "FLE", "Logger.FLE.error_io_read_command", cmd.getId(), cmdfile.toString(), ex.getLocalizedMessage(), ex);
            }
        }
    }

    /**
     * @return String containing all column values of data for this command
     * @throws SQLException
     */
    private StringBuffer executeQuery(Command cmd, Connection currentconnection, HashMap confExpHash, TorriRelCompiler engine, SqlJob job) throws SQLException {
        SqlStatements.BatchPreparedStatement stmt2 = null;
        ResultSet rs = null;
        StringBuffer outputBuffer = new StringBuffer();
        boolean applyOutputbuffer = false;
        int rowNum = 0;
        Object jsreturSave = null;
        ScriptEngine javaScriptEngine = null;
        CompiledScript javaScriptCompiled = null;
        String calculate = null;

        // When a calculate engine is named, the calculate text is first passed through
        // CompilerAPI.result. It is compiled once when the engine supports compilation, and
        // otherwise evaluated as source for each row.
        if (cmd.getCalculateEngine() != null && !cmd.getCalculateEngine().equals("")) {
            ScriptEngineManager factory = new ScriptEngineManager();
            javaScriptEngine = factory.getEngineByName(cmd.getCalculateEngine());
            // A missing engine is only logged; the rows are then exported without bindings,
            // straight from the result set.
            if (javaScriptEngine == null) {
                LogHelper.logError(143, cmd, "CPL", "Logger.CPL.error_scripting_engine_not_installed", cmd.getId(), cmd.getCalculateEngine());
            }

            CompilerAPI api = new CompilerAPI(job, engine);
            calculate = api.result(cmd.getCalculate());

            // compile it
            if (javaScriptEngine instanceof Compilable) {
                Compilable javaScriptEngine2 = (Compilable) javaScriptEngine;
                try {
                    javaScriptCompiled = javaScriptEngine2.compile(calculate);
                } catch (ScriptException ex) {
                    LogHelper.logError(144, cmd, "CPL", "Logger.CPL.error_command", cmd.getId(), ex.getLocalizedMessage(), ex);
                }
            }

        }

        try {
            String[] arr = sqlSeparatorPattern.split(cmd.getCmd());
            // The same empty-command override as in executeUpdates, which keeps an empty statement
            // from being executed.
            if (cmd.getCmd().length() == 0) {
                LogHelper.logDebug("PRG", "Logger.PRG.trace_sql_empty", cmd.getId());
                arr = new String[0];
            }
            for (int i = 0; i < arr.length; i++) {
                // Create SqlStatement
                stmt2 = new SqlStatements.BatchPreparedStatement(currentconnection, arr[i]);
                KernelManager.getInstance().getConnectionPool().addStatement(stmt2);
                LogHelper.logDebug("SQL", "Logger.SQL.debug_sqlcmd", cmd.getId(), Util.formatSql(stmt2.getSql()));

                // sql senden
                rs = stmt2.executeQuery();
                // Columns are rebuilt for each statement, so exporters and appendRowValues use
                // that statement's result set layout, unless a calculate block is present.
                loadColumns(cmd, rs);

                // expD einstellen
                Vector expD = new Vector();
                for (ExportData eld : (Vector<ExportData>) cmd.getExportData()) {
                    Output outputD = eld.getOutputRef();
                    if (outputD != null) {
                        // Rows are also kept in the returned buffer if any output is not
                        // direct-execute or if there are no outputs at all. Once set, the flag
                        // stays on for the later statements.
                        if (outputD.getDirectExecute() == false) {
                            applyOutputbuffer = true;
                        }
                        ExporterInterface expD2 = (ExporterInterface) confExpHash.get(outputD.getId());
                        if (expD2 != null) {
                            expD2.openElement(cmd);
                            expD.add(expD2);

                            expD2.setStartPosition(cmd, eld, engine, job, commaPattern);
                            expD2.writeHeader(cmd,eld.getViewHeader());
                        }
                    } else {
                        LogHelper.logWarn("PRG", "Logger.PRG.warn_outputref_is_null", cmd.getId());
                    }
                }

                if (cmd.getExportDataCount() == 0) {
                    applyOutputbuffer = true;
                }

                // The fetched-row counter is kept on the command and is not reset here, so the
                // limit covers all statements together. With a limit of 100, a first statement
                // giving 60 rows leaves at most 40 for the next; -1 means no limit.
                int currentfetchlimit = cmd.getCompiledMaxFetchedRows(cmd, engine, job);
                // daten über result holen und exportieren
                rowNum = 0;
                // rs.next() is evaluated before the limit test, so after the limit is reached the
                // cursor moves one more row, and that row is not processed.
                while (rs.next() && ((cmd.getCurrentFetchedRows() < currentfetchlimit) || (currentfetchlimit == -1))) {
                    rowNum++;
                    Bindings jsBinding = null;
                    if (cmd.getCalculateEngine() != null && !cmd.getCalculateEngine().equals("") && javaScriptEngine != null) {
                        // Fresh bindings hold every result column by its id for the script. The
                        // script may add or change entries, and exporters and appendRowValues then
                        // read values from these bindings.
                        jsBinding = javaScriptEngine.createBindings();
                        ResultSetMetaData rsmd = rs.getMetaData();
                        for (int s = 1; s <= rsmd.getColumnCount(); s++) {
                            ColumnData column = new ColumnData(rsmd, s);
                            jsBinding.put(column.getId(), SqlValueConverter.getResultValue(rs, column));
                        }
                        try {
                            if (javaScriptCompiled != null) {
                                javaScriptCompiled.eval(jsBinding);
                            } else {
                                javaScriptEngine.eval(calculate, jsBinding);
                            }

                            Iterator iter = cmd.getColumn().iterator();
                            while (iter.hasNext()) {
                                ColumnData cold = (ColumnData) iter.next();
                                jsBinding.put(cold.getId(), jsBinding.get(cold.getId()));
                            }
                        } catch (ScriptException ex) {
                            LogHelper.logError(145, cmd, "CPL", "Logger.CPL.error_command", cmd.getId(), ex.getLocalizedMessage(), ex);
                        }
                    }

                    cmd.setCurrentFetchedRows(cmd.getCurrentFetchedRows() + 1);

                    // in Exporters schreiben
                    Iterator iter = expD.iterator();
                    LogHelper.logDebug(job, "EXP", "Logger.EXP.debug_export_cmd", cmd.getId());
                    while (iter.hasNext()) {
                        ((ExporterInterface) iter.next()).writeData(cmd, rs, null, jsBinding);
                    }

                    // Buffered rows become the command result, which writeResultToExporters can
                    // later export again.
                    if (applyOutputbuffer) {
                        // append row to outputbuffer
                        appendRowValues(cmd, rs, jsBinding, rowNum, outputBuffer);
                    }

                }

                closeExporters(cmd, expD);

                KernelManager.getInstance().getConnectionPool().removeStatement(stmt2);
                stmt2.close();
                stmt2 = null;
                // Each statement is committed after its rows have been exported and its exporters
                // closed.
                currentconnection.commit();
            }
        } finally {
            // Only the last result set is closed here; close errors are ignored so they cannot
            // hide an exception from the try block.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                // ignore
            }
            if (stmt2 != null) {
                KernelManager.getInstance().getConnectionPool().removeStatement(stmt2);
                try {
                    stmt2.close();
                } catch (SQLException e) {
                    // ignore
                }
            }
        }
        return outputBuffer;
    }

    /**
     * Append all columnvalues to outputbuffer for the current row. If script
     * bindings are present, their values are used instead of the result set.
     */
    private void appendRowValues(Command cmd, ResultSet rs, Bindings jsBinding, int rowNum, StringBuffer outputBuffer) {
        // Rows after the first start with "\n", so the buffer has no trailing newline. Null values
        // become "". Line breaks become the two characters "\n", so each row stays on one line: a
        // value "x\ny" next to "a;b" gives "a b;x\\ny".
        String myvalue;
        Iterator iter = cmd.getColumn().iterator();
        boolean first = true;
        String cleaned;
        ColumnData cold = null;
        if (rowNum > 1) {
            outputBuffer.append("\n");
        }
        while (iter.hasNext()) {
            cold = (ColumnData) iter.next();
            if (jsBinding != null) {
                myvalue = SqlValueConverter.objectToString(jsBinding.get(cold.getId()), cold);
            } else {
                myvalue = SqlValueConverter.objectToString(SqlValueConverter.getResultValue(rs, cold), cold);
            }
            if (myvalue == null) {
                myvalue = "";
            }
            cleaned = myvalue.replaceAll(delimiter, spaceReplacement).replace("\n", "\\n");
            if (first) {
                outputBuffer.append(cleaned);
                first = false;
            } else {
                outputBuffer.append(CommandExecutor.delimiter + cleaned);
            }
        }

    }

    /**
     * Read metadata from sql base to columnVector. If there is a calculate
     * block, which generates variable columns, no columns from result sets are
     * used.
     *
     * @throws SQLException
     */
    private void loadColumns(Command cmd, ResultSet rs) throws SQLException {
        // When a calculate block exists, the configured columns are kept, because the script
        // defines the output columns. Otherwise the columns come from the JDBC metadata, whose
        // column indexes start at 1.
        if (cmd.getCalculate() == null || cmd.getCalculate().equals("")) {
            cmd.removeAllColumn();
            ResultSetMetaData rsmd = rs.getMetaData();
            for (int s = 1; s <= rsmd.getColumnCount(); s++) {
                cmd.addColumn(new ColumnData(rsmd, s));
            }
        }

    }

}
