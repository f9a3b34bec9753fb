/*
 * Runs complete jobs end to end and checks the files, tables and job state they leave behind. Each
 * test writes a job definition as XML into a fresh temporary folder, loads it with SqlJob.load and
 * runs it on a JobThread with a JobMonitor that records its calls. All tests share one setup: an
 * embedded Derby database inside that folder, registered as connection "db" in new Preferences
 * before each test. The run helpers set the job's data folder to the temporary folder, so relative
 * import and output names resolve there. The rows helper reads the database back through plain
 * JDBC.
 */
package com.torrirel.kernel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrirel.data.Command;
import com.torrirel.data.Preferences;
import com.torrirel.data.SQLConnection;
import com.torrirel.data.SqlJob;
import com.torrirel.log.JobMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** jobs run through JobThread and the real CommandExecutor on an embedded Derby database */
class JobThreadTest {

	/**
	 * JUnit makes a new folder for each test, so the database, job file and outputs of one test
	 * never reach another.
	 */
	@TempDir
	Path dir;

	/**
	 * Two varchar columns, A and B, for type "none" commands whose cmd text is split into rows and
	 * columns. With "x;y", each line gives one row of two values.
	 */
	static final String COLUMNS = "<ColumnData id=\"A\" type=\"varchar\" precision=\"10\"/><ColumnData id=\"B\" type=\"varchar\" precision=\"10\"/>";

	/**
	 * An sqlexec command with id fill. Inside its cmd, the XML entity &#10; is a line feed, so the
	 * text holds a create table, a line with only "/", and an insert of two rows. Several tests
	 * derive variants with String.replace: "type=\"sqlexec\"", "7.25", "<Command " and the whole
	 * second value tuple must stay exactly as written, or those replacements silently do nothing.
	 */
	static final String FILL = "<Command id=\"fill\" type=\"sqlexec\" sqlConnection=\"db\" cmd=\"create table kunde (id int, name varchar(40), betrag decimal(8,2))&#10;/&#10;"
			+ "insert into kunde values (1, 'M&#252;ller', 12.50), (2, 'Schmidt', 7.25)\"/>";

	/**
	 * Runs before each test and hands KernelManager's singleton new Preferences, so no connection
	 * set up by an earlier test survives. Because of ";create=true", Derby creates the database
	 * only on the first connect, so the "db" folder appears only once some command opens the
	 * connection.
	 */
	@BeforeEach
	void preferences() {
		Preferences preferences = new Preferences();
		SQLConnection db = new SQLConnection();
		db.setId("db");
		db.setDriver("org.apache.derby.jdbc.EmbeddedDriver");
		db.setUrl("jdbc:derby:" + dir.resolve("db") + ";create=true");
		db.setMaxConnections(3);
		preferences.addSqlConnection(db);
		KernelManager.getInstance().setPreferences(preferences);
	}

	/** loads the job text as the program does and runs it like the run action, the data folder being the temporary folder */
	SqlJob run(String commandsAndOutputs) throws Exception {
		// Runs the job with no extra attributes on the SqlJob element.
		return run("", commandsAndOutputs);
	}

