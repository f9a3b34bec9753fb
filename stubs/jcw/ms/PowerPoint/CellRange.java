// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the cells of a table row; never handed out.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class CellRange {

	CellRange() {
	}

	public int getCount() {
		throw new ComJniException("no tables in the stand-in");
	}

	public Cell item(int index) {
		throw new ComJniException("no tables in the stand-in");
	}
}
