// Stand-in for the Office COM bridge (jcw.ms.Excel): the Excel application, holding the open workbooks; no VBA is run.
package jcw.ms.Excel;

import com.inzoom.comjni.Variant;

import java.util.ArrayList;
import java.util.List;

public class Application {

	private final Workbooks workbooks = new Workbooks();
	private boolean ignoreRemoteRequests = false;
	private boolean interactive = true;
	// names of the macros run() was asked to start, in order
	final List<String> ranMacros = new ArrayList<>();

	public boolean getIgnoreRemoteRequests() {
		return ignoreRemoteRequests;
	}

	public void setIgnoreRemoteRequests(boolean ignoreRemoteRequests) {
		this.ignoreRemoteRequests = ignoreRemoteRequests;
	}

	public boolean getInteractive() {
		return interactive;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	// there is no window: visibility, screen updating, alerts and the status bar have no effect
	public void setVisible(boolean visible) {
	}

	public void setScreenUpdating(boolean screenUpdating) {
	}

	public void setDisplayAlerts(boolean displayAlerts) {
	}

	public void setStatusBar(Variant text) {
	}

	public Workbooks getWorkbooks() {
		return workbooks;
	}

	public Workbook getActiveWorkbook() {
		return workbooks.active();
	}

	/**
	 * A window comes back even with no workbook open, where Excel gives Nothing.
	 */
	public Window getActiveWindow() {
		return new Window(workbooks.active());
	}

	// records the call; no VBA is interpreted, so the result is an empty Variant
	public Variant run(Variant macro) {
		ranMacros.add(macro.toString());
		return new Variant();
	}

	// closes all workbooks without saving them
	public void quit() {
		workbooks.close();
	}

	public void release() {
	}
}
