// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a slide, a list of text boxes.
package jcw.ms.PowerPoint;

import java.util.ArrayList;
import java.util.List;

public class Slide {

	final List<Shape> shapes = new ArrayList<>();

	Slide() {
	}

	public Shapes getShapes() {
		return new Shapes(this);
	}
}
