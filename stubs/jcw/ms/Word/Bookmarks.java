// Stand-in for the Office COM bridge (jcw.ms.Word): the bookmarks of a document; plain text has none.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Bookmarks {

	Bookmarks() {
	}

	public int getCount() {
		return 0;
	}

	public Bookmark item(Variant[] index) {
		throw new ComJniException("no such bookmark");
	}

	public void setDefaultSorting(int sorting) {
	}

	public void setShowHidden(boolean showHidden) {
	}
}
