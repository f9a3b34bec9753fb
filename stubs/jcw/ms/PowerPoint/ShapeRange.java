// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a range of shapes (here one text box, never a table).
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class ShapeRange {

	private final Shape shape;

	ShapeRange(Shape shape) {
		this.shape = shape;
	}

	public TextFrame getTextFrame() {
		return shape.getTextFrame();
	}

	public int getHasTable() {
		return 0;
	}

	public Table getTable() {
		throw new ComJniException("the shape is no table");
	}
}
