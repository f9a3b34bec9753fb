package com.torrirel.kernel;

import com.torrirel.AppVersion;
import com.torrirel.data.Command;
import com.torrirel.data.Parameter;
import com.torrirel.data.SQLConnection;
import com.torrirel.data.SQLSessionProperty;
import com.torrirel.data.SqlJob;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Gives one job's command results, parameters, data directory and connection settings to callers;
 * many getters always return an empty string.
 */
public class CompilerAPI {
  SqlJob sqlJob;
  TorriRelCompiler compiler;
  private static String version = AppVersion.version;

  /** Erzeugt ein CompilerAPI fuer einen Job */
  public CompilerAPI(SqlJob sqlJob, TorriRelCompiler compiler) {
    this.sqlJob = sqlJob;
    this.compiler = compiler;
  }

  /** Liefert das Ergebnis des Kommandos */
  public String result(String cmdId) {
    // Every failure path returns "" instead of null, so an empty result and an error look the same
    // and differ only in the log.
    if (sqlJob == null) {
      LogHelper.logError(
          106,
          sqlJob,
          "API",
          "Logger.API.error_no_sqljob",
          cmdId);
      return "";
    } else {
      Command cmd = sqlJob.findCommandById(cmdId);
      if (cmd == null) {
        LogHelper.logError(
            107,
            sqlJob,
            "API",
            "Logger.API.error_command_not_found",
            cmdId);
        return "";
      } else {
        // Status 4: Kommando ist berechnet
        if (cmd.getCommandJob() != null
            && cmd.getCommandJob().getStatus() == 4) {
          LogHelper.logInfo("API", "Logger.API.info_call_info", cmdId);
          String[] tmpRet = cmd.getResult().split("\n");
          return cmd.getResult();
        } else {
          LogHelper.logError(
              108,
              cmd,
              "API",
              "Logger.API.error_command_not_calculated",
              cmdId);
          return "";
        }
      }
    }
  }

  /** Liefert das Ergebnis des Kommandos als Liste */
  public Vector resultList(String cmdId) {
    if (sqlJob == null) {
      LogHelper.logError(
          109,
          sqlJob,
          "API",
          "Logger.API.error_no_sqljob",
          cmdId);
      return new Vector();
    } else {
      Command cmd = sqlJob.findCommandById(cmdId);
      if (cmd == null) {
        LogHelper.logError(
            110,
            sqlJob,
            "API",
            "Logger.API.error_command_not_found",
            cmdId);
        return new Vector();
      } else {
        // Status 4: Kommando ist berechnet
        if (cmd.getCommandJob() != null
            && cmd.getCommandJob().getStatus() == 4) {
          String res = cmd.getResult();
          String[] tmpRet = res.split("\n");
          Vector ret = new Vector();
          // anz always ends equal to tmpRet.length and is only used for the log.
          int anz = 0;
          for (int i = 0; i < tmpRet.length; i++) {
            ret.add(tmpRet[i]);
            anz++;
          }
          LogHelper.logInfo("API", "Logger.API.info_call_rows", cmdId, anz);
          return ret;
        } else {
          LogHelper.logError(
              111,
              cmd,
              "API",
              "Logger.API.error_command_not_calculated",
              cmdId);
          return new Vector();
        }
      }
    }
  }

  /** Fuehrt einen SQL Befehl direct auf der Datenbank aus. Ergebnis als String */
  public String directsql(String connName, String sqlString) {
    // Runs without a command, so errors are logged without a command reference; any failure yields
    // "".
    ConnectionPool cp = KernelManager.getInstance().getConnectionPool();
    String ret = cp.directSql(connName, sqlString, null);
    return ret;
  }

  /** Gibt die Versionsnummer zurueck */
  public static String getVersion() {
    return version;
  }

  /** Gibt die Versionsnummer (Erste Stellen) zurueck */
  public static String getApplicationVersion() {
    return version;
  }

  /** Gibt die Versionsnummer (Alle Stellen) zurueck */
  public static String getFullVersion() {
    return version;
  }

  /** Liefert den Namen des Laufs */
  public String getName() {
    // Unlike the result methods, this has no null check and throws NullPointerException when
    // sqlJob is null.
    return sqlJob.getCompiledRunName(compiler);
  }

  /** Liefert eine eindeutige temporaere Datei */
  public String getTmpFileName(String prefix, String suffix) {
    try {
      // createTempFile already creates the file, so the returned name is taken. A prefix shorter
      // than three characters throws IllegalArgumentException, which is not caught here.
      File tf = File.createTempFile(prefix, suffix);
      return tf.toString();
    } catch (IOException ioe) {
      LogHelper.logError(
          112,
          sqlJob,
          "FLE",
          "Logger.FLE.error_create_tmp_file",
          prefix + "??????" + suffix,
          ioe.getLocalizedMessage(),
          ioe);
      return "";
    }
  }

  /** Liefert alle Parameter; derzeit immer leer */
  public String getParams() {
    return "";
  }

  /** Liefert den Wert eines Parameters; derzeit immer leer */
  public String getParamValue(String parName) {
    return "";
  }

  /** Liefert die Parameterliste; derzeit immer leer */
  public String getParamList() {
    return "";
  }

