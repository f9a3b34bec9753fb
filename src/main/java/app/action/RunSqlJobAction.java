/*
 * Starts the open SQL job on a background JobThread and shows its progress in a JobDialog. run()
 * sets the job's data folder, wraps its parameters and commands into a RunJob, attaches the
 * dialog's log table to the root log4j logger and a JobStatusMonitor to the dialog, then starts
 * the thread. When monitoring stops, the monitor detaches the log table and refreshes the window
 * title on the UI thread.
 */
package app.action;

import app.jobview.CommandList;
import app.jobview.JobInfo;
import app.ui.JobDialog;

import com.torrirel.data.RunJob;
import com.torrirel.data.SqlJob;
import com.torrirel.image.ImageContainer;
import com.torrirel.kernel.JobThread;
import com.torrirel.log.JobStatusMonitor;
import com.torrirel.log.TableLogAppender;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Display;

public class RunSqlJobAction extends Action {

	com.torrirel.TorriRelWindow window;

	public RunSqlJobAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Ausf\u00fchren");
		setToolTipText("SQL Job ausf\u00fchren");
		setImageDescriptor(ImageContainer.getImageDescriptor("run"));
	}

	public void run() {
		window.collectErrors();
		final SqlJob job = window.getJob();
		if (job == null) return;
		// the job's data folder is the folder of the job file
		job.cleanUp();
		job.setDataDir(window.getDirectory());

		RunJob runJob = new RunJob();
		runJob.setParameter(job.getParameter());
		CommandList graph = new CommandList();
		graph.setItems(job.getCommand());
		runJob.setGraph(graph);
		runJob.setDataDir(new File(job.getDataDir()));
		runJob.setRunstatus(new JobInfo());

		JobDialog dialog = new JobDialog(window.getShell(), window, runJob, window.getModel());
		final TableLogAppender logTable = dialog.getJobPanel().getLogPanel();
		JobStatusMonitor monitor = new JobStatusMonitor(dialog, dialog.getJobPanel(), runJob, window.getModel()) {
			@Override
			public void stopMonitoring() {
				super.stopMonitoring();
				Logger.getRootLogger().removeAppender(logTable);
				// asyncExec runs the title update on the UI thread, as SWT requires for widget
				// access; the shell check skips it once the window has been closed.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						if (window.getShell() != null && !window.getShell().isDisposed()) window.updateTitle();
					}
				});
			}
		};
		JobThread jobThread = new JobThread(job, monitor);
		// The thread's name serves as the job number shown in the run status.
		runJob.getRunstatus().setJobNumber(jobThread.getName());
		logTable.setSources(runJob, dialog.getJobPanel(), job);
		// The appender is added before the thread starts, so the job's first log lines already
		// reach the table.
		Logger.getRootLogger().addAppender(logTable);
		monitor.updateUi();
		jobThread.start();
	}

}
