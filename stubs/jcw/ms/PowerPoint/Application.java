// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the PowerPoint application; presentations are plain text files.
package jcw.ms.PowerPoint;

public class Application {

	private final Presentations presentations = new Presentations();

	// there is no window: these settings have no effect
	public void setVisible(int visible) {
	}

	public void setWindowState(int windowState) {
	}

	public void setDisplayAlerts(int displayAlerts) {
	}

	public Presentations getPresentations() {
		return presentations;
	}

	/**
	 * Does nothing, unlike PowerPoint, which exits.
	 */
	public void quit() {
	}

	public void release() {
	}
}
