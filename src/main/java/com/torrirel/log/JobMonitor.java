/*
 * Four operations to start, refresh status, refresh display and stop watching a JobThread.
 */
package com.torrirel.log;

import com.torrirel.kernel.JobThread;

public interface JobMonitor {
	public void startMonitoring(JobThread jobThread);
	public void updateStatus();
	public void updateUi();
	public void stopMonitoring();
}
