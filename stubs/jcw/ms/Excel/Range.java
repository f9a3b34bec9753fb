// Stand-in for the Office COM bridge (jcw.ms.Excel): a block of cells of a sheet; values, formulas and
// number formats are read and written on its top-left cell.
package jcw.ms.Excel;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import java.util.Date;

import jcw.ms.Excel.jcw.RangeJCW;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.usermodel.Row;

public class Range {

	static final int CELLS = 0;
	static final int ROWS = 1;
	static final int COLUMNS = 2;

	private static final DataFormatter FORMATTER = new DataFormatter();

	private final Worksheet ws;
	private final int row;
	private final int col;
	private final int rows;
	private final int cols;
	// what getCount() counts
	private final int kind;

	private Range(Worksheet ws, int row, int col, int rows, int cols, int kind) {
		this.ws = ws;
		this.row = row;
		this.col = col;
		this.rows = rows;
		this.cols = cols;
		this.kind = kind;
	}

	protected Range(Range other) {
		this(other.ws, other.row, other.col, other.rows, other.cols, other.kind);
	}

	// every range handed out is a RangeJCW, as with the real bridge
	static Range at(Worksheet ws, int row, int col, int rows, int cols, int kind) {
		SpreadsheetVersion v = ws.book.poi.getSpreadsheetVersion();
		if (row < 0 || col < 0 || row >= v.getMaxRows() || col >= v.getMaxColumns()) {
			throw new ComJniException("cell (" + (row + 1) + ", " + (col + 1) + ") is outside the sheet");
		}
		return new RangeJCW(new Range(ws, row, col, rows, cols, kind));
	}

	public Range getOffset(Variant rowOffset, Variant columnOffset) {
		return at(ws, row + num(rowOffset), col + num(columnOffset), rows, cols, CELLS);
	}

	// the cell at the 1-based row and column inside this range; the Variant holds a Range and prints its value
	public Variant getItem(Variant rowIndex, Variant columnIndex) {
		return new Variant(at(ws, row + num(rowIndex) - 1, col + num(columnIndex) - 1, 1, 1, CELLS));
	}

	// the 1-based row and column of the top-left cell
	public int getRow() {
		return row + 1;
	}

	public int getColumn() {
		return col + 1;
	}

	public Range getRows() {
		return new RangeJCW(new Range(ws, row, col, rows, cols, ROWS));
	}

	public Range getColumns() {
		return new RangeJCW(new Range(ws, row, col, rows, cols, COLUMNS));
	}

	public int getCount() {
		if (kind == ROWS) {
			return rows;
		}
		if (kind == COLUMNS) {
			return cols;
		}
		return (int) Math.min((long) rows * cols, Integer.MAX_VALUE);
	}

	public void setValue(Variant value) {
		try {
			write(ws.book, cell(true), value.getDispatch());
		} catch (RuntimeException e) {
			throw new ComJniException("cannot set the cell value: " + e.getMessage(), e);
		}
	}

	// a text starting with "=" is taken as a formula (in A1 notation, as Apache POI reads it)
	public void setFormulaR1C1(Variant value) {
		// Excel reads this text in R1C1 notation, but here it goes to Apache POI as A1, so the
		// same text can name other cells.
		setValue(value);
	}

	public void setNumberFormat(Variant format) {
		Cell c = cell(true);
		c.setCellStyle(ws.book.style(c.getCellStyle(), local(format.toString(), false)));
	}

	public Variant getValue() {
		return new Variant(read(cell(false), true));
	}

	// like getValue(), but dates come as their serial numbers
	public Variant getValue2() {
		return new Variant(read(cell(false), false));
	}

	// the value as the number format shows it
	public Variant getText() {
		return new Variant(FORMATTER.formatCellValue(cell(false)));
	}

	/**
	 * Gives the German form, unlike Excel, where NumberFormat uses the English codes ("General")
	 * and only NumberFormatLocal the local ones; setNumberFormat takes the German form too.
	 */
	public Variant getNumberFormat() {
		Cell c = cell(false);
		return new Variant(local(c == null ? "General" : c.getCellStyle().getDataFormatString(), true));
	}

