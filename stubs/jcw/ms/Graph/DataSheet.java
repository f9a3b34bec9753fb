// Stand-in for the Office COM bridge (jcw.ms.Graph): the data sheet of a chart; never handed out.
package jcw.ms.Graph;

import com.inzoom.comjni.ComJniException;

public class DataSheet {

	DataSheet() {
	}

	public Range getCells() {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}
}
