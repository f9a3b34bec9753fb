/*
 * Static wrappers over log4j that look up a message pattern by code through Messages.translate,
 * fill its placeholders with MessageFormat and log the result at one level on the named logger.
 * Only the logError overloads also pass the text to the job object given, through appendToJob,
 * before logging, so a SqlJob or Command collects the same text the log shows. levelFromCode and
 * setLoggerLevel turn one-letter codes into log4j levels so that loggers can be configured by
 * name.
 */
package com.torrirel.log;

import com.torrirel.Messages;
import com.torrirel.data.Command;
import com.torrirel.data.SqlJob;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * kleine helferfunktionen fuer log4j
 */
public class LogHelper {

  /**
   * Maps a one-letter code to a log4j level: f, e, w, i, d and t give FATAL down to TRACE, and
   * case must match exactly. Any other string, such as "W", gives ALL, which lets every event
   * through; a null code throws NullPointerException at the first equals.
   */
  public static Level levelFromCode(String level) {
    if (level.equals("f")) {
      return Level.FATAL;
    } else if (level.equals("e")) {
      return Level.ERROR;
    } else if (level.equals("w")) {
      return Level.WARN;
    } else if (level.equals("i")) {
      return Level.INFO;
    } else if (level.equals("d")) {
      return Level.DEBUG;
    } else if (level.equals("t")) {
      return Level.TRACE;
    }
    return Level.ALL;
  }

  /**
   * Example: setLoggerLevel("db", "w") sets logger "db" to WARN, so its info and debug events are
   * dropped; an unknown code sets ALL rather than leaving the level as it was.
   */
  public static void setLoggerLevel(String loggername, String levelstring) {

    Level l = levelFromCode(levelstring);
    Logger log = Logger.getLogger(loggername);
    log.setLevel(l);
  }

  /**
   * Only a SqlJob or a Command receives the text; for null or any other object the call does
   * nothing, since instanceof is false for null.
   */
  final private static void appendToJob(Object mj, String err) {
    if (mj instanceof SqlJob && mj != null)
      ((SqlJob) mj).appendError(err);
    else if (mj instanceof Command && mj != null)
      ((Command) mj).appendError(err);
  }

