// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): selected slides (here one).
package jcw.ms.PowerPoint;

public class SlideRange {

	private final Slide slide;

	SlideRange(Slide slide) {
		this.slide = slide;
	}

	public Shapes getShapes() {
		return slide.getShapes();
	}
}
