/*
 * On a double-click in the log table, opens a LogEntryDialog for the selected event after the
 * appender's toLogEntry has converted it.
 */
package com.torrirel.log;

import app.ui.LogEntryDialog;

import com.torrirel.data.LogEntry;

import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class LogDoubleClickListener implements IDoubleClickListener {
  final TableLogAppender appender;

  LogDoubleClickListener(final TableLogAppender appender) {
    this.appender = appender;
  }

  public void doubleClick(DoubleClickEvent event) {
    // The row index equals the index in events because appendEvent adds to both in the same order;
    // with no selection the index is -1 and get throws.
    LoggingEvent evt=(LoggingEvent)appender.events.get(appender.viewer.getTable().getSelectionIndex());
    LogEntry le=appender.toLogEntry(evt);
    
    new LogEntryDialog(appender.parent.getShell(), appender.mainWindow, le, 
	appender.mainWindow.getModel()).open();
  }
}
