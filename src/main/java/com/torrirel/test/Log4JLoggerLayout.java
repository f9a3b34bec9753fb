/*
 * Formats each log4j event as a single text line of timestamp, level initial, logger name, thread
 * name and message, ending with a line feed. The timestamp comes from the date format on the
 * owning logger.
 */
package com.torrirel.test;

import java.util.Date;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

// format the log message
	class Log4JLoggerLayout extends Layout {
		final Log4JLogger owner;

		Log4JLoggerLayout(Log4JLogger logger) {
			super();
			owner = logger;
		}

		@Override
		public void activateOptions() {
		}

		@Override
		public String format(LoggingEvent arg0) {
			// A new buffer is built for each call, so formatting keeps no state between events.
			StringBuffer result = new StringBuffer();

			// Prepare a line with all relevant data:
			// 1. Date
			// 2. Log Level
			// 3. LoggerName
			// 4. ThreadName
			// 5. MessageText
			result.append(Log4JLogger.timestampFormat.format(new Date(arg0
					.getTimeStamp()))); // 1
			// Only the first character of the level name is kept, so "INFO" becomes "I" and
			// "ERROR" becomes "E".
			result.append("" + arg0.getLevel().toString().substring(0, 1) + " "); // 2
			result.append(arg0.getLoggerName() + " "); // 3
			result.append(arg0.getThreadName() + " "); // 4
			result.append(arg0.getMessage() + "\n"); // 5
			return result.toString();
		}

		@Override
		public boolean ignoresThrowable() {
			return false;
		}
	}
