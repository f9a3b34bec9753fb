// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the text boxes of a slide.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Shapes {

	private final Slide slide;

	Shapes(Slide slide) {
		this.slide = slide;
	}

	public int getCount() {
		return slide.shapes.size();
	}

	// 1-based
	public Shape item(Variant index) {
		int i = num(index);
		if (i < 1 || i > slide.shapes.size()) {
			throw new ComJniException("no shape " + index);
		}
		return slide.shapes.get(i - 1);
	}

	public ShapeRange range(Variant index) {
		return new ShapeRange(item(index));
	}

	// a new empty text box at the end of the slide; the position and size are not kept
	public Shape addTextbox(int orientation, float left, float top, float width, float height) {
		Shape shape = new Shape("");
		slide.shapes.add(shape);
		return shape;
	}

	public Shape addOLEObject(float left, float top, float width, float height, String className) {
		throw new ComJniException("no OLE objects in the stand-in");
	}

	static int num(Variant v) {
		if (v.getDispatch() instanceof Number) {
			return ((Number) v.getDispatch()).intValue();
		}
		throw new ComJniException("not an index: " + v);
	}
}
