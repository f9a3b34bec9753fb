/*
 * SWT Close listener that commits the job dialog's fields. It leaves the event's doit flag alone,
 * so the shell still closes.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class JobDialogCloseListener implements Listener {
	final JobDialog dialog;

	JobDialogCloseListener(JobDialog dialog) {
		this.dialog = dialog;
	}

	public void handleEvent(Event event) {
		this.dialog.commit();
	}
}
