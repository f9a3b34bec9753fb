package com.torrirel.log;

import com.torrirel.data.RunJob;

import java.util.Vector;

// Persist job
class JobRunThread extends Thread {
	final JobStatusMonitor monitor;

	JobRunThread(JobStatusMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	/**
	 * updateStatus hands this object to asyncExec, so run executes on the display thread.
	 */
	public void run() {
		RunJob rjob = new RunJob();
		monitor.control.saveJob(rjob, monitor.jobContext, new Vector());
		monitor.runJob.setTab(rjob.getTab());
		// the data folder typed in the dialog, for the job while it has not started yet
		monitor.runJob.setDataDir(rjob.getDataDir());
		// The typed folder replaces the job's data folder only while the job is still in its
		// initial state.
		if (monitor.execution.getJob().isStatusInit()) monitor.execution.getJob().setDataDir(rjob.getDataDir().toString());
		monitor.control.showJob(monitor.runJob, monitor.jobContext);
	}
}
