/*
 * Holds a bordered canvas that shows one JobInfo, painted by JobInfoPaintListener, which reads
 * this panel's jobInfo and timeFormat fields. The constructor builds nothing; createControl must
 * run before setJobInfo or setCanvasLayoutData, both of which use the canvas. setJobInfo swaps in
 * new content and asks for a repaint.
 */
package app.jobview;

import com.torrirel.ActionStateUpdater;
import com.torrirel.TorriRelWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class JobInfoPanel {

	// This is the windows reference!
	private TorriRelWindow window;

	private Canvas canvas;

	JobInfo jobInfo = null;

	/**
	 * Time of day only, such as 14:05:09, used for the start, planned and end dates.
	 */
	DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public JobInfoPanel(Composite parent, int style) {
	}

	public void createControl(Composite parent) {
		canvas = new Canvas(parent, SWT.BORDER);
		canvas.setSize(100, 180);

		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		canvas.setLayoutData(gridData);
		
		canvas.addPaintListener(new JobInfoPaintListener(this));
	}

	public void setWindow(ApplicationWindow browserWindow) {
		this.window = (TorriRelWindow) browserWindow;
	}

	public void onParameterSaved(Object param, ActionStateUpdater state,
			Vector errors) {
	}

	public void setJobInfo(Object content, ActionStateUpdater sharedObject) {

		jobInfo = (JobInfo) content;
		canvas.redraw();
	}

	public void setCanvasLayoutData(GridData data) {
		canvas.setLayoutData(data);
	}
}
