// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the whole text of a text box.
package jcw.ms.PowerPoint;

public class TextRange {

	private final Shape shape;

	TextRange(Shape shape) {
		this.shape = shape;
	}

	public String getText() {
		return shape.text;
	}

	public void setText(String text) {
		shape.text = text;
	}

	public void release() {
	}
}
