// Stand-in for the Office COM bridge (jcw.ms.Word): tables of contents; a plain text document cannot take one.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

public class TablesOfContents {

	TablesOfContents() {
	}

	public void add(Range range, Variant[] useHeadingStyles, Variant[] upperHeadingLevel, Variant[] lowerHeadingLevel,
			Variant[] useFields, Variant[] tableId, Variant[] rightAlignPageNumbers, Variant[] includePageNumbers,
			Variant[] addedStyles, Variant[] useHyperlinks, Variant[] hidePageNumbersInWebView,
			Variant[] useOutlineLevels) {
		throw new ComJniException("plain text documents have no tables of contents");
	}
}
