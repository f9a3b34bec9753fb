// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the rows of a table; never handed out.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class Rows {

	Rows() {
	}

	public int getCount() {
		throw new ComJniException("no tables in the stand-in");
	}

	public Row item(int index) {
		throw new ComJniException("no tables in the stand-in");
	}
}
