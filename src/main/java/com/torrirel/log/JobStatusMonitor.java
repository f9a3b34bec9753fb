/*
 * Watches a running JobThread and copies its SqlJob's state into a RunJob for display.
 * startMonitoring stores the thread and starts a chain of StatusPollThreads that call updateStatus
 * about once a second until stopMonitoring sets the stopped flag. Each update fills the RunJob's
 * JobInfo, scheduler, progress and error, then queues runThread on the parameter page's display.
 * Use the full constructor and call startMonitoring before any update, because updateStatus reads
 * the fields these two set.
 */
package com.torrirel.log;

import app.jobview.JobInfo;
import app.ui.JobDialog;
import app.ui.ParameterPage;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.RunJob;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.JobThread;

import java.util.Date;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class JobStatusMonitor implements JobMonitor {
	ParameterPage control;
	RunJob runJob;
	JobDialog view;
	ActionStateUpdater jobContext;
	Shell shell;

	/**
	 * Created once and reused, so asyncExec runs its run method on the UI thread at each update
	 * rather than starting it as a thread.
	 */
	Thread runThread;
	JobThread execution;

	boolean stopped=false;
	public JobStatusMonitor() {
		
	}
	public JobStatusMonitor(JobDialog parent,ParameterPage control, RunJob runJob, ActionStateUpdater jobContext) {
		super();
		shell = parent.getJobPanel().getShell();
		this.control = control;
		this.runJob = runJob;
		this.view = parent;
		this.jobContext = jobContext;
		runThread = new JobRunThread(this);
	}
	@Override
	public void startMonitoring(JobThread jobThread) {
		this.execution = jobThread;
		new StatusPollThread(this).start();
	}

	@Override
	public void stopMonitoring() {
		stopped=true;
	}

	@Override
	public void updateUi() {
		Display.getDefault().asyncExec(new UiUpdateRunnable(this));
	}

	@Override
	public void updateStatus() {
		SqlJob job = execution.getJob();
		int ccount = job.getCommandCount();
		if (runJob.getRunstatus()==null)
			this.runJob.setRunstatus(new JobInfo());
		this.runJob.getRunstatus().setState(job.getStatus_asString());
		this.runJob.getRunstatus().setEndDuration(job.getDuration());
		this.runJob.getRunstatus().setPlannedDuration(job.getDuration());
		this.runJob.getRunstatus().setStartDate(job.getStartTime());
		// Duration is read as seconds when the planned end is computed: a start of 10:00:00 with a
		// duration of 90 gives 10:01:30. A missing start or a zero duration clears the planned
		// date.
		if (job.getStartTime()!=null && job.getDuration() > 0) {
			Date aux = new Date(job.getDuration()*1000 + job.getStartTime().getTime());
			this.runJob.getRunstatus().setPlannedDate(aux);
		} else {
			this.runJob.getRunstatus().setPlannedDate(null);
		}
		this.runJob.getRunstatus().setEndDate(job.getEndTime());
		this.runJob.setScheduler(execution.dependencyTree(job));
		this.runJob.getRunstatus().setJobNumber(execution.getName());
		

		int rem = execution.getRemainingCommands();
		// Progress is whole percent of commands done: 8 commands with 2 remaining give 6*100/8 =
		// 75. Zero commands count as 100, which also avoids dividing by zero.
		int prog = ccount-rem;
		if (ccount==0) this.runJob.setProgress(100);
		else this.runJob.setProgress(prog*100/ccount);
		this.runJob.setError(job.getError());

		// update Job
		if (!control.isDisposed()) control.getDisplay().asyncExec(runThread);			
	}

}
