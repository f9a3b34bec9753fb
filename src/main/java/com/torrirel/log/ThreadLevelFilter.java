/*
 * Log4j filter that lets through events at or above a threshold level and, unless it was built for
 * "main", only those from one named thread; all other events are denied.
 */
package com.torrirel.log;

import java.util.HashMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

public class ThreadLevelFilter extends Filter {
  String threadName = null;

  HashMap levelsByLogger = new HashMap();

  public ThreadLevelFilter(String threadname) {
    this.threadName = threadname;
  }

  public int decide(LoggingEvent evt) {
    if (evt == null) {
      return Filter.NEUTRAL;
    }
    String loggerName = evt.getLoggerName();
    String threadName = evt.getThreadName();
    Level currentevtLevel = evt.getLevel();// level OF Event
    // The threshold comes from a per-thread map for the logger if one exists, falling back to its
    // "main" entry; otherwise it is the logger's own level, or INFO when that is unset.
    HashMap levelsByThread = (HashMap) levelsByLogger.get(loggerName);
    Level logThreadLevel = null;// level OF LOGGER
    if (levelsByThread != null) {
      logThreadLevel = (Level) levelsByThread.get(threadName);
    } else {
      Logger logger = Logger.getLogger(loggerName);
      if (logger != null) {
	logThreadLevel = logger.getLevel();
      }
    }

    if (logThreadLevel == null) {
      // no logger level found -> use default

      if (levelsByThread != null) {
	logThreadLevel = (Level) levelsByThread.get("main");
      } else {
	logThreadLevel = Level.INFO; // global default
      }

    }

  // This compares the field threadName, not the local one. Example: a "main" filter with an unset
  // logger level passes a WARN event from any thread and denies a DEBUG one.
  if (evt.getThreadName()!=null &&
      this.threadName!=null &&
      currentevtLevel != null &&
      ( evt.getThreadName().equals(this.threadName) ||  this.threadName.equals("main")) &&
      currentevtLevel.isGreaterOrEqual(logThreadLevel)) {
    return NEUTRAL;
  }
  return DENY;
  }
}
