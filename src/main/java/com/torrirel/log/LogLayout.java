/*
 * Writes a log4j event as one text record: time, first letter of the level (for example "W" for
 * WARN), logger name, thread name and message, ending in CRLF.
 */
package com.torrirel.log;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

public class LogLayout extends Layout {
  SimpleDateFormat date_format = new SimpleDateFormat("dd.MM.yy HH:mm:ss ");

  @Override
  public void activateOptions() {
    
  }

  @Override
  public String format(LoggingEvent event) {
    
	String message=String.valueOf(event.getMessage());
	message=message.replaceAll("\n","\n                             ");	  
	StringBuilder buf=new StringBuilder();
    buf.append(date_format.format(new Date(event.getTimeStamp())));
    buf.append("");
    buf.append(event.getLevel().toString().substring(0,1));
    buf.append(" ");
    buf.append(event.getLoggerName());
    buf.append(" ");
    buf.append(event.getThreadName());
    buf.append(" ");
    buf.append(message);
    buf.append("\r\n");
	return buf.toString();
  }

  /**
   * True tells appenders that this layout leaves the throwable out, so writer-based appenders
   * print its stack trace themselves.
   */
  @Override
  public boolean ignoresThrowable() {
    return true;
  }

}
