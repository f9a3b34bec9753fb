// Stand-in for the Office COM bridge (jcw.ms.Word): the selection, a span of the active document's text.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Selection {

	_Document document;
	int start;
	int end;

	Selection() {
	}

	void moveTo(_Document document) {
		this.document = document;
		start = 0;
		end = 0;
	}

	_Document document() {
		if (document == null) {
			throw new ComJniException("no document is open");
		}
		return document;
	}

	public Find getFind() {
		return new Find(this);
	}

	public Range getRange() {
		return new Range(document(), start, end);
	}

	// replaces the selection with the text; the cursor ends up behind it
	public void typeText(String text) {
		_Document d = document();
		d.text.replace(start, end, text);
		start += text.length();
		end = start;
	}

	/**
	 * This inserts a line feed, whereas Word's paragraph mark shows in its text as a carriage
	 * return.
	 */
	public void typeParagraph() {
		typeText("\n");
	}

	// only a range given as the last argument can be gone to (plain text has no bookmarks or other targets)
	public void goTo(Variant[] what, Variant[] which, Variant[] count, Variant[] name) {
		if (name != null && name.length > 0 && name[0] != null && name[0].getDispatch() instanceof Range) {
			Range r = (Range) name[0].getDispatch();
			document = r.document;
			start = r.start;
			end = r.end;
			return;
		}
		throw new ComJniException("goTo target not found");
	}

	public void moveRight() {
		moveRight(null, new Variant[] {new Variant(1)});
	}

	// moves the cursor by characters, whatever the unit
	public void moveRight(Variant[] unit, Variant[] count) {
		Object n0 = count[0].getDispatch();
		int n = n0 instanceof Number ? ((Number) n0).intValue() : 1;
		start = Math.min(document().text.length(), Math.max(0, end + n));
		end = start;
	}

	// moving by lines is only used inside tables, which plain text does not have
	public void moveDown(Variant[] unit, Variant[] count) {
	}

	public void moveUp(Variant[] unit, Variant[] count) {
	}

	// plain text has no styles
	public void setStyle(Variant[] style) {
	}
}
