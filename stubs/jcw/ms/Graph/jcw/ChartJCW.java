// Stand-in for the Office COM bridge (jcw.ms.Graph.jcw): an MS Graph chart; the stand-in has none.
package jcw.ms.Graph.jcw;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import jcw.ms.Graph.Application;

public class ChartJCW {

	private ChartJCW() {
	}

	public static ChartJCW getChartFromUnknown(Variant unknown) {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}

	public Application getApplication() {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}
}
