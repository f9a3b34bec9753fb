// Stand-in for the Office COM bridge (jcw.ms.Excel): the open workbooks, read from and written to real files with Apache POI.
package jcw.ms.Excel;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class Workbooks {

	private final List<Workbook> open = new ArrayList<>();

	public Workbook open(String fileName) {
		org.apache.poi.ss.usermodel.Workbook poi;
		try (InputStream in = new FileInputStream(fileName)) {
			poi = WorkbookFactory.create(in);
		} catch (IOException | RuntimeException e) {
			throw new ComJniException("cannot open workbook " + fileName + ": " + e.getMessage(), e);
		}
		Workbook book = new Workbook(this, poi, fileName);
		open.add(book);
		return book;
	}

	// a new workbook with one sheet; it is an .xls workbook until saveAs() names an .xlsx file
	public Workbook add() {
		HSSFWorkbook poi = new HSSFWorkbook();
		poi.createSheet("Tabelle1");
		Workbook book = new Workbook(this, poi, null);
		open.add(book);
		return book;
	}

	// closes all workbooks without saving them
	public void close() {
		for (Workbook book : new ArrayList<>(open)) {
			book.close(new Variant(false));
		}
	}

	public void release() {
	}

	Workbook active() {
		if (open.isEmpty()) {
			throw new ComJniException("no workbook is open");
		}
		return open.get(open.size() - 1);
	}

	void remove(Workbook book) {
		open.remove(book);
	}
}
