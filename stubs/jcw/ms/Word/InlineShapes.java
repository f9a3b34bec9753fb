// Stand-in for the Office COM bridge (jcw.ms.Word): the embedded objects of a document; plain text has none.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;

public class InlineShapes {

	InlineShapes() {
	}

	public int getCount() {
		return 0;
	}

	public InlineShape item(int index) {
		throw new ComJniException("no inline shape " + index);
	}
}
