package com.torrirel.log;

import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/** ein Null Layout */
public class NullLayout extends Layout {
  /* (non-Javadoc)
   * @see org.apache.log4j.Layout#activateOptions()
   */
  public void activateOptions() {

  }

  /* (non-Javadoc)
   * @see org.apache.log4j.Layout#ignoresThrowable()
   */
  public boolean ignoresThrowable() {
    // true leaves any throwable output to the appender.
    return true;
  }

  /* (non-Javadoc)
   * @see org.apache.log4j.Layout#format(org.apache.log4j.spi.LoggingEvent)
   */
  public String format(LoggingEvent event) {
    // Returns null, not an empty string, so whatever uses this layout must accept a null result.
    return null;
  }
  
}
