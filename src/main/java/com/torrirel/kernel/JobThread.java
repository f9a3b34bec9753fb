/*
 * Executes one SqlJob on its own thread and moves its status through INIT, PREPARE, RUN and EXPORT
 * to READY or READY_ERROR. run() resets the job, gives each command a CommandJob linked to its
 * predecessors and successors, loads parameter values, can attach a per-job log file, compiles the
 * commands and opens one exporter per output. runCommands then starts a CommandThread for each
 * command whose predecessors are READY, and each thread reports back through commandDone. Both
 * sides share this object's monitor, which guards runningCommands and remainingCommands. The
 * finally block of run closes exporters and connections, gathers command errors and sets the end
 * state.
 */
package com.torrirel.kernel;

import app.persistence.ParameterValuesSerializer;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Command;
import com.torrirel.data.CommandJob;
import com.torrirel.data.Output;
import com.torrirel.data.Parameter;
import com.torrirel.data.ParameterValue;
import com.torrirel.data.ParameterValues;
import com.torrirel.data.Preferences;
import com.torrirel.data.SqlJob;
import com.torrirel.exporter.CSVExporter;
import com.torrirel.exporter.DBExporter;
import com.torrirel.exporter.Excel_POI_Exporter;
import com.torrirel.exporter.Excel_ZOOM_Exporter;
import com.torrirel.exporter.ExporterInterface;
import com.torrirel.exporter.PowerPointExporter;
import com.torrirel.exporter.WordExporter;
import com.torrirel.log.JobMonitor;
import com.torrirel.log.LogHelper;
import com.torrirel.log.LogLayout;
import com.torrirel.log.ThreadLevelFilter;
import com.torrirel.util.ConnectionDriverException;
import com.torrirel.util.ConnectionNotFoundException;
import com.torrirel.util.Util;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

/**
 * runs a job: its commands in the order of their predecessors, the results into the outputs.
 * The thread's name is the job number; the threads running the commands carry it too.
 */
public class JobThread extends Thread {

  /**
   * Shared by all JobThreads and changed only inside the synchronized nextJobNumber, so each job
   * gets its own number.
   */
  private static int jobCounter = 0;

  private final SqlJob job;

  private final JobMonitor monitor;

  /**
   * Starts at the command count and drops by one in each commandDone call, whether the command
   * ran, was skipped or failed to prepare.
   */
  private int remainingCommands;

  /**
   * Commands whose CommandThread has started and not yet finished; read and changed only under
   * this object's monitor, and capped by maxThreads in runCommands.
   */
  private int runningCommands = 0;

  public JobThread(SqlJob job, JobMonitor monitor) {
    // The thread name comes from nextJobNumber before any field is set, because super must be the
    // first call.
    super(nextJobNumber());
    this.job = job;
    this.monitor = monitor;
    this.remainingCommands = job.getCommandCount();
  }

  private static synchronized String nextJobNumber() {
    // Pre-increment, so the first job is "0001"; %04d pads to at least four digits, so job 10000
    // is named "10000".
    return String.format("%04d", ++jobCounter);
  }

  public SqlJob getJob() {
    return job;
  }

  public synchronized int getRemainingCommands() {
    return remainingCommands;
  }

  /** the commands with their state and predecessors, one a line */
  public synchronized String dependencyTree(SqlJob job) {
    // One line per command of the given job, e.g. "C [label] <- A, B" for C with predecessors A
    // and B; a command without a CommandJob shows status label 0.
    StringBuffer tree = new StringBuffer();
    for (int i = 0; i < job.getCommandCount(); i++) {
      Command cmd = job.getCommand(i);
      CommandJob cj = cmd.getCommandJob();
      tree.append(cmd.getId() + " [" + (cj == null ? CommandJob.getStatusLabels()[0] : cj.getStatus_asLabel()) + "]");
      for (int p = 0; p < cmd.getPredecessors().size(); p++) {
        tree.append(p == 0 ? " <- " : ", ").append(((Command) cmd.getPredecessors().get(p)).getId());
      }
      tree.append("\n");
    }
    return tree.toString();
  }

