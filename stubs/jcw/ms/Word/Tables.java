// Stand-in for the Office COM bridge (jcw.ms.Word): the tables of a document; a plain text document cannot take one.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Tables {

	Tables() {
	}

	public Table add(Range range, int rows, int columns, Variant[] defaultTableBehavior, Variant[] autoFitBehavior) {
		throw new ComJniException("plain text documents have no tables");
	}
}
