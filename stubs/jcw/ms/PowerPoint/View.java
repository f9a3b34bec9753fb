// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the view of a window; nothing is shown.
package jcw.ms.PowerPoint;

public class View {

	View() {
	}

	public void gotoSlide(int index) {
	}
}
