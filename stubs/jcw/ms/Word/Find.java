// Stand-in for the Office COM bridge (jcw.ms.Word): finds text and selects it.
package jcw.ms.Word;

import com.inzoom.comjni.Variant;

public class Find {

	private final Selection selection;

	Find(Selection selection) {
		this.selection = selection;
	}

	// Word's optional arguments, each as a one-element array: findText, matchCase, matchWholeWord, matchWildcards,
	// matchSoundsLike, matchAllWordForms, forward, wrap, ...; here only findText, matchCase and wrap
	// (1 = continue from the start) count. Searches forward from the end of the selection and selects the match.
	public boolean execute(Variant[]... args) {
		String what = arg(args, 0).toString();
		if (what.isEmpty()) {
			return false;
		}
		String text = selection.document().text.toString();
		if (!arg(args, 1).getBoolean()) {
			what = what.toLowerCase();
			text = text.toLowerCase();
		}
		int at = text.indexOf(what, selection.end);
		if (at < 0 && "1".equals(arg(args, 7).toString())) {
			at = text.indexOf(what);
		}
		if (at < 0) {
			return false;
		}
		selection.start = at;
		selection.end = at + what.length();
		return true;
	}

	private static Variant arg(Variant[][] args, int i) {
		if (i < args.length && args[i] != null && args[i].length > 0 && args[i][0] != null) {
			return args[i][0];
		}
		return new Variant();
	}
}
