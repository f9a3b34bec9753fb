// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a table; never handed out, as the stand-in has no tables.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class Table {

	Table() {
	}

	public Rows getRows() {
		throw new ComJniException("no tables in the stand-in");
	}
}
