package com.torrirel.log;

// Opens the job dialog
// must be called asynchronously because of SWT
class UiUpdateRunnable implements Runnable {
	final JobStatusMonitor monitor;

	UiUpdateRunnable(JobStatusMonitor monitor) {
		this.monitor=monitor;
	}

	public void run() 
	{
		// Runs through asyncExec from updateUi, so the dialog opens on the display thread.
		this.monitor.view.open();
	}
}
