// Stand-in for the Office COM bridge (jcw.ms.Word): a span of a document's text.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class Range {

	final _Document document;
	final int start;
	int end;

	Range(_Document document, int start, int end) {
		this.document = document;
		this.start = Math.min(start, document.text.length());
		this.end = Math.min(end, document.text.length());
	}

	public String getText() {
		return document.text.substring(start, Math.min(end, document.text.length()));
	}

	public void setText(String text) {
		document.text.replace(start, Math.min(end, document.text.length()), text);
		end = start + text.length();
	}

	// 12 (wdWithInTable) is always false: plain text has no tables; other kinds give an empty Variant
	public Variant getInformation(int type) {
		if (type == 12) {
			return new Variant(false);
		}
		return new Variant();
	}

	public Rows getRows() {
		throw new ComJniException("the range is not in a table");
	}

	public Range getDuplicate() {
		return new Range(document, start, end);
	}
}
