/*
 * Shows a Throwable in an SWT error dialog by rendering its stack trace to text, wrapping that
 * text as the message of a new Throwable caused by the original, and handing it with localized
 * texts to ErrorDialogRunner.
 */
package com.torrirel.log;

import com.torrirel.Messages;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ErrorReporter {

  public static void showError(Shell shell, Throwable other) {

    String nltrace = ErrorReporter.stackTraceOf(other);
    Throwable t = new Throwable(nltrace, other);
    String okmsg = Messages.translate("ErrorViewer.programmingerror.message");
    String errortitle = Messages.translate("ErrorViewer.programmingerror.label");
    String usermessage = Messages.translate("ErrorViewer.programmingerror.label") + (t.getLocalizedMessage() == null ? "" : ": " + t.getLocalizedMessage());
    if (null == shell) {
      // When no shell is passed, the dialog uses the default display's first shell, which needs at
      // least one open shell.
      shell = Display.getDefault().getShells()[0];
    }
    // syncExec blocks the caller until the runner finishes on the display's UI thread.
    shell.getDisplay().syncExec(new ErrorDialogRunner(errortitle, t, shell, okmsg, usermessage));
  }

  public static String stackTraceOf(Throwable t) {
    StringWriter strWriter = new StringWriter();
    PrintWriter pw = new PrintWriter(strWriter);
    // The trace goes into the in-memory buffer, so the returned string holds the full trace,
    // including causes.
    t.printStackTrace(pw);
    return strWriter.toString();
  }

}
