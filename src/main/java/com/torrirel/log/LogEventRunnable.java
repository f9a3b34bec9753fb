/*
 * Carries one log event to the UI thread, where run hands it to the appender's appendEvent for
 * filtering and display.
 */
package com.torrirel.log;

import org.apache.log4j.spi.LoggingEvent;

/**
 * haengt ein LoggingEvent an den TableLogAppender an
 */
class LogEventRunnable implements Runnable {
  private LoggingEvent event;
  final TableLogAppender appender;

  public LogEventRunnable(final TableLogAppender appender,LoggingEvent event) {
    super();
    this.appender=appender;
    this.event = event;
  }

  public void run() {
    appender.appendEvent(this.event);
  }
}
