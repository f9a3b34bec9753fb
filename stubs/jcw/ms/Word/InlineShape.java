// Stand-in for the Office COM bridge (jcw.ms.Word): an embedded object; never handed out.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;

public class InlineShape {

	InlineShape() {
	}

	public OLEFormat getOLEFormat() {
		throw new ComJniException("no OLE objects in the stand-in");
	}
}