  public void run() {
    TorriRelCompiler engine = new TorriRelCompiler();
    Preferences preferences = KernelManager.getInstance().getPreferences();
    CommandExecutor executor = new CommandExecutor(preferences);
    HashMap exporters = new HashMap();
    FileAppender logFile = null;
    // Error, times and status are reset first so a job run again starts clean; the duration stays
    // -1 until the finally block computes it.
    job.setError("");
    job.setStartTime(new Date());
    job.setEndTime(null);
    job.setDuration(-1);
    job.setStatus(SqlJob.STATUS_INIT);
    // The CommandJobs must exist before runCommands and predecessorsReady read their status.
    initCommandJobs();
    monitor.startMonitoring(this);
    try {
      job.setStatus(SqlJob.STATUS_PREPARE);
      // Parameter values are set before the run dir, log name, commands and outputs are compiled
      // below.
      readParamFile(engine);
      String runDir = job.getCompiledRunDir(engine);
      new File(runDir).mkdirs();
      if (job.getExportLog()) {
        logFile = new FileAppender(new LogLayout(), new File(runDir, job.getCompiledRunName(engine) + ".log").toString(), false);
        // The filter gets this thread's name, which each CommandThread of this job takes as well.
        logFile.addFilter(new ThreadLevelFilter(getName()));
        // The appender goes on the root logger, so finally has to remove and close it again.
        Logger.getRootLogger().addAppender(logFile);
      }
      compileCommands(engine);
      // the job's Zip-File, if it names one, packs the CSV and DB outputs
      String zipFile = job.getCompiledZipFile(engine).toString();
      // A non-empty zip name goes through Util.resolvePath with the run dir; an empty name means
      // no zip.
      if (!zipFile.equals("")) zipFile = Util.resolvePath(zipFile, runDir);
      for (int i = 0; i < job.getOutputCount(); i++) {
        Output output = job.getOutput(i);
        ExporterInterface exporter = createExporter(output, engine, preferences, runDir, zipFile);
        exporter.open();
        // Each exporter is opened before any command runs and stored under its output id.
        exporters.put(output.getId(), exporter);
      }
      job.setStatus(SqlJob.STATUS_RUN);
      // Returns once no command is waiting and no CommandThread is running, or when this thread is
      // interrupted.
      runCommands(executor, exporters, engine, preferences.getMaxLicensedExecThreads());
      job.setStatus(SqlJob.STATUS_EXPORT);
    } catch (IOException e) {
      // An IOException, for example from creating the log file, skips the rest of the try block;
      // command errors and the end state are still set in finally.
      LogHelper.logError(197, job, "FLE", "Logger.FLE.error_io_save", job.getCompiledRunName(engine), e.getLocalizedMessage(), e);
    } catch (RuntimeException e) {
      LogHelper.logError(198, job, "APL", "Logger.SQL.error_general", job.getId(), e.toString(), e);
    } finally {
      // Every exporter in the map was opened, so each is closed and released, also after a failure
      // part-way through the outputs.
      for (Iterator it = exporters.values().iterator(); it.hasNext();) {
        ExporterInterface exporter = (ExporterInterface) it.next();
        exporter.close();
        exporter.release();
      }
      try {
        // An SQLException while closing the pool is ignored so the rest of the cleanup still runs.
        KernelManager.getInstance().getConnectionPool().closeConnections(true, false);
      } catch (SQLException e) {
      }
      for (int i = 0; i < job.getCommandCount(); i++) {
        Command cmd = job.getCommand(i);
        // Command errors are copied into the job, so a single failed command makes the job
        // READY_ERROR.
        if (!cmd.getError().equals("")) job.appendError(cmd.getError());
      }
      job.setEndTime(new Date());
      // Milliseconds divided by 1000 and cut to whole seconds: 61500 ms gives 61.
      job.setDuration((int) ((job.getEndTime().getTime() - job.getStartTime().getTime()) / 1000));
      job.setStatus(job.getError().equals("") ? SqlJob.STATUS_READY : SqlJob.STATUS_READY_ERROR);
      if (logFile != null) {
        Logger.getRootLogger().removeAppender(logFile);
        logFile.close();
      }
      // The monitor is updated with the final status before monitoring stops.
      monitor.updateStatus();
      monitor.stopMonitoring();
    }
  }

  /** a fresh CommandJob for each command, with its predecessors and successors */
  private void initCommandJobs() {
    // First pass: clears the error and fetched rows and gives each command a new CommandJob; the
    // predecessor list is copied into its own Vector.
    for (int i = 0; i < job.getCommandCount(); i++) {
      Command cmd = job.getCommand(i);
      cmd.setError("");
      cmd.setCurrentFetchedRows(0);
      CommandJob cj = new CommandJob();
      cj.setPredecessors(new Vector(cmd.getPredecessors()));
      cmd.setCommandJob(cj);
    }
    // The second pass runs after the first, so successors go onto this run's CommandJobs; a
    // predecessor without a CommandJob is passed over.
    for (int i = 0; i < job.getCommandCount(); i++) {
      Command cmd = job.getCommand(i);
      for (Iterator it = cmd.getPredecessors().iterator(); it.hasNext();) {
        Command pred = (Command) it.next();
        if (pred.getCommandJob() != null) pred.getCommandJob().addSuccessors(cmd);
      }
      cmd.getCommandJob().setStatus(CommandJob.STATUS_COMPILED);
    }
  }