	// Number formats are given and taken as a German Office does: decimal comma and grouping dot swapped,
	// T, M and J for day, month and year (an m after hours or before seconds stays minutes), "Standard".
	// Excel's built-in short date (m/d/yy) shows in the system's date form.
	static String local(String format, boolean toGerman) {
		if (format.equals(toGerman ? "General" : "Standard")) {
			return toGerman ? "Standard" : "General";
		}
		if (toGerman && format.equals("m/d/yy")) {
			return "TT.MM.JJJJ";
		}
		// the separators of a date or time are not swapped
		boolean dates = format.replaceAll("\"[^\"]*\"|\\[[^\\]]*\\]|\\\\.", "").matches(".*[dDmMyYhHsSTJ].*");
		StringBuilder sb = new StringBuilder();
		char end = 0; // the end of a quoted text or of a [...] part, which are copied as they are
		for (int i = 0; i < format.length(); i++) {
			char c = format.charAt(i);
			if (end != 0) {
				end = c == end ? 0 : end;
			} else if (c == '"' || c == '[') {
				end = c == '"' ? '"' : ']';
			} else if (c == '\\' && i + 1 < format.length()) {
				sb.append(c);
				c = format.charAt(++i);
			} else if ((c == '.' || c == ',') && !dates) {
				c = c == '.' ? ',' : '.';
			} else if (!toGerman) {
				c = c == 'T' ? 'd' : c == 'J' ? 'y' : c == 'M' && (i == 0 || "AP".indexOf(format.charAt(i - 1)) < 0) ? 'm' : c;
			} else if ("dDyY".indexOf(c) >= 0) {
				c = "TTJJ".charAt("dDyY".indexOf(c));
			} else if (c == 'm' || c == 'M') {
				String before = format.substring(0, i).replaceAll("[^A-Za-z]|[mM]", "");
				String after = format.substring(i).replaceAll("[^A-Za-z]|[mM]", "");
				c = before.matches(".*[hH]") || after.matches("[sS].*") ? 'm' : 'M';
			}
			sb.append(c);
		}
		return sb.toString();
	}

	public Variant getNumberFormatLocal() {
		return getNumberFormat();
	}

	// a formula as "=" plus its A1 text, otherwise the value
	public Variant getFormulaR1C1() {
		// Excel gives R1C1 notation here, as "=R1C1" for "=$A$1", and local function names in the
		// Local form; this stub gives POI's A1 text for both.
		Cell c = cell(false);
		if (c != null && c.getCellType() == CellType.FORMULA) {
			return new Variant("=" + c.getCellFormula());
		}
		return new Variant(getValue().toString());
	}

	public Variant getFormulaR1C1Local() {
		return getFormulaR1C1();
	}

	// borders are not kept by the stand-in
	public void borderAround(Variant lineStyle, int weight) {
	}

	public void release() {
	}

	@Override
	public String toString() {
		return getValue().toString();
	}

	private Cell cell(boolean create) {
		ws.index();
		Row r = ws.sheet.getRow(row);
		if (r == null) {
			if (!create) {
				return null;
			}
			r = ws.sheet.createRow(row);
		}
		Cell c = r.getCell(col);
		if (c == null && create) {
			c = r.createCell(col);
		}
		return c;
	}

	static int num(Variant v) {
		if (v.getDispatch() instanceof Number) {
			return ((Number) v.getDispatch()).intValue();
		}
		try {
			return Integer.parseInt(v.toString().trim());
		} catch (NumberFormatException e) {
			throw new ComJniException("not a number: " + v);
		}
	}

	static Object read(Cell c, boolean dates) {
		if (c == null) {
			return null;
		}
		CellType type = c.getCellType() == CellType.FORMULA ? c.getCachedFormulaResultType() : c.getCellType();
		switch (type) {
		case STRING:
			return c.getStringCellValue();
		case NUMERIC:
			if (dates && DateUtil.isCellDateFormatted(c)) {
				return c.getDateCellValue();
			}
			return c.getNumericCellValue();
		case BOOLEAN:
			return c.getBooleanCellValue();
		case ERROR:
			return FormulaError.forInt(c.getErrorCellValue()).getString();
		default:
			return null;
		}
	}

	static void write(Workbook book, Cell c, Object value) {
		if (value == null || "".equals(value)) {
			c.setBlank();
		} else if (value instanceof String && ((String) value).startsWith("=") && ((String) value).length() > 1) {
			try {
				c.setCellFormula(((String) value).substring(1));
			} catch (RuntimeException e) {
				c.setCellValue((String) value);
			}
		} else if (value instanceof Number) {
			c.setCellValue(((Number) value).doubleValue());
		} else if (value instanceof Boolean) {
			c.setCellValue((Boolean) value);
		} else if (value instanceof Date) {
			// like Excel, a date put into a "General" cell gets a date format
			if (c.getCellStyle().getDataFormat() == 0) {
				c.setCellStyle(book.style(c.getCellStyle(), "m/d/yy h:mm"));
			}
			c.setCellValue((Date) value);
		} else {
			c.setCellValue(value.toString());
		}
	}
}
