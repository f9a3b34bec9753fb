/*
 * Tests the Scan File action on a CSV file and an Excel file. The scan is run through a command
 * panel inside a temporary shell, and the panel's contents are then read back into a fresh
 * Command. The inferred column names, types and precision are checked as java.sql.Types values.
 * The scanned Excel command is then run as an import in a job thread without a window, to show
 * that the import accepts the scanned column names. A second test clicks Scan File in a command
 * dialog that has no import file and waits for the error message.
 */
package app.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ui.CommandComposite;
import app.ui.CommandDialog;

import com.torrirel.WindowRunner;
import com.torrirel.data.Command;
import com.torrirel.data.ScanColumn;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.JobThread;
import com.torrirel.log.JobMonitor;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Scan File in a command window (a command panel without a dialog) on a CSV and an Excel file */
class ScanFileActionTest {

	@TempDir
	Path dir;

	/** scans the command's import file as the command window's Scan File button does; the scanned command */
	Command scan(WindowRunner ui, Command command) {
		// The result is taken from the panel after the scan, not from the command that was passed
		// in. The test therefore sees exactly what the panel would save. The temporary shell is
		// disposed before returning.
		return ui.call(() -> {
			Shell shell = new Shell(ui.window.getShell(), SWT.SHELL_TRIM);
			CommandComposite panel = new CommandComposite(shell, SWT.NONE, ui.window, null, ui.window.getModel());
			panel.initialize(shell);
			panel.showCommand(command, ui.window.getModel());
			new ScanFileAction(ui.window, panel).run();
			Command scanned = new Command();
			panel.applyToCommand(scanned, ui.window.getModel(), new Vector<String>());
			shell.dispose();
			return scanned;
		});
	}

