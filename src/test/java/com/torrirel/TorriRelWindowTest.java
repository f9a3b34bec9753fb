/*
 * Checks the editing path end to end: a job file with id "demo" and one command is written, the
 * program is started on it through WindowRunner, the id field is changed inside the UI thread, the
 * save action runs, and the reloaded file must carry the new id and still hold the command.
 */
package com.torrirel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.action.SaveJobAction;

import com.torrirel.data.SqlJob;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** the window opens on a job, the form edits it, Speichern writes it */
class TorriRelWindowTest {

	@TempDir
	Path dir;

	@Test
	void fieldChangedInTheFormIsSavedToTheFile() throws Exception {
		Path file = dir.resolve("job.sqj");
		Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SqlJob id=\"demo\"><Command id=\"eins\" type=\"none\" cmd=\"x\"/></SqlJob>");
		WindowRunner ui = new WindowRunner(file.toString());
		assertNotNull(ui.window, "the window opened");
		// The title joins the program name with the job's path; it is read through call because
		// SWT widgets may only be touched on their UI thread.
		assertEquals("TorriRel 1.01 - " + file, ui.call(() -> ui.window.getShell().getText()));

		ui.call(() -> {
			// The field is found by its current text, the job id from the file, so no other Text
			// control may show "demo" earlier in the tree.
			Text name = WindowRunner.find(ui.window.getShell(), Text.class, t -> t.getText().equals("demo"));
			name.setText("Umsatz");
			new SaveJobAction(ui.window).run();
			return null;
		});

		assertEquals("Umsatz", SqlJob.load(file.toString()).getId());
		assertTrue(Files.readString(file).contains("id=\"eins\""));
		// Disposes the shell directly, so the save question on closing never blocks the UI thread.
		ui.close();
	}
}