  /** the finished command of each command with a Makro text: that text through the template engine */
  private void compileCommands(TorriRelCompiler engine) {
    for (int i = 0; i < job.getCommandCount(); i++) {
      Command cmd = job.getCommand(i);
      if (!cmd.getCmdCode().equals("")) cmd.setCmd(engine.evalFreeMarker(cmd.getCmdCode(), "", job));
    }
  }

  /** the parameter values of the job's parameter file, if it names one */
  private void readParamFile(TorriRelCompiler engine) {
    // An empty compiled file name means the job has no parameter file.
    String paramFile = job.getCompiledParamFile(engine).toString();
    if (paramFile.equals("")) return;
    // The name goes through Util.resolvePath with the job's data dir, not the run dir.
    String path = Util.resolvePath(paramFile, job.getDataDir());
    try {
      ParameterValues values = (ParameterValues) new ParameterValuesSerializer().load(path, ParameterValues.class, new ActionStateUpdater());
      for (int i = 0; i < values.getParameterValueCount(); i++) {
        ParameterValue value = values.getParameterValue(i);
        Parameter parameter = job.findParameterByKey(value.getId());
        // Only values whose id matches a parameter key are applied; the others are skipped.
        if (parameter != null) parameter.setVal(value.getVal());
      }
    } catch (Exception e) {
      // A file that cannot be loaded is logged, and the job runs with the parameter values it
      // already has.
      LogHelper.logError(199, job, "FLE", "Logger.FLE.error_open", path, e.getLocalizedMessage(), e);
    }
  }

  /**
   * Picks the exporter class by output mode; each one gets the output file resolved against the
   * run dir.
   */
  private ExporterInterface createExporter(Output output, TorriRelCompiler engine, Preferences preferences, String runDir, String zipFile) {
    String outName = output.getCompiledOutFile(engine, job).toString();
    boolean zip = !zipFile.equals("");
    // With a zip file, the zip path replaces the output name as fileName, which only the DB and
    // CSV exporters receive.
    String fileName = zip ? zipFile : outName;
    File outFile = new File(Util.resolvePath(outName, runDir));
    File templateFile = output.getCompiledTemplateFile(engine, job);
    // A non-empty template name is resolved against the data dir, not the run dir.
    if (!templateFile.toString().equals("")) templateFile = new File(Util.resolvePath(templateFile.toString(), job.getDataDir()));
    String connection = output.getCompiledExportConnection(engine, job);
    String encoding = job.getEncoding_asString();
    boolean view = output.getViewResult();
    switch (output.getMode()) {
      case Output.MODE_POI:
        return new Excel_POI_Exporter(job, outFile, templateFile, encoding, view);
      case Output.MODE_ZOOM:
        return new Excel_ZOOM_Exporter(job, outFile, templateFile, encoding, view, false, preferences);
      case Output.MODE_ZOOM_FAST:
        return new Excel_ZOOM_Exporter(job, outFile, templateFile, encoding, view, true, preferences);
      case Output.MODE_DB:
        return new DBExporter(job, connection, outFile, fileName, zip, false, job.getExportCmds(), runDir);
      case Output.MODE_DB_SQL:
        return new DBExporter(job, connection, outFile, fileName, zip, true, job.getExportCmds(), runDir);
      case Output.MODE_WORD:
        return new WordExporter(job, outFile, templateFile, connection, view, preferences);
      case Output.MODE_POWERPOINT:
        return new PowerPointExporter(job, outFile, templateFile, encoding, view, preferences);
      // Any mode not listed above, including an unknown one, yields a CSVExporter.
      default:
        return new CSVExporter(outFile, fileName, zip, preferences);
    }
  }

  /**
   * True when every predecessor's CommandJob is READY; a predecessor without a CommandJob does not
   * block, and a command with no predecessors is ready at once.
   */
  private boolean predecessorsReady(Command cmd) {
    for (Iterator it = cmd.getCommandJob().getPredecessors().iterator(); it.hasNext();) {
      CommandJob pred = ((Command) it.next()).getCommandJob();
      if (pred != null && pred.getStatus() != CommandJob.STATUS_READY) return false;
    }
    return true;
  }

