// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a table cell; never handed out.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class Cell {

	Cell() {
	}

	public Shape getShape() {
		throw new ComJniException("no tables in the stand-in");
	}
}
