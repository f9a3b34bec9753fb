// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a table row; never handed out.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class Row {

	Row() {
	}

	public CellRange getCells() {
		throw new ComJniException("no tables in the stand-in");
	}
}
