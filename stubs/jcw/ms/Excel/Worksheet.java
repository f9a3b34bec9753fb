// Stand-in for the Office COM bridge (jcw.ms.Excel): one sheet of a workbook (an Apache POI sheet).
package jcw.ms.Excel;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class Worksheet {

	final Workbook book;
	Sheet sheet;

	Worksheet(Workbook book, Sheet sheet) {
		this.book = book;
		this.sheet = sheet;
	}

	public static Worksheet getWorksheetFromUnknown(Variant unknown) {
		if (unknown != null && unknown.getDispatch() instanceof Worksheet) {
			return (Worksheet) unknown.getDispatch();
		}
		throw new ComJniException("the object is no worksheet");
	}

	public String getName() {
		return sheet.getSheetName();
	}

	public void setName(String name) {
		try {
			book.poi.setSheetName(index(), name);
		} catch (IllegalArgumentException e) {
			throw new ComJniException("cannot name the sheet " + name + ": " + e.getMessage(), e);
		}
	}

	// 1-based position in the workbook
	public int getIndex() {
		return index() + 1;
	}

	public void select() {
		index();
		book.activate(sheet);
	}

	public void activate() {
		select();
	}

	// copies this sheet in front of the given one; the copy becomes the active sheet
	public void copy(Variant before) {
		Worksheet target = getWorksheetFromUnknown(before);
		Sheet copy = book.poi.cloneSheet(index());
		book.poi.setSheetOrder(copy.getSheetName(), target.index());
		book.activate(copy);
	}

	// an address like "A1" or "B2:D5"
	public Range getRange(Variant address) {
		CellRangeAddress a;
		try {
			a = CellRangeAddress.valueOf(address.toString());
		} catch (RuntimeException e) {
			throw new ComJniException("not a cell address: " + address, e);
		}
		if (a.getFirstRow() < 0 || a.getFirstColumn() < 0) {
			throw new ComJniException("not a cell address: " + address);
		}
		return Range.at(this, a.getFirstRow(), a.getFirstColumn(),
				a.getLastRow() - a.getFirstRow() + 1, a.getLastColumn() - a.getFirstColumn() + 1, Range.CELLS);
	}

	// the block from the first to the last filled row and column; A1 for an empty sheet
	public Range getUsedRange() {
		int firstRow = -1;
		int lastRow = -1;
		int firstCol = Integer.MAX_VALUE;
		int lastCol = -1;
		for (Row row : sheet) {
			if (row.getFirstCellNum() >= 0) {
				if (firstRow < 0) {
					firstRow = row.getRowNum();
				}
				lastRow = row.getRowNum();
				firstCol = Math.min(firstCol, row.getFirstCellNum());
				lastCol = Math.max(lastCol, row.getLastCellNum() - 1);
			}
		}
		if (firstRow < 0) {
			return Range.at(this, 0, 0, 1, 1, Range.CELLS);
		}
		return Range.at(this, firstRow, firstCol, lastRow - firstRow + 1, lastCol - firstCol + 1, Range.CELLS);
	}

	// all cells of the sheet, from A1
	public Range getCells() {
		SpreadsheetVersion v = book.poi.getSpreadsheetVersion();
		return Range.at(this, 0, 0, v.getMaxRows(), v.getMaxColumns(), Range.CELLS);
	}

	public void release() {
	}

	int index() {
		int i = book.poi.getSheetIndex(sheet);
		if (i < 0) {
			throw new ComJniException("the sheet " + sheet.getSheetName() + " was deleted");
		}
		return i;
	}
}
