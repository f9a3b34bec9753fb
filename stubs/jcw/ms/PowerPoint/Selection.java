// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the selection of a window: its first slide.
package jcw.ms.PowerPoint;

public class Selection {

	private final Presentation presentation;

	Selection(Presentation presentation) {
		this.presentation = presentation;
	}

	// the first slide; an empty one when the presentation has no slides
	public SlideRange getSlideRange() {
		return new SlideRange(presentation.slides.isEmpty() ? new Slide() : presentation.slides.get(0));
	}
}