  /**
   * starts each command whose predecessors are ready, up to maxThreads at once,
   * until all commands are done
   */
  private synchronized void runCommands(CommandExecutor executor, HashMap exporters, TorriRelCompiler engine, int maxThreads) {
    // A copy of the job's command list, so removing started commands leaves the job unchanged.
    Vector waiting = new Vector(job.getCommand());
    // Keeps looping while commands wait or run; each pass scans the waiting list once.
    while (!waiting.isEmpty() || runningCommands > 0) {
      // Math.max(1, maxThreads) lets a limit of 0 or less still run one command; with limit 3 and
      // five ready commands, three start now and the rest on later passes.
      for (Iterator it = waiting.iterator(); it.hasNext() && runningCommands < Math.max(1, maxThreads);) {
        Command cmd = (Command) it.next();
        if (!predecessorsReady(cmd)) continue;
        // The compiled exec condition must be exactly "true" after trimming; anything else, such
        // as "TRUE" or "1", skips the command.
        if (!cmd.getCompiledExecCond(engine, job).trim().equals("true")) {
          it.remove();
          // A skipped command is marked READY so its successors can still run.
          commandDone(cmd);
          continue;
        }
        cmd.getCommandJob().setStatus(CommandJob.STATUS_READYFORRUN);
        boolean prepared = false;
        try {
          // A false result leaves the command in the waiting list with status READYFORRUN, so it
          // is prepared again on a later pass.
          if (!executor.prepareCommand(cmd, exporters, engine, job)) continue;
          prepared = true;
        } catch (ConnectionNotFoundException e) {
          LogHelper.logError(200, job, "CON", "Logger.CON.error_con_not_found", cmd.getCompiledSqlConnection(engine, job));
        } catch (ConnectionDriverException e) {
          LogHelper.logError(201, job, "CON", "Logger.CON.error_con_driver_not_found", cmd.getCompiledSqlConnection(engine, job));
        } catch (SQLException e) {
          LogHelper.logError(202, job, "SQL", "Logger.SQL.error_command", cmd.getId(), e.getLocalizedMessage(), e);
        }
        // Reached after success or after one of the three exceptions; either way the command
        // leaves the waiting list.
        it.remove();
        if (!prepared) {
          // resources that fail for good: the command is done, with its error in the job
          commandDone(cmd);
          continue;
        }
        // Counted while this method holds the monitor; the CommandThread can decrement it only
        // after wait has released the monitor.
        runningCommands++;
        new CommandThread(cmd, executor, exporters, engine).start();
      }
      try {
        // wait releases the monitor so CommandThreads can enter commandDone; its notifyAll ends
        // the wait early, otherwise the scan repeats after 200 ms.
        wait(200);
      } catch (InterruptedException e) {
        // An interrupt returns at once, even while CommandThreads are still running.
        return;
      }
    }
  }

  /**
   * Called from runCommands for skipped or unprepared commands and from each CommandThread when it
   * ends; in both cases the caller already holds the monitor.
   */
  private synchronized void commandDone(Command cmd) {
    CommandJob cj = cmd.getCommandJob();
    cj.setEndTime(new Date());
    // A duration is set only when there is a start time, which the CommandThread constructor sets;
    // skipped and unprepared commands get an end time but no duration.
    if (cj.getStartTime() != null) cj.setDuration((int) ((cj.getEndTime().getTime() - cj.getStartTime().getTime()) / 1000));
    cj.setStatus(CommandJob.STATUS_READY);
    remainingCommands--;
    // Wakes the wait(200) in runCommands so the next scan starts without delay.
    notifyAll();
  }

  /** runs one command; named after the job so its log lines belong to the job */
  private class CommandThread extends Thread {
    final Command cmd;
    final CommandExecutor executor;
    final HashMap exporters;
    final TorriRelCompiler engine;

    /**
     * Runs in the scheduling thread inside runCommands, so the start time and RUN status are set
     * before start().
     */
    CommandThread(Command cmd, CommandExecutor executor, HashMap exporters, TorriRelCompiler engine) {
      super(JobThread.this.getName());
      this.cmd = cmd;
      this.executor = executor;
      this.exporters = exporters;
      this.engine = engine;
      cmd.getCommandJob().setStartTime(new Date());
      cmd.getCommandJob().setStatus(CommandJob.STATUS_RUN);
    }

    public void run() {
      try {
        // RuntimeExceptions are logged against the command; the finally block below runs in every
        // case.
        executor.executeCommand(cmd, exporters, engine, job);
      } catch (RuntimeException e) {
        LogHelper.logError(203, cmd, "SQL", "Logger.SQL.error_general", cmd.getId(), e.toString(), e);
      } finally {
        // The command's resources are released before it counts as done.
        executor.releaseCommand(cmd, exporters);
        // The lock is taken here because runningCommands-- is not inside a synchronized method;
        // commandDone then re-enters the same monitor.
        synchronized (JobThread.this) {
          runningCommands--;
          commandDone(cmd);
        }
      }
    }
  }
}
