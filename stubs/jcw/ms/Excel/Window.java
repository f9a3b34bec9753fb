// Stand-in for the Office COM bridge (jcw.ms.Excel): the window of a workbook, only to reach its selected sheets.
package jcw.ms.Excel;

import java.util.ArrayList;

public class Window {

	private final Workbook book;

	Window(Workbook book) {
		this.book = book;
	}

	public Sheets getSelectedSheets() {
		return new Sheets(book, new ArrayList<>(book.selected));
	}
}
