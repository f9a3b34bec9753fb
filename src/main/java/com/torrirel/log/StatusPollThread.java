/*
 * Waits a second, then, unless the monitor is stopped, updates its status and starts a fresh
 * poller so polling repeats.
 */
package com.torrirel.log;

class StatusPollThread extends Thread {
	final JobStatusMonitor monitor;

	StatusPollThread(JobStatusMonitor monitor) {
		super();
		this.monitor = monitor;
	}

	public void run() {
		try {
			sleep(1000);
		} catch (InterruptedException e) {
		}
		if (!monitor.stopped) {
			// update status
			monitor.updateStatus();
			// poll again
			new StatusPollThread(monitor).start();
		}
	}
}
