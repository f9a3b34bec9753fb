// Stand-in for the Office COM bridge (jcw.ms.Word): a document (see _Document).
package jcw.ms.Word;

public class Document extends _Document {

	Document(String text, String path) {
		super(text, path);
	}
}
