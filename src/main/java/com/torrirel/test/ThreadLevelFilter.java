/*
 * Decides for each log event from the owner's level map, using the entry for the event's thread
 * or, for an unlisted thread such as J2, the main entry. It returns NEUTRAL (0) when the event's
 * level is at least that level and its thread matches this filter's name; a filter named main
 * matches every thread. Otherwise it returns DENY (-1).
 */
package com.torrirel.test;

import java.util.HashMap;

import org.apache.log4j.Level;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

// ThreadMatcher
class ThreadLevelFilter extends Filter {
    String threadName=null;
	final Log4JLogger owner;
    
	public ThreadLevelFilter(Log4JLogger logger,String name) {
		super();
		this.owner = logger;
     	this.threadName=name;
    }
    /** {@inheritDoc} */
    public int decide(LoggingEvent event) {
        // determine loglevel
    	String loggerName = event.getLoggerName();
    	String threadName = event.getThreadName();
    	Level msgLevel = event.getLevel();
    	HashMap threadLevels = (HashMap) owner.levels.get(loggerName);
    	Level needed = (Level)threadLevels.get(threadName);
    	if (needed==null) needed = (Level)threadLevels.get("main");
    	if (event.getThreadName()!=null
    			&& (event.getThreadName().equals(this.threadName)  
    			|| this.threadName.equals("main"))
    			&& msgLevel.isGreaterOrEqual(needed)) {
      			return 0;
      		} else {
      			return -1;
      		}
    }
}
