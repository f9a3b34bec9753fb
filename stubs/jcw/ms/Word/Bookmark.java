// Stand-in for the Office COM bridge (jcw.ms.Word): a bookmark; never handed out, as plain text has none.
package jcw.ms.Word;

public class Bookmark {

	private final Range range;

	Bookmark(Range range) {
		this.range = range;
	}

	public Range getRange() {
		return range;
	}
}
