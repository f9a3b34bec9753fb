// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the text frame of a text box.
package jcw.ms.PowerPoint;

public class TextFrame {

	private final Shape shape;

	TextFrame(Shape shape) {
		this.shape = shape;
	}

	// -1 (msoTrue) when the box holds text, else 0
	public int getHasText() {
		return shape.text.isEmpty() ? 0 : -1;
	}

	public TextRange getTextRange() {
		return new TextRange(shape);
	}
}
