// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the OLE side of an embedded object; never handed out.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class OLEFormat {

	OLEFormat() {
	}

	public String getProgID() {
		throw new ComJniException("no OLE objects in the stand-in");
	}

	public Variant getObject() {
		throw new ComJniException("no OLE objects in the stand-in");
	}
}
