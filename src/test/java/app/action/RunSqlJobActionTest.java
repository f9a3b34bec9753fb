/*
 * Runs a job end to end through the run action. Each test writes two files into a temporary
 * folder: a preferences file that defines one embedded Derby connection, and a job whose query
 * command depends on a fill command and exports to a CSV output. The test then opens the window on
 * the job, runs the action on the UI thread and waits for the job's final status. Finally it
 * checks the output file, the job's error text and the tables of the job dialog.
 */
package app.action;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrirel.WindowRunner;
import com.torrirel.data.Command;
import com.torrirel.data.SqlJob;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Aktionen > Ausführen on a job whose connections come from preferences.xml beside it */
class RunSqlJobActionTest {

	@TempDir
	Path dir;

	WindowRunner start(String query) throws Exception {
		// The Derby database is placed inside the temporary folder and is created on first
		// connect, so every test starts with an empty database.
		Files.writeString(dir.resolve("preferences.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Preferences><SqlConnection id=\"db\" maxConnections=\"2\""
				+ " driver=\"org.apache.derby.jdbc.EmbeddedDriver\" url=\"jdbc:derby:" + dir.resolve("db") + ";create=true\"/></Preferences>");
		Path file = dir.resolve("job.sqj");
		// Each "&#10;" is a line feed inside the attribute, so fill holds two statements separated
		// by a "/" line. The query text is spliced into the attribute raw, so it must contain no
		// double quote, "<" or "&".
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SqlJob id=\"demo\">"
				+ "<Command id=\"fill\" type=\"sqlexec\" sqlConnection=\"db\" cmd=\"create table kunde (id int, name varchar(20))&#10;/&#10;insert into kunde values (1, 'Anna'), (2, 'Bernd')\"/>"
				+ "<Command id=\"query\" type=\"sqlquery\" sqlConnection=\"db\" cmd=\"" + query + "\"><predecessors ref=\"fill\"/><ExportData outputRef=\"csv\"/></Command>"
				+ "<Output id=\"csv\" mode=\"csv\" outFile=\"out.csv\"/></SqlJob>");
		return new WindowRunner(file.toString());
	}

	/** runs the action and waits for the job's end; the job dialog's shell */
	Shell run(WindowRunner ui) throws Exception {
		// The action has to run on the UI thread. The lambda returns null only because call
		// expects a result.
		ui.call(() -> {
			new RunSqlJobAction(ui.window).run();
			return null;
		});
		// The wait also ends on an error status, so the failing-SQL test gets past this point.
		ui.waitFor(() -> ui.window.getJob().isStatusReady() || ui.window.getJob().isStatusReady_error());
		Thread.sleep(1500); // the monitor's last update
		return ui.call(() -> {
			// The job dialog is found by its "Job" title. If no shell has that title, the result
			// is null and the later searches fail.
			for (Shell shell : ui.window.getShell().getDisplay().getShells())
				if (shell.getText().equals("Job")) return shell;
			return null;
		});
	}

	@Test
	void runWritesTheOutputAndShowsTheRun() throws Exception {
		WindowRunner ui = start("select id, name from kunde order by id");
		// The connection list comes only from the preferences file written beside the job, so "db"
		// is its single value.
		assertArrayEquals(new String[] { "db" }, Command.getSqlConnectionValues());
		Shell jobDialog = run(ui);
		SqlJob job = ui.window.getJob();

		assertTrue(job.isStatusReady(), job.getError());
		// Derby stores unquoted identifiers in upper case, so the CSV header reads "ID;NAME".
		// Fields are separated by ";" and rows end with "\n".
		assertEquals("ID;NAME\n1;Anna\n2;Bernd\n", Files.readString(dir.resolve("out.csv")));
		int logLines = ui.call(() -> WindowRunner.find(jobDialog, Table.class, t -> t.getColumnCount() == 3).getItemCount());
		assertTrue(logLines >= 3, "connection opened, file saved, connection closed: " + logLines);
		String graph = ui.call(() -> {
			// The graph table is the one with no columns that holds rows. It lists each command,
			// then each dependency as "a -> b".
			Table table = WindowRunner.find(jobDialog, Table.class, t -> t.getColumnCount() == 0 && t.getItemCount() > 0);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < table.getItemCount(); i++) text.append(table.getItem(i).getText()).append('\n');
			return text.toString();
		});
		assertEquals("fill\nquery\nfill -> query\n", graph);
		ui.close();
	}

	@Test
	void failingSqlEndsInErrorShownOnTheErrorTab() throws Exception {
		WindowRunner ui = start("select * from gibtsnicht");
		Shell jobDialog = run(ui);

		assertTrue(ui.window.getJob().isStatusReady_error());
		// Derby names the unknown table in upper case. That is why the error tab is found by
		// "GIBTSNICHT" and must equal the job's error text.
		String errorTab = ui.call(() -> WindowRunner.find(jobDialog, Text.class, t -> t.getText().contains("GIBTSNICHT")).getText());
		assertEquals(ui.window.getJob().getError(), errorTab);
		ui.close();
	}
}
