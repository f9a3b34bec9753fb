/*
 * Supplies the icon and text for each log table column from a log4j LoggingEvent; any other
 * element gets no icon and empty text.
 */
package com.torrirel.log;

import com.torrirel.image.ImageContainer;

import java.text.SimpleDateFormat;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class LogLabelProvider implements ITableLabelProvider {
  public LogLabelProvider() {

  }

  @Override
  public void addListener(ILabelProviderListener listener) {

  }

  @Override
  public void dispose() {

  }

  @Override
  public boolean isLabelProperty(Object element, String property) {
    return false;
  }

  @Override
  public void removeListener(ILabelProviderListener listener) {

  }

  @Override
  public Image getColumnImage(Object element, int columnIndex) {
    if (element instanceof LoggingEvent) {
      LoggingEvent alog = (LoggingEvent) element;
      switch (columnIndex) {
      case 0:
        // Column 0 gets an icon for each standard level from TRACE to FATAL; ALL, OFF or custom
        // levels get none.
        switch (alog.getLevel().toInt()) {
        case Level.TRACE_INT:
          return ImageContainer.getImage("loglevel_trace");
        case Level.DEBUG_INT:
          return ImageContainer.getImage("loglevel_debug");
        case Level.INFO_INT:
          return ImageContainer.getImage("loglevel_info");
        case Level.WARN_INT:
          return ImageContainer.getImage("loglevel_warn");
        case Level.ERROR_INT:
          return ImageContainer.getImage("loglevel_error");
        case Level.FATAL_INT:
          return ImageContainer.getImage("loglevel_fatal");
        default:
          return null;
        }
      case 1:
        return null;
      case 2:
        return null;
      }
    }
    return null;
  }

  @Override
  public String getColumnText(Object element, int columnIndex) {
    if (element instanceof LoggingEvent) {
      LoggingEvent alog = (LoggingEvent) element;
      switch (columnIndex) {
      case 0:
        // Column 0 text is the event time followed by a trailing space; a new formatter is made on
        // each call, so no formatter is shared between threads.
        return (new SimpleDateFormat("dd.MM.yy HH:mm:ss ")).format(alog.getTimeStamp());
      case 1:
        // Columns 1 and 2 give the logger name and the rendered message, in line with the "Kat"
        // and "Beschreibung" headings in TableLogAppender.
        return alog.getLoggerName();
      case 2:
        return alog.getRenderedMessage();
      }
    }
    return "";
  }
}
