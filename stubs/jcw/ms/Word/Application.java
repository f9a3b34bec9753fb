// Stand-in for the Office COM bridge (jcw.ms.Word): the Word application; documents are plain text files.
package jcw.ms.Word;

public class Application {

	private final Selection selection = new Selection();
	private final Documents documents = new Documents(selection);

	// there is no window
	public void setVisible(boolean visible) {
	}

	public Documents getDocuments() {
		return documents;
	}

	// the selection of the document opened or added last
	public Selection getSelection() {
		return selection;
	}

	public float inchesToPoints(float inches) {
		return inches * 72;
	}

	// there is no process to end
	public void quit() {
	}

	public void release() {
	}
}
