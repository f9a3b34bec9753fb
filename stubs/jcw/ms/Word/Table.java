// Stand-in for the Office COM bridge (jcw.ms.Word): a table; never handed out.
package jcw.ms.Word;

public class Table {

	Table() {
	}

	public Rows getRows() {
		return new Rows();
	}
}
