// Stand-in for the Office COM bridge (jcw.ms.Graph): the MS Graph application of a chart; never handed out.
package jcw.ms.Graph;

import com.inzoom.comjni.ComJniException;

public class Application {

	Application() {
	}

	public DataSheet getDataSheet() {
		throw new ComJniException("no MS Graph charts in the stand-in");
	}
}
