// Stand-in for the Office COM bridge (jcw.ms.Excel): the sheets of a workbook (all of them, or a fixed selection).
package jcw.ms.Excel;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

public class Sheets {

	private final Workbook book;
	// null: all sheets of the workbook, as they are at each call
	private final List<Sheet> fixed;

	Sheets(Workbook book, List<Sheet> fixed) {
		this.book = book;
		this.fixed = fixed;
	}

	private List<Sheet> list() {
		if (fixed != null) {
			return fixed;
		}
		List<Sheet> all = new ArrayList<>();
		for (Sheet s : book.poi) {
			all.add(s);
		}
		return all;
	}

	public int getCount() {
		return list().size();
	}

	// by 1-based index or by name; the Variant holds the Worksheet
	public Variant getItem(Variant index) {
		List<Sheet> sheets = list();
		if (index.getDispatch() instanceof String) {
			for (Sheet s : sheets) {
				if (s.getSheetName().equalsIgnoreCase(index.toString())) {
					return new Variant(book.worksheet(s));
				}
			}
			throw new ComJniException("no sheet named " + index);
		}
		int i = Range.num(index);
		if (i < 1 || i > sheets.size()) {
			throw new ComJniException("no sheet at index " + i);
		}
		return new Variant(book.worksheet(sheets.get(i - 1)));
	}

	// a new empty sheet before the active one, which becomes the active sheet
	public Variant add() {
		int at = book.poi.getActiveSheetIndex();
		int n = book.poi.getNumberOfSheets() + 1;
		while (book.poi.getSheet("Tabelle" + n) != null) {
			n++;
		}
		Sheet sheet = book.poi.createSheet("Tabelle" + n);
		book.poi.setSheetOrder(sheet.getSheetName(), Math.min(at, book.poi.getNumberOfSheets() - 1));
		book.activate(sheet);
		return new Variant(book.worksheet(sheet));
	}

	public void delete() {
		List<Sheet> sheets = new ArrayList<>(list());
		sheets.removeIf(s -> book.poi.getSheetIndex(s) < 0);
		if (sheets.isEmpty()) {
			return;
		}
		if (sheets.size() >= book.poi.getNumberOfSheets()) {
			throw new ComJniException("a workbook must keep at least one sheet");
		}
		int first = book.poi.getSheetIndex(sheets.get(0));
		for (Sheet s : sheets) {
			book.poi.removeSheetAt(book.poi.getSheetIndex(s));
		}
		book.activate(book.poi.getSheetAt(Math.min(first, book.poi.getNumberOfSheets() - 1)));
	}

	public void select() {
		List<Sheet> sheets = list();
		for (Sheet s : sheets) {
			if (book.poi.getSheetIndex(s) < 0) {
				throw new ComJniException("the sheet " + s.getSheetName() + " was deleted");
			}
		}
		if (!sheets.isEmpty()) {
			book.select(sheets);
		}
	}

	public void release() {
	}
}
