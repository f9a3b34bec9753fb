/*
 * Runnable that, once run, logs the throwable under the given title to the "APL" log4j logger and
 * then opens a modal JFace error dialog on the shell, showing okmsg and a status that carries
 * usermessage and the throwable.
 */
package com.torrirel.log;

import com.torrirel.Messages;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;

/** loggt den Fehler und zeigt den Fehlerdialog an */
final class ErrorDialogRunner implements Runnable {
  final String title;
  final Throwable t;
  final Shell shell;
  final String okmsg;
  final String usermessage;

  ErrorDialogRunner(String title, Throwable t, Shell shell, String okmsg, String usermessage) {
    this.title = title;
    this.t = t;
    this.shell = shell;
    this.okmsg = okmsg;
    this.usermessage = usermessage;
  }

  public void run() {
    Logger.getLogger("APL").error(title, t);
    // The dialog title is the translated programming-error label, not the title field, which only
    // reaches the log line.
    ErrorDialog.openError(shell, Messages.translate("ErrorViewer.programmingerror.label"), okmsg, new Status(IStatus.ERROR, "pluginId", 0, usermessage, t));
  }
}
