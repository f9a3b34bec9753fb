/*
 * Draws the panel's current JobInfo: an icon looked up by state name plus "_48" at (10, 10) and
 * one line of text at (78, 25). Each text part is added only when its field isn't null, with dates
 * in the panel's timeFormat and durations through Util.formatDuration. Nothing is drawn while the
 * panel has no JobInfo.
 */
package app.jobview;

import com.torrirel.image.ImageContainer;
import com.torrirel.util.Util;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;

class JobInfoPaintListener implements PaintListener {

	final JobInfoPanel panel;

	JobInfoPaintListener(JobInfoPanel panel) {

		this.panel = panel;
	}

	public void paintControl(PaintEvent e) {
		
		GC gc = e.gc;

		if (panel.jobInfo != null) {

			// A JobInfo still in its initial state asks for the image "init_48".
			gc.drawImage(ImageContainer.getImage(panel.jobInfo.getState() + "_48"), 10, 10);
			
			String info = "";
			if (panel.jobInfo.getJobNumber() != null) {
				info += "   JobNr: " + panel.jobInfo.getJobNumber();
			}
			if (panel.jobInfo.getStartDate() != null) {
				info += " Start: "
				+ panel.timeFormat
				.format(panel.jobInfo.getStartDate());
			}
			if (panel.jobInfo.getPlannedDate() != null) {
				info += "   Planende: "
					+ panel.timeFormat.format(
							panel.jobInfo.getPlannedDate()
									)
					+ " (" + Util.formatDuration(panel.jobInfo.getPlannedDuration())
					+ ")";
			}
			if (panel.jobInfo.getEndDate() != null) {
				info += "   Ende: "
					+ panel.timeFormat.format(
							panel.jobInfo.getEndDate()
									)
					+ " (" + Util.formatDuration(panel.jobInfo.getEndDuration())
					+ ")";
			}
		
			gc.drawString(info,  78, 25);
		}
	}
}