  /** arg= message argument (0-1) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg) {
    // MessageFormat replaces {0} with arg, so the pattern "Table {0} missing" with "T1" gives
    // "Table T1 missing", and that same text goes to the job and to the log. A single quote in the
    // translated pattern starts quoted text and must be doubled to appear.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg);
    appendToJob(mj, outmsg);
    Logger log = Logger.getLogger(loggername);
    log.error(outmsg);
  }

  /**
   * The text is formatted before log4j checks the level, so it is built even when trace is off;
   * nothing is appended to a job.
   */
  public static void logTrace(String loggername, String messagecode, String arg) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg);

    Logger log = Logger.getLogger(loggername);
    log.trace(outmsg);
  }

  /**
   * {0} gets arg and {1} gets arg2; a placeholder with no matching argument, such as {2}, stays in
   * the output as written.
   */
  public static void logTrace(String loggername, String messagecode, String arg, String arg2) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg, arg2);

    Logger log = Logger.getLogger(loggername);
    log.trace(outmsg);
  }

  /** arg=int (0-1) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, int arg) {
    // The int is turned into a string first, so 12345 prints as "12345" instead of being grouped
    // by locale as MessageFormat does for a Number.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), Integer.toString(arg));
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg);
  }

  /** arg=int/int/string/e (0,1,2,3) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, int arg, String arg2, String arg3, Throwable t) {
    // {0} is the int as plain digits, {1} arg2 and {2} arg3; the throwable goes to log4j
    // separately, so its stack trace is attached to the event and not to the job text.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), Integer.toString(arg), arg2, arg3);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=string/int/int/e (0,1,2,3) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, int arg1, int arg2, Throwable t) {
    // {0} is arg0, and {1} and {2} are the two ints as plain digits.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, Integer.toString(arg1), Integer.toString(arg2));
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=all str (0-2) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, String arg1, String arg2, Throwable t) {
    // Three string placeholders; a null argument prints as "null".
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=all str (0-3) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, String arg1, String arg2, String arg3, Throwable t) {
    // Four string placeholders, {0} to {3}, with the throwable attached to the event.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2, arg3);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=all str (0-7) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, Throwable t) {
    // Eight string placeholders, {0} to {7}; arguments beyond the highest placeholder in the
    // pattern are ignored.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** without arguments */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode) {
    // The empty argument array still sends the pattern through MessageFormat, so doubled quotes
    // collapse and any {n} stays as written.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), new Object[0]);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg);
  }

  public static void logError(int errorcode, Object mj, String loggername, String messagecode, Throwable t) {

    // Same text as the overload above, with the throwable attached to the log event.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), new Object[0]);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=str (0) with exception */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, Throwable t) {
    // One string placeholder, with the throwable attached.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** with errorcode */
  public static void logError(Integer errorcode, int i, Object mj, String loggername, String messagecode, String arg0, Throwable t) {
    // The text depends only on messagecode and arg0; it is appended to mj and logged with t.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=str,str (0,1) with exception */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, String arg1, Throwable t) {
    // {0} is arg0 and {1} is arg1, with the throwable attached.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg, t);
  }

  /** arg=all str (0-2) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, String arg1, String arg2) {
    // Three strings and no throwable, so the event carries no stack trace.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg);
  }

  /** arg=all str (0-1) */
  public static void logError(int errorcode, Object mj, String loggername, String messagecode, String arg0, String arg1) {

    // Two strings and no throwable.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1);
    appendToJob(mj, outmsg);

    Logger log = Logger.getLogger(loggername);
    log.error(outmsg);
  }

  /** arg=all str (0-3) */
  public static void logWarn(String loggername, String messagecode, String arg0, String arg1, String arg2, String arg3) {
    // The warn, info, debug and trace helpers send text only to the log and never append it to a
    // job.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2, arg3);
    Logger log = Logger.getLogger(loggername);
    log.warn(outmsg);
  }

  /** arg=all str (0-1) */
  public static void logWarn(String loggername, String messagecode, String arg0, String arg1) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1);
    Logger log = Logger.getLogger(loggername);
    log.warn(outmsg);
  }

  /** arg=all str (0-1) */
  public static void logWarn(String loggername, String messagecode, String arg0) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0);
    Logger log = Logger.getLogger(loggername);
    log.warn(outmsg);
  }

  /** arg=all str (0-2) */
  public static void logWarn(String loggername, String messagecode, String arg0, String arg1, String arg2) {
    // Three string placeholders, logged at WARN.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2);
    Logger log = Logger.getLogger(loggername);
    log.warn(outmsg);
  }

  /** arg=str (0-1) */
  public static void logInfo(String loggername, String messagecode, String arg0) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=int (0-1) */
  public static void logInfo(String loggername, String messagecode, int arg0) {
    // Integer.toString keeps the number as plain digits.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), Integer.toString(arg0));
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  public static void logInfo(String loggername, String messagecode) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), new Object[0]);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=all str (0-1) */
  public static void logInfo(String loggername, String messagecode, String arg0, String arg1) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=str/int (0,1) */
  public static void logInfo(String loggername, String messagecode, String arg0, int arg1) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, Integer.toString(arg1));
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=str/str/long (0,1,2) */
  public static void logInfo(String loggername, String messagecode, String arg0, String arg1, long arg2) {
    // The long is converted the same way, so 1048576 stays "1048576".
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, Long.toString(arg2));
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=all str (0-2) */
  public static void logInfo(String loggername, String messagecode, String arg0, String arg1, String arg2, Throwable t) {
    // The only info helper that attaches a throwable to the event.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg, t);
  }

  /** arg=all str (0-3) */
  public static void logInfo(String loggername, String messagecode, String arg0, String arg1, String arg2, String arg3) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2, arg3);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=int/str (0-1) */
  public static void logInfo(String loggername, String messagecode, int arg0, String arg1) {
    // {0} is the int as plain digits and {1} is arg1.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), Integer.toString(arg0), arg1);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  /** arg=all str (0-2) */
  public static void logInfo(String loggername, String messagecode, String arg0, String arg1, String arg2) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2);
    Logger log = Logger.getLogger(loggername);
    log.info(outmsg);
  }

  public static void logDebug(Object mj, String loggername, String messagecode, String arg0) {
    // Produces the same text and log call as logDebug(loggername, messagecode, arg0).
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0);

    Logger log = Logger.getLogger(loggername);
    log.debug(outmsg);
  }

  /** arg=str (0-1) */
  public static void logDebug(String loggername, String messagecode, String arg0) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0);
    Logger log = Logger.getLogger(loggername);
    log.debug(outmsg);
  }

  /** arg=all str (0-1) */
  public static void logDebug(String loggername, String messagecode, String arg0, String arg1) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1);
    Logger log = Logger.getLogger(loggername);
    log.debug(outmsg);
  }

  /** arg=all str (0-2) */
  public static void logDebug(String loggername, String messagecode, String arg0, String arg1, String arg2) {
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2);
    Logger log = Logger.getLogger(loggername);
    log.debug(outmsg);
  }

  /** arg=int/str/str (0,1,2) */
  public static void logDebug(String loggername, String messagecode, int arg0, String arg1, String arg2) {
    // {0} is the int as plain digits, followed by two strings.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), Integer.toString(arg0), arg1, arg2);
    Logger log = Logger.getLogger(loggername);
    log.debug(outmsg);
  }

  public static void logTrace(String loggername, String messagecode, String arg0, String arg1, String arg2, String arg3) {
    // Four string placeholders, logged at TRACE.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2, arg3);
    Logger log = Logger.getLogger(loggername);
    log.trace(outmsg);
  }

  public static void logTrace(String loggername, String messagecode, String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
    // Seven string placeholders, {0} to {6}.
    String outmsg = java.text.MessageFormat.format(Messages.translate(messagecode), arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    Logger log = Logger.getLogger(loggername);
    log.trace(outmsg);
  }
}
