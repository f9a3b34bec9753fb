/*
 * Demonstrates log levels set per thread with log4j. The root logger gets a single console
 * appender with a ThreadLevelFilter, and levels maps each logger name to a map from thread name to
 * Level. setThreadLevel sets each logger's own level to the most verbose level any thread needs,
 * so events reach the filter, which drops those below the emitting thread's level. The constructor
 * configures the levels, logs from main and starts three LoggingThreads.
 */
package com.torrirel.test;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.apache.log4j.Appender;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Log4JLogger {
	HashMap levels = new HashMap();
	static SimpleDateFormat timestampFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss ");
	public Log4JLogger() { 
		super();
		BasicConfigurator.configure();
		Logger.getRootLogger().removeAllAppenders();
		Appender appender = new org.apache.log4j.ConsoleAppender(new Log4JLoggerLayout(this));
		appender.addFilter(new ThreadLevelFilter(this,"main"));
		Logger.getRootLogger().addAppender(appender);
		setThreadLevel("PRG","main",Level.FATAL);
		setThreadLevel("JOB","main",Level.FATAL);
		setThreadLevel("PRG","J1",Level.TRACE);
		setThreadLevel("JOB","J1",Level.ERROR);
		Logger.getLogger("PRG").fatal("Fatal main");
		Logger.getLogger("PRG").error("Error main");
		Logger.getLogger("PRG").warn("Warn main");
		Logger.getLogger("PRG").info("Info main");
		Logger.getLogger("PRG").debug("Debug main");
		Logger.getLogger("PRG").trace("Trace main");
		Logger.getLogger("JOB").error("Error main");
		Logger.getLogger("JOB").debug("Debug main");
		Logger.getLogger("JOB").trace("Trace main");
		new LoggingThread(this,"J1").start();
		new LoggingThread(this,"J1").start();
		new LoggingThread(this,"J2").start();
	}

	
	public void setThreadLevel(String loggerName,String threadName,Level level) {
		HashMap threadLevelMap = (HashMap)levels.get(loggerName);	
		if (threadLevelMap==null) {
			threadLevelMap = new HashMap();
			levels.put(loggerName,threadLevelMap);
		}
		threadLevelMap.put(threadName, level);
		// determine level
		Level max = Level.FATAL;
		for (Object mkey : threadLevelMap.keySet()) {
			Level needed = (Level)threadLevelMap.get(mkey);
			if (max.isGreaterOrEqual(needed))
				max=needed;
		}

		// set level for logger
		Logger.getLogger(loggerName).setLevel(max);	
	}

	public static void main(String[] args) {
		// test isgreater or equal
		System.out.println(Level.DEBUG.isGreaterOrEqual(Level.INFO));
		new Log4JLogger();
	}
}
