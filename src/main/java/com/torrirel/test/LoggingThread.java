/*
 * A named thread that logs an error, a debug and a trace message to each of the PRG and JOB
 * loggers, so the filter's per-thread levels can be seen.
 */
package com.torrirel.test;

import org.apache.log4j.Logger;

class LoggingThread extends Thread {
	final Log4JLogger owner;

	public LoggingThread(Log4JLogger logger, String name) {
		super();
		this.owner = logger;
		setName(name);
	}

	public void run() {
		Logger.getLogger("PRG").error("Error thread");
		Logger.getLogger("PRG").debug("Debug thread");
		Logger.getLogger("PRG").trace("Trace thread");
		Logger.getLogger("JOB").error("Error thread");
		Logger.getLogger("JOB").debug("Debug thread");
		Logger.getLogger("JOB").trace("Trace thread");

	}
}
