// Stand-in for the Office COM bridge (jcw.ms.Excel): a workbook, kept as an Apache POI workbook and saved as a real .xls/.xlsx file.
package jcw.ms.Excel;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import jcw.ms.VBIDE.VBProject;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class Workbook {

	private final Workbooks owner;
	org.apache.poi.ss.usermodel.Workbook poi;
	private String path;
	// one Worksheet object per sheet, so that the same sheet is always the same object
	private final Map<Sheet, Worksheet> worksheets = new IdentityHashMap<>();
	List<Sheet> selected = new ArrayList<>();
	private final Map<String, CellStyle> styles = new HashMap<>();
	private VBProject vbProject;

	Workbook(Workbooks owner, org.apache.poi.ss.usermodel.Workbook poi, String path) {
		this.owner = owner;
		this.poi = poi;
		this.path = path;
		if (poi.getNumberOfSheets() > 0) {
			activate(poi.getSheetAt(poi.getActiveSheetIndex()));
		}
	}

	public static Workbook get_WorkbookFromUnknown(Variant unknown) {
		if (unknown != null && unknown.getDispatch() instanceof Workbook) {
			return (Workbook) unknown.getDispatch();
		}
		throw new ComJniException("the object is no workbook");
	}

	public Sheets getWorksheets() {
		return new Sheets(this, null);
	}

	public Variant getActiveSheet() {
		return new Variant(worksheet(poi.getSheetAt(poi.getActiveSheetIndex())));
	}

	// the modules imported here are kept in memory only; the saved file has no VBA project
	public VBProject getVBProject() {
		if (vbProject == null) {
			vbProject = new VBProject();
		}
		return vbProject;
	}

	public void save() {
		if (path == null) {
			throw new ComJniException("the workbook has no file name yet");
		}
		write(path);
	}

	// the extension picks the format: .xlsx/.xlsm (OOXML) or anything else (.xls)
	public void saveAs(Variant fileName) {
		String name = fileName.toString();
		String lower = name.toLowerCase();
		boolean xlsx = lower.endsWith(".xlsx") || lower.endsWith(".xlsm");
		if (xlsx != (poi instanceof XSSFWorkbook)) {
			convert(xlsx);
		}
		write(name);
		path = name;
	}

	public void close(Variant saveChanges) {
		if (saveChanges != null && saveChanges.getBoolean()) {
			save();
		}
		owner.remove(this);
	}

	public void release() {
	}

	Worksheet worksheet(Sheet sheet) {
		return worksheets.computeIfAbsent(sheet, s -> new Worksheet(this, s));
	}

	void activate(Sheet sheet) {
		select(List.of(sheet));
	}

	// the first sheet becomes the active one
	void select(List<Sheet> sheets) {
		poi.setActiveSheet(poi.getSheetIndex(sheets.get(0)));
		for (Sheet s : poi) {
			s.setSelected(sheets.contains(s));
		}
		selected = new ArrayList<>(sheets);
	}

	// a style like the given one but with another number format (shared by all cells that need it)
	CellStyle style(CellStyle base, String format) {
		if (format.equals(base.getDataFormatString())) {
			return base;
		}
		String key = base.getIndex() + "\u0000" + format;
		CellStyle style = styles.get(key);
		if (style == null) {
			style = poi.createCellStyle();
			style.cloneStyleFrom(base);
			style.setDataFormat(poi.createDataFormat().getFormat(format));
			styles.put(key, style);
		}
		return style;
	}

	private void write(String fileName) {
		try (OutputStream out = new FileOutputStream(fileName)) {
			poi.write(out);
		} catch (IOException | RuntimeException e) {
			throw new ComJniException("cannot save workbook " + fileName + ": " + e.getMessage(), e);
		}
	}

	// moves the sheets into a workbook of the other format: values, formulas and number formats (not other styling)
	private void convert(boolean xlsx) {
		org.apache.poi.ss.usermodel.Workbook from = poi;
		int active = from.getActiveSheetIndex();
		Map<Sheet, Worksheet> old = new IdentityHashMap<>(worksheets);
		worksheets.clear();
		styles.clear();
		poi = xlsx ? new XSSFWorkbook() : new HSSFWorkbook();
		for (Sheet sheet : from) {
			Sheet copy = poi.createSheet(sheet.getSheetName());
			for (Row row : sheet) {
				Row copyRow = copy.createRow(row.getRowNum());
				for (Cell cell : row) {
					Cell to = copyRow.createCell(cell.getColumnIndex());
					to.setCellStyle(style(to.getCellStyle(), cell.getCellStyle().getDataFormatString()));
					try {
						if (cell.getCellType() == CellType.FORMULA) {
							to.setCellFormula(cell.getCellFormula());
						} else if (cell.getCellType() == CellType.STRING) {
							to.setCellValue(cell.getStringCellValue());
						} else {
							Range.write(this, to, Range.read(cell, false));
						}
					} catch (RuntimeException e) {
						// a formula the other format does not accept stays empty
					}
				}
			}
			Worksheet ws = old.get(sheet);
			if (ws != null) {
				ws.sheet = copy;
				worksheets.put(copy, ws);
			}
		}
		if (poi.getNumberOfSheets() > 0) {
			activate(poi.getSheetAt(Math.min(active, poi.getNumberOfSheets() - 1)));
		}
	}
}