	/**
	 * Renders each column as id, a colon and its java.sql.Types number, separated by spaces. For
	 * example, an INTEGER column ID gives "ID:4".
	 */
	static String columns(Command command) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < command.getScanColumnCount(); i++) {
			ScanColumn column = command.getScanColumn(i);
			text.append(column.getId()).append(':').append(column.getDatatype()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	void csvAndExcelFilesFillTheScanColumnsTheImportAccepts() throws Exception {
		Path job = dir.resolve("job.sqj");
		Files.writeString(job, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SqlJob id=\"scan\"/>");
		WindowRunner ui = new WindowRunner(job.toString());

		// The file uses ";" separators and decimal commas such as "12,50". STAND holds a number in
		// one row and a date in the next, so the scan has to settle on a type that covers both.
		Files.writeString(dir.resolve("kunden.csv"), "ID;NAME;BETRAG;STAND\n1;Anna;12,50;5\n2;Bernd;7,25;15.01.2026\n", StandardCharsets.ISO_8859_1);
		Command csv = new Command();
		csv.setImportFile(dir.resolve("kunden.csv").toFile());
		csv = scan(ui, csv);
		assertEquals("ID:" + Types.INTEGER + " NAME:" + Types.VARCHAR + " BETRAG:" + Types.DECIMAL + " STAND:" + Types.VARCHAR, columns(csv));
		// "15.01.2026" has 10 characters and "5" has 1, so the precision has to fit the longest
		// value seen.
		assertEquals(10, csv.getScanColumn(3).getPrecision(), "a number, then a date: room for the date");

		try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(dir.resolve("kunden.xls").toFile())) {
			Sheet sheet = workbook.createSheet("Kunden");
			// GregorianCalendar counts months from 0, so this date is 15 January 2026.
			Date date = new GregorianCalendar(2026, 0, 15).getTime();
			// The header of the second column is the number 2026, not a text.
			Object[][] cells = { { "Nr", 2026, "Name", "Preis", "Datum" }, { 1, 5, "Anna", 0.25, date }, { 2, 6, "Bernd", 1234.75, date } };
			CellStyle decimals = workbook.createCellStyle();
			decimals.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00"));
			CellStyle dates = workbook.createCellStyle();
			dates.setDataFormat(workbook.createDataFormat().getFormat("d/m/yyyy"));
			for (int r = 0; r < cells.length; r++) {
				Row row = sheet.createRow(r);
				for (int c = 0; c < 5; c++) {
					// POI stores every number as a double, so Integer values are unboxed and
					// widened here.
					if (cells[r][c] instanceof Integer) row.createCell(c).setCellValue((Integer) cells[r][c]);
					else if (cells[r][c] instanceof Double) row.createCell(c).setCellValue((Double) cells[r][c]);
					else if (cells[r][c] instanceof Date) row.createCell(c).setCellValue((Date) cells[r][c]);
					else row.createCell(c).setCellValue((String) cells[r][c]);
				}
				// Only the data rows get a number format and a date format. This is what lets the
				// scan tell DECIMAL and DATE from INTEGER.
				if (r > 0) row.getCell(3).setCellStyle(decimals);
				if (r > 0) row.getCell(4).setCellStyle(dates);
			}
			// a header shown other than its value: the scan and the import check must both take the shown text
			CellStyle twoDecimals = workbook.createCellStyle();
			twoDecimals.setDataFormat(workbook.createDataFormat().getFormat("0.00"));
			// With the "0.00" format the header shows as "2026.00". The expected name
			// Spalte_2026_00 is built from that shown text, not from the value 2026.
			sheet.getRow(0).getCell(1).setCellStyle(twoDecimals);
			// a column whose first data cell is empty
			sheet.getRow(0).createCell(5).setCellValue("Menge");
			// Anna's row has no cell in this column, so its type has to come from Bernd's value 3.
			sheet.getRow(2).createCell(5).setCellValue(3);
			workbook.write(out);
		}
		Command excel = new Command();
		excel.setImportFile(dir.resolve("kunden.xls").toFile());
		// The header row lies above A2, as the expected column names Nr, Name and so on show.
		excel.setStartCell("A2");
		excel = scan(ui, excel);
		// No sheet was given, so the scan fills in the workbook's only sheet.
		assertEquals("Kunden", excel.getSheet());
		// Datum becomes DATE because its numeric cells carry a date format. Preis becomes DECIMAL
		// because of its two-decimal format.
		assertEquals("Nr:" + Types.INTEGER + " Spalte_2026_00:" + Types.INTEGER + " Name:" + Types.VARCHAR + " Preis:" + Types.DECIMAL + " Datum:" + Types.DATE + " Menge:" + Types.INTEGER, columns(excel));
		// without a header row the first row is data too: its texts make the columns Varchar
		Command noHeader = new Command();
		noHeader.setImportFile(dir.resolve("kunden.xls").toFile());
		noHeader.setStartCell("A1");
		// Without a header row, row 1 counts as data, so its text makes columns 1 and 3 to 6
		// VARCHAR. Column 2 stays INTEGER because its header is the number 2026. The names fall
		// back to Spalte_1 through Spalte_6.
		noHeader.setReadHeader(false);
		assertEquals("Spalte_1:" + Types.VARCHAR + " Spalte_2:" + Types.INTEGER + " Spalte_3:" + Types.VARCHAR + " Spalte_4:" + Types.VARCHAR + " Spalte_5:" + Types.VARCHAR + " Spalte_6:" + Types.VARCHAR,
				columns(scan(ui, noHeader)));
		// The window is closed before the import, which then runs without any UI.
		ui.close();

		// the scanned file passes the import's own check of the column names
		SqlJob importJob = new SqlJob();
		excel.setId("imp");
		excel.setType(Command.SEL_IMPORT);
		importJob.addCommand(excel);
		importJob.setDataDir(dir.toString());
		// The monitor methods are empty because no window shows this run.
		JobThread thread = new JobThread(importJob, new JobMonitor() {
			public void startMonitoring(JobThread jobThread) { }
			public void updateStatus() { }
			public void updateUi() { }
			public void stopMonitoring() { }
		});
		thread.start();
		// The join waits at most 30 seconds. If the thread is still running after that, the status
		// assertion fails instead of the test hanging.
		thread.join(30000);
		assertTrue(importJob.isStatusReady(), importJob.getError());
		// Only the two data rows appear in the result. Decimals use a dot, dates are written month
		// first, and Anna's empty Menge cell comes out as 0.
		assertEquals("1;5;Anna;0.25;01/15/2026;0\n2;6;Bernd;1234.75;01/15/2026;3\n", importJob.getCommand(0).getResult());
	}

	@Test
	void scanMessagesStayVisibleInTheCommandDialog() throws Exception {
		Path job = dir.resolve("job.sqj");
		Files.writeString(job, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SqlJob id=\"scan\"/>");
		WindowRunner ui = new WindowRunner(job.toString());
		CommandDialog dialog = ui.call(() -> {
			CommandDialog opened = new CommandDialog(ui.window.getShell(), ui.window, new Command(), ui.window.getModel());
			opened.setBlockOnOpen(false);
			opened.open();
			// The Scan File button is clicked on a new command that has no import file.
			WindowRunner.find(opened.getShell(), Button.class, b -> b.getText().equals("Scan File")).notifyListeners(SWT.Selection, new Event());
			return opened;
		});
		// The message is polled for, because it may be set after the click returns.
		ui.waitFor(() -> dialog.getErrorMessage() != null);
		assertEquals("Bitte Importdatei eintragen!", ui.call(dialog::getErrorMessage));
		ui.close();
	}
}