  /** Liefert die Parameterliste (Label) */
  public String getParamResultLabels() {
    // One line per parameter, "label;value". Semicolons become commas and newlines become the two
    // characters backslash and n, so each parameter keeps one line with exactly one ";". Example:
    // label "A;B", value "x" newline "y" gives "A,B;x\ny". For type 3 the selection label stands
    // in place of the stored value.
    StringBuffer ret = new StringBuffer();
    for (int i = 0; i < sqlJob.getParameterCount(); i++) {
      Parameter param = sqlJob.getParameter(i);
      String name = param.getLabel();
      // replaceAll takes a regular expression, but ";" has no special meaning there, so it acts as
      // a literal replace.
      name = name.replaceAll(";", ",");
      name = name.replace("\n", "\\n");
      String val = "";
      if (param.getType() == 3) {
        val = param.findParameterSelectionLabel(param.getVal());
      } else {
        val = param.getVal();
      }
      val = val.replaceAll(";", ",");
      val = val.replace("\n", "\\n");
      ret.append(name + ";" + val + "\n");
    }
    return ret.toString();
  }

  /** Liefert die Parameterliste (Id) */
  public String getParamResultIds() {
    // Same format as getParamResultLabels, but with ids and the stored values; type 3 keeps the
    // stored id.
    StringBuffer ret = new StringBuffer();
    for (int i = 0; i < sqlJob.getParameterCount(); i++) {
      Parameter param = sqlJob.getParameter(i);
      String name = param.getId();
      name = name.replaceAll(";", ",");
      name = name.replace("\n", "\\n");
      String val = "";
      if (param.getType() == 3) {
        val = param.getVal(); // Id
      } else {
        val = param.getVal();
      }
      val = val.replaceAll(";", ",");
      val = val.replace("\n", "\\n");
      ret.append(name + ";" + val + "\n");
    }
    return ret.toString();
  }

  /** Liefert die Parameterliste; derzeit immer leer */
  public String getFullParamList() {
    return "";
  }

  /** Liefert das Hauptverzeichnis fuer die Dateien */
  public String getDir() {
    return sqlJob.getDataDir();
  }

  /** Liefert den Namen des Runs; derzeit immer leer */
  public String getRunName() {
    return "";
  }

  /** Liefert den Namen des Befehls; derzeit immer leer */
  public String getCommandName() {
    return "";
  }

  /** Liefert die Excelversion; derzeit immer leer */
  public String getExcelVersion() {
    return "";
  }

  /** Liefert die Erweiterung der Excel-Datei zurueck; derzeit immer leer */
  public String getExcelExtension() {
    return "";
  }

  /** Liefert den Path der Analysen; derzeit immer leer */
  public String getBSName() {
    return "";
  }

  /** Liefert die User Cal; derzeit immer leer */
  public String getCalcUser() {
    return "";
  }

  /** Liefert den User Exp; derzeit immer leer */
  public String getExportUser() {
    return "";
  }

  /** Liefert Datum und Start-Uhrzeit; derzeit immer leer */
  public String getStartTimeStamp() {
    return "";
  }

  /** Liefert Datum und Ende-Uhrzeit; derzeit immer leer */
  public String getFinnishTimeStamp() {
    return "";
  }

  /** Liefert den Status; derzeit immer leer */
  public String getStatus() {
    return "";
  }

  /** Liefert die Fehler; derzeit immer leer */
  public String getErrors() {
    return "";
  }

  /** Liefert die Anzahl der Rechner; derzeit immer leer */
  public String getCalcEngine() {
    return "";
  }

  /** Liefert den Fehler-Flag; derzeit immer leer */
  public String getErrorFlag() {
    return "";
  }

  /** Liefert den Connection Name; derzeit immer leer */
  public String getDBConnectionName() {
    return "";
  }

  /** Liefert die Connection Information; derzeit immer leer */
  public String getDBConnectionInfo() {
    return "";
  }

  /** Liefert den externen Parameter Flag; derzeit immer leer */
  public String getExternalParamFlag() {
    return "";
  }

  /** Ermittelt einen passenden Database-Connection-String */
  public String getDBConnectionString(String jcu) {
    // The first entry with a matching id wins; null when none matches.
    Vector temp = KernelManager.getInstance().getPreferences().getSqlConnection();
    Iterator tempIt = temp.iterator();
    // gehe alle Eintraege durch:
    while (tempIt.hasNext()) {
      SQLConnection c = (SQLConnection) tempIt.next();
      if (c.getId().equals(jcu)) {
        String st = c.getUrl();
        // apppend username
        if (c.getUser() != null && !c.getUser().equals("")) {
          st += ";user=" + c.getUser();
        }
        String pwd = c.getPasswd();
        if (pwd != null && !pwd.equals("")) {
          st += ";password=" + pwd;
        }
        // append session_properties
        Vector sprop = c.getSessionProperty();
        Iterator sit = sprop.iterator();
        while (sit.hasNext()) {
          SQLSessionProperty sp = (SQLSessionProperty) sit.next();
          st += ";" + sp.getId() + "=" + sp.getValue();
        }
        return st;
      }
    }
    return null;
  }

  /** Liefert die DB URL */
  public String getDBUrl(String connName) {
    // The first entry with this id wins; null when none matches.
    Vector temp = KernelManager.getInstance().getPreferences().getSqlConnection();
    Iterator tempIt = temp.iterator();
    // gehe alle Eintraege durch:
    while (tempIt.hasNext()) {
      SQLConnection c = (SQLConnection) tempIt.next();
      if (c.getId().equals(connName)) {
        return c.getUrl();
      }
    }
    return null;
  }

  /** Liefert den DB Treiber */
  public String getDBDriver(String connName) {
    // The first entry with this id wins; null when none matches.
    Vector temp = KernelManager.getInstance().getPreferences().getSqlConnection();
    Iterator tempIt = temp.iterator();
    // gehe alle Eintraege durch:
    while (tempIt.hasNext()) {
      SQLConnection c = (SQLConnection) tempIt.next();
      if (c.getId().equals(connName)) {
        return c.getDriver();
      }
    }
    return null;
  }
}
