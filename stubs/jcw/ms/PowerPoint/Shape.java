// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a text box (type 17, msoTextBox).
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class Shape {

	String text;

	Shape(String text) {
		this.text = text;
	}

	public TextFrame getTextFrame() {
		return new TextFrame(this);
	}

	public int getType() {
		return 17;
	}

	public OLEFormat getOLEFormat() {
		throw new ComJniException("the shape is no OLE object");
	}

	// the position is not kept
	public void setLeft(float left) {
	}
}
