// Stand-in for the Office COM bridge (jcw.ms.Graph.jcw): the class behind MS Graph ranges; the stand-in has none.
package jcw.ms.Graph.jcw;

import com.inzoom.comjni.ComJniException;

import jcw.ms.Graph.Range;

public class RangeJCW extends Range {

	private RangeJCW() {
	}

	public static Range getRangeFromUnknown(Object unknown) {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}
}
