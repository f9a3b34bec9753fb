// Stand-in for the Office COM bridge (jcw.ms.Graph): cells of an MS Graph data sheet; never handed out,
// as the stand-in reports no embedded charts.
package jcw.ms.Graph;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Range {

	protected Range() {
	}

	public Range getCells() {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}

	public Variant getItem(Variant row, Variant column) {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}

	public void setItem(Variant row, Variant column, Variant value) {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}

	public void setValue(Variant value) {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}
}
