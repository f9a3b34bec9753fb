// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the slides of a presentation.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Slides {

	private final Presentation presentation;

	Slides(Presentation presentation) {
		this.presentation = presentation;
	}

	public int getCount() {
		return presentation.slides.size();
	}

	// 1-based
	public Slide item(Variant index) {
		int i = Shapes.num(index);
		if (i < 1 || i > presentation.slides.size()) {
			throw new ComJniException("no slide " + index);
		}
		return presentation.slides.get(i - 1);
	}
}
