// Stand-in for the Office COM bridge (jcw.ms.Word): the rows of a table; never handed out.
package jcw.ms.Word;

public class Rows {

	Rows() {
	}

	public void setLeftIndent(float points) {
	}
}