	/**
	 * jobAttributes is inserted right after id="test" inside the start tag, so it must begin with
	 * a space. Both strings go into the file unescaped, and the XML parser decodes their entities
	 * (&#10;, &lt;, &gt;) when SqlJob.load reads the file.
	 */
	SqlJob run(String jobAttributes, String commandsAndOutputs) throws Exception {
		Path file = dir.resolve("job.sqj");
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SqlJob id=\"test\"" + jobAttributes + ">" + commandsAndOutputs + "</SqlJob>");
		SqlJob job = SqlJob.load(file.toString());
		// Set after loading, so that out.csv and other relative names in the job land in the
		// temporary folder that read() and rows() look at.
		job.setDataDir(dir.toString());
		return start(job);
	}

	/**
	 * Takes an already loaded job, so a test can run the same SqlJob object a second time.
	 */
	SqlJob start(SqlJob job) throws Exception {
		// Filled on the job thread and read here only after join, which makes the writes visible
		// to this thread.
		List<String> calls = new ArrayList<>();
		JobThread thread = new JobThread(job, new JobMonitor() {
			public void startMonitoring(JobThread jobThread) { calls.add("start"); }
			public void updateStatus() { calls.add("update"); }
			public void updateUi() { }
			public void stopMonitoring() { calls.add("stop"); }
		});
		thread.start();
		// Waits at most 60 seconds. A thread that is still running leaves the call list short, so
		// the assertion below fails instead of the test hanging.
		thread.join(60000);
		// A whole run must produce exactly one updateStatus call between startMonitoring and
		// stopMonitoring, and runs that end in error must do the same.
		assertEquals(List.of("start", "update", "stop"), calls);
		// Zero means every command counted as done, including commands skipped by a false
		// condition.
		assertEquals(0, thread.getRemainingCommands());
		return job;
	}

	/**
	 * Opens a new connection to the same database path without create=true, so the database must
	 * already exist. Each row becomes its first two columns joined by "|", for example "1|Anna".
	 */
	List<String> rows(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection con = DriverManager.getConnection("jdbc:derby:" + dir.resolve("db")); ResultSet rs = con.createStatement().executeQuery(sql)) {
			while (rs.next()) rows.add(rs.getString(1) + "|" + rs.getString(2));
		}
		return rows;
	}

	String read(String name) throws Exception {
		// Reads the whole file as UTF-8. Tests that strip "\r" accept either line ending.
		return Files.readString(dir.resolve(name));
	}

	@Test
	void queryAfterItsPredecessorFillsCsvExcelTableAndScript() throws Exception {
		// The query waits for fill through its predecessors element, and its single result feeds
		// four outputs: a CSV file, an .xls workbook, a new table in the same database and a SQL
		// script.
		SqlJob job = run(FILL
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select id, name, betrag from kunde order by id\"><predecessors ref=\"fill\"/>"
				+ "<ExportData outputRef=\"csv\"/><ExportData outputRef=\"xls\" startCell=\"A2\"/>"
				+ "<ExportData outputRef=\"table\" tableName=\"KOPIE\" tableCreate=\"true\"/><ExportData outputRef=\"script\" tableName=\"SKRIPT\" tableCreate=\"true\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"out.csv\"/><Output id=\"xls\" mode=\"poi\" outFile=\"out.xls\"/>"
				+ "<Output id=\"table\" mode=\"db\" exportConnection=\"db\"/><Output id=\"script\" mode=\"dbsql\" outFile=\"out_script.sql\" exportConnection=\"db\"/>");

		assertEquals("", job.getError());
		assertTrue(job.isStatusReady());
		assertTrue(job.getEndTime() != null && job.getDuration() >= 0);
		// The header comes from the column names as Derby reports them, in upper case, with ";"
		// between values. The decimal 12.50 is written as 12.5.
		assertEquals("ID;NAME;BETRAG\n1;M\u00fcller;12.5\n2;Schmidt;7.25\n", read("out.csv").replace("\r", ""));
		try (Workbook workbook = WorkbookFactory.create(new FileInputStream(dir.resolve("out.xls").toFile()))) {
			Sheet sheet = workbook.getSheetAt(0);
			assertEquals("NAME", sheet.getRow(0).getCell(1).getStringCellValue());
			assertEquals("M\u00fcller", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals(7.25, sheet.getRow(2).getCell(2).getNumericCellValue());
		}
		// The "db" output created table KOPIE in the same Derby database and filled it with the
		// query's rows.
		assertEquals(List.of("1|M\u00fcller", "2|Schmidt"), rows("select id, name from kopie order by id"));
		String script = read("out_script.sql").toLowerCase();
		assertTrue(script.contains("create table skript"), script);
		assertTrue(script.contains("insert into skript"), script);
		// No zipFile attribute is set on the job, so no archive may appear.
		assertFalse(Files.list(dir).anyMatch(file -> file.toString().endsWith(".zip")), "no Zip-File, no archive");
	}

	@Test
	void zipFilePacksTheCsvAndDbScriptOutputs() throws Exception {
		// The zipFile attribute is a template over the job's parameters: ${jahr} takes the
		// Parameter's val, and the expected archive name below carries that value.
		SqlJob job = run(" zipFile=\"ergebnis_${jahr}.zip\"", "<Parameter id=\"jahr\" val=\"2026\"/>" + FILL
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select id, name from kunde order by id\"><predecessors ref=\"fill\"/>"
				+ "<ExportData outputRef=\"a\"/><ExportData outputRef=\"b\"/><ExportData outputRef=\"script\" tableName=\"SKRIPT\" tableCreate=\"true\"/></Command>"
				+ "<Output id=\"a\" mode=\"csv\" outFile=\"a.csv\"/><Output id=\"b\" mode=\"csv\" outFile=\"b.csv\"/>"
				+ "<Output id=\"script\" mode=\"dbsql\" outFile=\"skript.sql\" exportConnection=\"db\"/>");

		assertEquals("", job.getError());
		List<String> entries = new ArrayList<>();
		try (ZipFile zip = new ZipFile(dir.resolve("ergebnis_2026.zip").toFile())) {
			zip.stream().forEach(entry -> entries.add(entry.getName()));
		}
		// Sorted by natural order, because the test does not rely on the order of entries inside
		// the archive.
		entries.sort(null);
		// Both CSV outputs and the dbsql script are packed into the archive.
		assertEquals(List.of("a.csv", "b.csv", "skript.sql"), entries);
	}

	@Test
	void csvImportFeedsATable() throws Exception {
		// Written in ISO-8859-1 with "|" between values. The first line, ID|NAME, is a header.
		Files.writeString(dir.resolve("kunden.csv"), "ID|NAME\n1|Anna\n2|J\u00fcrgen\n", StandardCharsets.ISO_8859_1);
		SqlJob job = run("<Command id=\"imp\" type=\"import\" importFile=\"kunden.csv\" columnSeparator=\"|\">"
				+ "<ScanColumn id=\"ID\" datatype=\"integer\" precision=\"10\" columnPosition=\"1\"/>"
				+ "<ScanColumn id=\"NAME\" datatype=\"varchar\" precision=\"20\" columnPosition=\"2\"/>"
				+ "<ExportData outputRef=\"table\" tableName=\"IMPORT\" tableCreate=\"true\"/></Command>"
				+ "<Output id=\"table\" mode=\"db\" exportConnection=\"db\"/>");

		assertEquals("", job.getError());
		assertEquals(List.of("1|Anna", "2|J\u00fcrgen"), rows("select id, name from import order by id"));
		// On Linux, /proc/self/fd lists the JVM's open file descriptors, and each one's canonical
		// path is the file it refers to. When no descriptor points at kunden.csv, the importer has
		// closed the file.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().endsWith("kunden.csv"), "the import file is closed");
		}
	}

	@Test
	void calculateScriptChangesSomeRowsOfACsvWithPipes() throws Exception {
		// The "rechnung" command holds a JavaScript snippet. The query names it through calculate
		// and calculateEngine and lists it as a predecessor, so the snippet runs on each row: row
		// 1 gets NAME 'eins', and row 2 keeps its value.
		SqlJob job = run(FILL + "<Command id=\"rechnung\" type=\"none\" cmd=\"if (ID == 1) NAME = 'eins';\"/>"
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select id, name from kunde order by id\" calculateEngine=\"javascript\" calculate=\"rechnung\">"
				+ "<ColumnData id=\"ID\" type=\"integer\"/><ColumnData id=\"NAME\" type=\"varchar\" precision=\"40\"/><predecessors ref=\"fill\"/><predecessors ref=\"rechnung\"/><ExportData outputRef=\"csv\" columnSeparator=\"|\"/></Command><Output id=\"csv\" mode=\"csv\" outFile=\"out.csv\"/>");

		assertEquals("", job.getError());
		// The columnSeparator on ExportData replaces ";" with "|". The comparison keeps line
		// endings, so the output must use "\n".
		assertEquals("ID|NAME\n1|eins\n2|Schmidt\n", read("out.csv"));
	}

	@Test
	void formattedXlsOfManyCellsSharesItsCellStyles() throws Exception {
		// The cross product of Derby's syscolumns and systables catalogs gives thousands of rows,
		// and fillFormat gives them formatted cells.
		SqlJob job = run("<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select a.columnnumber, b.tablename from sys.syscolumns a, sys.systables b\">"
				+ "<ExportData outputRef=\"xls\" fillFormat=\"true\"/></Command><Output id=\"xls\" mode=\"poi\" outFile=\"viele.xls\"/>");

		// An empty error shows that the writer did not fail on the number of formatted cells.
		assertEquals("", job.getError());
		try (Workbook workbook = WorkbookFactory.create(new FileInputStream(dir.resolve("viele.xls").toFile()))) {
			assertTrue(workbook.getSheetAt(0).getLastRowNum() > 3000, "more cells than an .xls has styles");
		}
	}

	@Test
	void excelImportWithoutHeaderReadsDecimalsAndDates() throws Exception {
		// the program's own Excel file, without a header row
		run(FILL.replace("7.25", "1234.75")
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select betrag, date('2026-01-15') from kunde order by id\"><predecessors ref=\"fill\"/>"
				+ "<ExportData outputRef=\"xlsx\" sheet=\"Daten\" startCell=\"A1\" viewHeader=\"false\"/></Command><Output id=\"xlsx\" mode=\"poi\" outFile=\"daten.xlsx\"/>");
		// Imports the workbook written by the first run above, in which the second amount is
		// 1234.75. Because readHeader is false, row A1 is already data. columnPosition 1 and 2 map
		// the amount and the date columns.
		SqlJob job = run("<Command id=\"imp\" type=\"import\" fileformat=\"xls\" importFile=\"daten.xlsx\" sheet=\"Daten\" startCell=\"A1\" readHeader=\"false\">"
				+ "<ScanColumn id=\"PREIS\" datatype=\"decimal\" precision=\"8\" scale=\"2\" numberFormat=\"#,##0.00\" columnPosition=\"1\"/>"
				+ "<ScanColumn id=\"DATUM\" datatype=\"date\" numberFormat=\"dd.MM.yyyy\" columnPosition=\"2\"/><ExportData outputRef=\"table\" tableName=\"IMPORT\" tableCreate=\"true\"/></Command>"
				+ "<Output id=\"table\" mode=\"db\" exportConnection=\"db\"/>");

		assertEquals("", job.getError());
		// Ordering by preis compares numbers: 12.50 comes before 1234.75. The decimal(8,2) column
		// keeps two digits, so the first row reads 12.50.
		assertEquals(List.of("12.50|2026-01-15", "1234.75|2026-01-15"), rows("select preis, datum from import order by preis"));
	}

	@Test
	void textAndScriptCommandsWriteTheirResult() throws Exception {
		// The text command's cmd "a;b&#10;c;d" holds two lines, each split on ";" into columns A
		// and B. The script command writes "echo hallo" to a .sh file and calls it through sh,
		// passing PATH into its environment.
		SqlJob job = run("<Command id=\"text\" type=\"none\" cmd=\"a;b&#10;c;d\">" + COLUMNS + "<ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command>"
				+ "<Command id=\"shell\" type=\"script\" scriptName=\".sh\" scriptCall=\"sh $\" envVariables=\"PATH\" cmd=\"echo hallo\"><ExportData outputRef=\"out\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"text.csv\"/><Output id=\"out\" mode=\"csv\" outFile=\"shell.csv\"/>");

		assertEquals("", job.getError());
		assertEquals("a;b\nc;d\n", read("text.csv"));
		// The output shows a header line "data" above the script's output line.
		assertEquals("data\nhallo\n", read("shell.csv"));
		// getResult holds the script's output as it came, with its trailing line feed.
		assertEquals("hallo\n", job.findCommandById("shell").getResult());
	}

	@Test
	void commandWhoseConditionIsFalseIsSkippedAndCountsAsDone() throws Exception {
		// &gt; is the XML entity for ">", so fill's condition is 1 > 2, which is false.
		SqlJob job = run(FILL.replace("type=\"sqlexec\"", "type=\"sqlexec\" execCond=\"${(1 &gt; 2)?c}\"")
				+ "<Command id=\"after\" type=\"none\" cmd=\"x;y\">" + COLUMNS + "<predecessors ref=\"fill\"/><ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"after.csv\"/>");

		assertTrue(job.isStatusReady(), job.getError());
		assertEquals("x;y\n", read("after.csv"));
		// Derby creates the database folder only on the first connect, so its absence shows that
		// the skipped fill command never connected.
		assertFalse(new File(dir.toFile(), "db").exists(), "the skipped command opened no connection");
		// The skipped command still reaches the ready state, which lets "after" start even though
		// it waits for fill.
		assertTrue(job.findCommandById("fill").getCommandJob().isStatusReady());
	}

	@Test
	void outputFileNameIsATemplateOverTheParameters() throws Exception {
		SqlJob job = run("<Parameter id=\"monat\" val=\"2026_12\"/><Macro id=\"prefix\" body=\"bericht_\"/>"
				+ "<Command id=\"text\" type=\"none\" cmd=\"x;y\">" + COLUMNS + "<ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"&lt;@prefix/&gt;${monat}.csv\"/>");

		assertTrue(job.isStatusReady(), job.getError());
		assertEquals("x;y\n", read("bericht_2026_12.csv"));
	}

	@Test
	void secondRunAfterCleanUpFollowsTheChangedParameter() throws Exception {
		// The first run: the condition on nur2025 holds, and maxFetchedRows, itself a template
		// over max, limits the table list to 2 rows.
		SqlJob job = run("<Parameter id=\"jahr\" val=\"2025\"/><Parameter id=\"max\" val=\"2\"/><Command id=\"text\" type=\"none\" cmd=\"x;y\">" + COLUMNS + "<ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command>"
				+ "<Command id=\"nur2025\" type=\"none\" execCond=\"${(jahr == '2025')?c}\" cmd=\"z;z\">" + COLUMNS + "<ExportData outputRef=\"alt\" viewHeader=\"false\"/></Command>"
				+ "<Command id=\"tabellen\" type=\"sqlquery\" sqlConnection=\"db\" maxFetchedRows=\"${max}\" cmd=\"select tablename from sys.systables\"><ExportData outputRef=\"liste\" viewHeader=\"false\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"bericht_${jahr}.csv\"/><Output id=\"alt\" mode=\"csv\" outFile=\"alt.csv\"/><Output id=\"liste\" mode=\"csv\" outFile=\"liste.csv\"/>");
		assertEquals("z;z\n", read("alt.csv"));
		assertEquals(2, read("liste.csv").lines().count());
		// Deleting the file lets the assertion after the second run tell whether nur2025 wrote
		// again.
		Files.delete(dir.resolve("alt.csv"));

		// getParameter uses declaration order: index 0 is jahr and index 1 is max.
		job.getParameter(0).setVal("2026");
		job.getParameter(1).setVal("3");
		job.cleanUp();
		// The data folder is set again after cleanUp, before the same job object is started a
		// second time.
		job.setDataDir(dir.toString());
		start(job);

		assertTrue(job.isStatusReady(), job.getError());
		assertEquals("x;y\n", read("bericht_2026.csv"));
		assertFalse(Files.exists(dir.resolve("alt.csv")), "the command whose condition is now false wrote nothing");
		// The maxFetchedRows template is evaluated again, so the new max of 3 gives three lines.
		assertEquals(3, read("liste.csv").lines().count());
	}

	@Test
	void commandsRunTheirMakroTextWithParametersAndMacros() throws Exception {
		// cmdCode is a template. The Tabelle macro supplies the table name and min_betrag the
		// limit, and getCmd then holds the rendered SQL.
		SqlJob job = run("<Parameter id=\"min_betrag\" val=\"10\"/><Macro id=\"tabelle\" body=\"kunde\"/>" + FILL
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmdCode=\"select id, name from &lt;@tabelle/&gt; where betrag &gt; ${min_betrag}\"><predecessors ref=\"fill\"/>"
				+ "<ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command><Output id=\"csv\" mode=\"csv\" outFile=\"out.csv\"/>");

		assertFalse(job.isStatusReady_error(), job.getError());
		assertEquals("select id, name from kunde where betrag > 10", job.findCommandById("query").getCmd());
		// Only the amount 12.50 exceeds 10, and 7.25 does not, so a single row remains.
		assertEquals("1;M\u00fcller\n", read("out.csv"));
	}

	@Test
	void queryOnAMissingConnectionEndsInError() throws Exception {
		// No connection with id "fehlt" exists in the Preferences set up before the test.
		SqlJob job = run("<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"fehlt\" cmd=\"select 1 from sysibm.sysdummy1\"/>");

		assertTrue(job.isStatusReady_error());
		assertTrue(job.getError().contains("fehlt"), job.getError());
		Command query = job.findCommandById("query");
		// The failed command still reaches the ready state, so the job ends, and start finds no
		// remaining commands.
		assertTrue(query.getCommandJob().isStatusReady());
	}

	@Test
	void failingSqlEndsInErrorWithTheMessage() throws Exception {
		SqlJob job = run("<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select * from gibtsnicht\"/>");

		assertTrue(job.isStatusReady_error());
		// Derby upper-cases unquoted identifiers, so the message names the table in capitals.
		assertTrue(job.getError().contains("GIBTSNICHT"), job.getError());
	}

	@Test
	void officeExportersWriteTheirFiles() throws Exception {
		// Both text templates carry the marker @kunden@, which the startCell of the word and
		// powerpoint exports points at. The rows replace the marker, with a space between the
		// columns.
		Files.writeString(dir.resolve("vorlage.txt"), "Kunden:\n@kunden@\nEnde\n");
		Files.writeString(dir.resolve("folien.txt"), "=== slide ===\n--- shape ---\nKunden @kunden@\n");
		SqlJob job = run(FILL
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select id, name from kunde order by id\"><predecessors ref=\"fill\"/>"
				+ "<ExportData outputRef=\"excel\" startCell=\"B2\"/><ExportData outputRef=\"word\" startCell=\"@kunden@\"/><ExportData outputRef=\"ppt\" startCell=\"@kunden@\"/></Command>"
				+ "<Output id=\"excel\" mode=\"zoom\" outFile=\"com.xls\"/><Output id=\"word\" mode=\"word\" outFile=\"brief.txt\" templateFile=\"vorlage.txt\"/>"
				+ "<Output id=\"ppt\" mode=\"powerpoint\" outFile=\"folien_aus.txt\" templateFile=\"folien.txt\"/>");

		assertEquals("", job.getError());
		assertEquals("Kunden:\nID NAME\n1 M\u00fcller\n2 Schmidt\nEnde\n", read("brief.txt").replace("\r", ""));
		assertTrue(read("folien_aus.txt").replace("\r", "").contains("Kunden 1 M\u00fcller\n2 Schmidt"));
		try (Workbook workbook = WorkbookFactory.create(new FileInputStream(dir.resolve("com.xls").toFile()))) {
			Sheet sheet = workbook.getSheet("query");
			// DataFormatter returns a cell as its displayed text, so the numeric ID 2 compares as
			// "2".
			DataFormatter text = new DataFormatter();
			assertEquals("NAME", text.formatCellValue(sheet.getRow(0).getCell(2)));
			assertEquals("M\u00fcller", text.formatCellValue(sheet.getRow(1).getCell(2)));
			assertEquals("2", text.formatCellValue(sheet.getRow(2).getCell(1)));
		}
	}

	@Test
	void valuesWithLineBreaksStayOneRowAndTemplatesReachTheDatabase() throws Exception {
		// The entity &#10; puts a real line feed inside the second name.
		SqlJob job = run(FILL.replace("(2, 'Schmidt', 7.25)", "(2, 'zwei&#10;Zeilen', 7.25)")
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"select id, name from kunde order by id\"><predecessors ref=\"fill\"/>"
				+ "<ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"${api.directsql('db', 'values (1, 2), (3, 4)')?replace(';', '_')?replace('&#10;', '-')}.csv\"/>");

		assertEquals("", job.getError());
		// The line feed inside the value is written as backslash-n, so each record stays on one
		// line of the file.
		assertEquals("1;M\u00fcller\n2;zwei\\nZeilen\n", read("1_2-3_4.csv"));
		// getResult holds the same lines as the file, but without a line feed after the last row.
		assertEquals("1;M\u00fcller\n2;zwei\\nZeilen", job.findCommandById("query").getResult());
	}

	@Test
	void parameterFileSetsTheValuesAndTheLogFileGetsTheJobsLines() throws Exception {
		Files.writeString(dir.resolve("werte.xml"), "<ParameterValues><ParameterValue id=\"monat\" val=\"2027_01\"/></ParameterValues>");
		// The parameter file overrides monat's val. Fill runs only when monat equals the file's
		// value, so rows in the table prove that the file was applied. exportLog and runname make
		// the run write lauf.log into the data folder.
		SqlJob job = run(" paramFile=\"werte.xml\" exportLog=\"true\" runname=\"lauf\"",
				"<Parameter id=\"monat\" val=\"2026_12\"/>" + FILL.replace("<Command ", "<Command execCond=\"${(monat == '2027_01')?c}\" "));

		assertEquals("", job.getError());
		assertEquals(List.of("1|M\u00fcller", "2|Schmidt"), rows("select id, name from kunde order by id"));
		String log = read("lauf.log");
		assertTrue(log.contains(" I CON ") && log.contains(" Verbindung db ge\u00f6ffnet"), log);
	}

	@Test
	void templateThatFailsFallsBackAndReportsTheError() throws Exception {
		// Two templates fail: cmdCode uses the undefined fehlt, and outFile uses the undefined
		// unbekannt.
		SqlJob job = run(" exportLog=\"true\" runname=\"lauf\"", "<Command id=\"text\" type=\"none\" cmd=\"x;y\">" + COLUMNS + "<ExportData outputRef=\"csv\" viewHeader=\"false\"/></Command>"
				+ "<Command id=\"makro\" type=\"none\" cmdCode=\"${fehlt}\"/><Output id=\"csv\" mode=\"csv\" outFile=\"${unbekannt}.csv\"/>");

		assertTrue(job.isStatusReady_error());
		// The error text lists both failures in order, separated by a line feed.
		assertTrue(job.getError().startsWith("Fehler im Template ${fehlt}") && job.getError().contains("\nFehler im Template ${unbekannt}.csv"), job.getError());
		assertTrue(read("lauf.log").contains("Fehler im Template ${fehlt}"), "the Makro text's error is in the run's log file");
		// The text command still writes its rows: the output whose file-name template failed goes
		// to out_csv.txt, a name that carries the output's id, csv.
		assertEquals("x;y\n", read("out_csv.txt"));
	}
}
