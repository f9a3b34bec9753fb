/*
 * Log4j appender that shows the events of one running job in an SWT table. doAppend may be called
 * on any thread and passes each event to the UI thread, where appendEvent keeps only events whose
 * thread name equals the RunJob's job number and adds them to events and to the table.
 * createViewer must run before events arrive, and setSources must supply a RunJob.
 */
package com.torrirel.log;

import app.ui.ParameterPage;

import com.inzoom.comjni.ComJniException;
import com.torrirel.data.LogEntry;
import com.torrirel.data.RunJob;
import com.torrirel.data.SqlJob;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableColumn;

public class TableLogAppender implements org.apache.log4j.Appender {
  /**
   * The three columns follow the indices that LogLabelProvider answers for. The input is a fresh
   * empty vector, and rows are added one at a time by appendEvent.
   */
  public void createViewer(org.eclipse.swt.widgets.Composite parent) {
    viewer = new TableViewer(parent, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
    this.display = viewer.getTable().getDisplay();

    viewer.getTable().setHeaderVisible(true);
    this.parent = parent;
    TableColumn atimeCol = new TableColumn(viewer.getTable(), SWT.LEFT);
    atimeCol.setText("Zeitpunkt");
    atimeCol.setWidth(120);

    TableColumn akat = new TableColumn(viewer.getTable(), SWT.LEFT);
    akat.setText("Kat");
    akat.setWidth(42);

    TableColumn amsg = new TableColumn(viewer.getTable(), SWT.LEFT);
    amsg.setText("Beschreibung");
    amsg.setWidth(800);

    viewer.setLabelProvider(new LogLabelProvider());
    LogContentProvider conprovider = new LogContentProvider();

    // Stores this appender on the viewer under "TableViewer", so code that holds only the widget
    // can reach it.
    viewer.setData("TableViewer", this);
    viewer.setContentProvider(conprovider);
    viewer.addDoubleClickListener(new LogDoubleClickListener(this));
    viewer.setInput(new Vector());
  }

  /**
   * Holds the shown events in row order, so a table selection index is also an index into this
   * vector.
   */
  final Vector events = new Vector();

  private Display display;
  private String name;
  TableViewer viewer;
  private RunJob runJob = null;
  private ParameterPage statusSource = null;
  com.torrirel.TorriRelWindow mainWindow;

  Composite parent;

  SqlJob job = null;
  int sequence = 0;

  public TableLogAppender(Composite parent, int s) {

  }

  public void setName(String s) {
    this.name = s;

  }

  public String getName() {

    return name;
  }

  public void setErrorHandler(org.apache.log4j.spi.ErrorHandler errorHandler) {

  }

  public org.apache.log4j.spi.ErrorHandler getErrorHandler() {

    return null;
  }

  public Layout getLayout() {
    return null;
  }

  public void close() {

  }

  /**
   * Returning false lets log4j configure this appender without a layout.
   */
  public boolean requiresLayout() {

    return false;
  }

  /**
   * Nothing is stored, so filters set on this appender in the log4j configuration have no effect.
   */
  public void addFilter(org.apache.log4j.spi.Filter filter) {

  }

  public Filter getFilter() {

    return null;
  }

  public void clearFilters() {

  }

  public void setLayout(Layout layout) {

  }

  public void applyLayout(GridData gridData) {

    viewer.getTable().setLayoutData(gridData);

  }

  /**
   * Any window that is not a TorriRelWindow throws ClassCastException; LogDoubleClickListener uses
   * it for the dialog and its model.
   */
  public void setMainWindow(ApplicationWindow applicationWindow) {
    mainWindow = (com.torrirel.TorriRelWindow) applicationWindow;

  }

  /**
   * @param evt
   * @return LogEntry
   */
  final LogEntry toLogEntry(LoggingEvent evt) {
    LogEntry le = new LogEntry();
    java.util.Date d = new java.util.Date(evt.timeStamp);
    le.setDate(d);
    // Levels are numbered from most to least severe: FATAL 0, ERROR 1, WARN 2, INFO 3, DEBUG 4,
    // TRACE 5; any other level leaves the LogEntry's level as it was constructed.
    switch (evt.getLevel().toInt()) {
    case Level.DEBUG_INT:
      le.setLevel(4);
      break;
    case Level.ERROR_INT:
      le.setLevel(1);
      break;
    case Level.FATAL_INT:
      le.setLevel(0);

      break;
    case Level.INFO_INT:
      le.setLevel(3);

      break;
    case Level.WARN_INT:
      le.setLevel(2);

      break;
    case Level.TRACE_INT:
      le.setLevel(5);

      break;
    default:
      break;
    }

    le.setLogcategory(evt.getLoggerName());
    // The final thrown text is a class header, COM or chained SQL details, then the stack trace;
    // it replaces the value set first.
    if (evt.getThrowableInformation() != null) {
      le.setThrown("class=" + evt.getThrowableInformation());
      Throwable t = evt.getThrowableInformation().getThrowable();
      StringWriter sw = new StringWriter();
      sw.append("===== " + t.getClass().toString() + " =========" + System.getProperty("line.separator"));
      if (t instanceof ComJniException) {
	ComJniException cj = (ComJniException) t;
	sw.append("ErrorCode=" + cj.ErrorCode + System.getProperty("line.separator"));
	sw.append("Source=" + cj.Source + System.getProperty("line.separator"));
	sw.append("Type=" + cj.Type);
	if (cj.Type == 1) {
	  sw.append(" (CommError)");
	}
	if (cj.Type == 5) {
	  sw.append(" (JConvertError)");
	}
	if (cj.Type == 2) {
	  sw.append(" (JNIError)");
	}
	if (cj.Type == 6) {
	  sw.append(" (MiscError)");
	}
	if (cj.Type == 3) {
	  sw.append(" (NullValue)");
	}
	if (cj.Type == 4) {
	  sw.append(" (VConvertError)");
	}
	sw.append(System.getProperty("line.separator"));
      }
      if (t instanceof java.sql.SQLException) {
	SQLException e = (SQLException) t;
	// Follows getNextException, so every chained SQLException adds its message, error code and
	// SQLState.
	while (null != e) {
	  sw.append("message=" + e.getLocalizedMessage() + System.getProperty("line.separator"));
	  sw.append("ErrorCode=" + e.getErrorCode() + System.getProperty("line.separator"));
	  sw.append("SQLState=" + e.getSQLState() + System.getProperty("line.separator"));
	  e = e.getNextException();
	}
      }

      sw.append("stacktrace=");
      PrintWriter pw = new PrintWriter(sw);
      t.printStackTrace(pw);
      le.setThrown(sw.toString());
    }

    StringBuffer sb = new StringBuffer();

    // The message is the event message's toString, or empty when the event has none.
    if (evt.getMessage() != null) {
      if (0 != sb.length()) {
	sb.insert(0, System.getProperty("line.separator"));
      }
      sb.insert(0, evt.getMessage().toString());
    }
    le.setMessage(sb.toString());
    return le;

  }

  public void doAppend(org.apache.log4j.spi.LoggingEvent evt) {

    // Once the display is disposed, events are dropped.
    if (!display.isDisposed()) {
      evt.getThreadName(); // log4j takes the thread name on first call: take it here, not in the UI thread
      LogEventRunnable ler = new LogEventRunnable(this, evt);
      // On the UI thread the event is appended at once; other threads queue it with asyncExec and
      // go on without waiting for the table.
      if (Thread.currentThread() == this.display.getThread()) {
	ler.run();
      } else {
	this.display.asyncExec(ler);
      }
    }
  }

  public void recordCommand(Object command, com.torrirel.ActionStateUpdater au, Vector affected) {

  }

  public void recordStatus(Object status, com.torrirel.ActionStateUpdater au) {

  }

  /**
   * Only the RunJob affects which events appendEvent keeps; the page and the job are just stored.
   */
  public void setSources(RunJob rj, ParameterPage jobPanel2, SqlJob j) {
    runJob = rj;
    statusSource = jobPanel2;
    job = j;
  }

  /**
   * @param evt
   */
  public void appendEvent(LoggingEvent evt) {
    try {
      // An event from thread "42" is kept when the job number is "42"; a null runJob throws
      // NullPointerException, which this catch does not handle.
      if (evt.getThreadName().equals(runJob.getRunstatus().getJobNumber())) {

	this.events.add(evt);

	viewer.add(evt);
      }
    } catch (org.eclipse.swt.SWTException se) { // widget already disposed

    }

  }
}
