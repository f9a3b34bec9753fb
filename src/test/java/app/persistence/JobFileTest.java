/*
 * Saves job files and preferences, loads them back and checks that they are equal. The job round
 * trip is repeated for each of the three command formats. Before the objects are compared, the
 * loaded job's references are relinked to the first job's objects. A job saved in ASCII has to
 * write missing characters as references, and saved preferences must not show the password in
 * plain text but must still read it back unchanged.
 */
package app.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Command;
import com.torrirel.data.ExportData;
import com.torrirel.data.Preferences;
import com.torrirel.data.SQLConnection;
import com.torrirel.data.SQLSessionProperty;
import com.torrirel.data.SqlJob;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** job files and preferences written and read back */
class JobFileTest {

	@TempDir
	Path dir;

	/**
	 * The sample job covers a parameter with a selection, a macro, and a command whose text is
	 * element content with umlauts, line breaks, a "/" line and a tab. It also has a command with
	 * the text in an attribute, a predecessor, and an export to an output.
	 */
	static final String JOB = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<SqlJob id=\"Abrechnung\" encoding=\"UTF-8\" runname=\"lauf\">\n"
			+ "  <Parameter id=\"monat\" type=\"singlesel\" val=\"12\" label=\"Monat\"><ParameterSelection id=\"12\" label=\"Dezember\"/></Parameter>\n"
			+ "  <Macro id=\"kopf\" args=\"titel\"><body>-- ${titel}</body></Macro>\n"
			+ "  <Command id=\"laden\" type=\"sqlexec\" sqlConnection=\"db\">\n"
			+ "    <cmd>insert into t values ('Gr\u00fc\u00dfe')\n/\nupdate t set\n\ta = 1</cmd>\n"
			+ "    <ScanColumn id=\"NAME\" datatype=\"varchar\" precision=\"20\" columnPosition=\"1\"/>\n"
			+ "  </Command>\n"
			+ "  <Command id=\"lesen\" type=\"sqlquery\" cmd=\"select * from t\">\n"
			+ "    <predecessors ref=\"laden\"/>\n"
			+ "    <ExportData outputRef=\"datei\" sheet=\"Daten\"/>\n"
			+ "  </Command>\n"
			+ "  <Output id=\"datei\" mode=\"csv\" outFile=\"aus.csv\"/>\n"
			+ "</SqlJob>\n";

	@Test
	void handWrittenJobSurvivesSaveAndLoadInEveryCommandFormat() throws Exception {
		Path file = dir.resolve("job.sqj");
		Files.writeString(file, JOB);
		SqlJob first = SqlJob.load(file.toString());
		Command lesen = first.findCommandById("lesen");
		// Loading resolves the references to the very objects of the same job, so identity is
		// checked rather than equality.
		assertSame(first.findCommandById("laden"), lesen.getPredecessors().get(0));
		assertSame(first.findOutputById("datei"), ((ExportData) lesen.getExportData().get(0)).getOutputRef());
		// The element text must come back exactly, including the line breaks and the tab.
		assertEquals("insert into t values ('Gr\u00fc\u00dfe')\n/\nupdate t set\n\ta = 1", first.findCommandById("laden").getCmd());

		// Each command format from 0 to 2 is saved and reloaded. Only format 2 writes CDATA
		// sections.
		for (int cmdformat = 0; cmdformat < 3; cmdformat++) {
			first.setCmdformat(cmdformat);
			Path saved = dir.resolve("saved" + cmdformat + ".sqj");
			first.save(saved.toString());
			SqlJob second = SqlJob.load(saved.toString());
			// references point into the loaded job: link them to the first job's objects, as the program does for copies
			ActionStateUpdater model = new ActionStateUpdater();
			model.setJob(first, null);
			for (int i = 0; i < second.getCommandCount(); i++) {
				second.getCommand(i).updateReferences(model);
				for (Object export : second.getCommand(i).getExportData()) ((ExportData) export).updateReferences(model);
			}
			assertTrue(first.isequalObj(second), "cmdformat " + cmdformat);
			String text = Files.readString(saved);
			assertEquals(cmdformat == 2, text.contains("<![CDATA["), text);
		}
	}

	@Test
	void charactersTheEncodingLacksAreWrittenAsReferences() throws Exception {
		// Only the encoding attribute of the sample changes, to ASCII.
		SqlJob job = SqlJob.load(write(JOB.replace("encoding=\"UTF-8\" runname", "encoding=\"ASCII\" runname")));
		job.setDesc("Stra\u00dfe \u20ac");
		Path saved = dir.resolve("ascii.sqj");
		job.save(saved.toString());
		byte[] bytes = Files.readAllBytes(saved);
		// Java bytes are signed, so b >= 0 means every byte is below 0x80. The "ß" and "€" must
		// therefore have been written as character references.
		for (byte b : bytes) assertTrue(b >= 0, "only ASCII in the file");
		assertEquals("Stra\u00dfe \u20ac", SqlJob.load(saved.toString()).getDesc());
	}

	/**
	 * Writes the text to in.sqj in the temporary folder and returns that path for loading.
	 */
	String write(String text) throws Exception {
		Path file = dir.resolve("in.sqj");
		Files.writeString(file, text);
		return file.toString();
	}

	@Test
	void preferencesKeepTheirConnectionAndHideThePassword() throws Exception {
		Preferences preferences = new Preferences();
		SQLConnection connection = new SQLConnection();
		connection.setId("db");
		connection.setDriver("org.apache.derby.jdbc.EmbeddedDriver");
		connection.setUrl("jdbc:derby:db;create=true");
		connection.setUser("scott");
		// The password contains "&", "<" and "ä", so it has to pass through XML escaping as well
		// as the hiding checked below.
		connection.setPasswdCrypt("Geheim&<\u00e4>");
		connection.setMaxConnections(3);
		connection.addSessionProperty(new SQLSessionProperty("create", "true"));
		preferences.addSqlConnection(connection);
		Path file = dir.resolve("preferences.xml");
		preferences.save(file.toString());

		String text = Files.readString(file, StandardCharsets.UTF_8);
		assertFalse(text.contains("Geheim"), text);
		// The file is read back through PreferencesSerializer directly, and the result is cast to
		// Preferences.
		Preferences read = (Preferences) new PreferencesSerializer().load(file.toString(), Preferences.class, new ActionStateUpdater());
		assertTrue(preferences.isequalObj(read));
		assertEquals("Geheim&<\u00e4>", ((SQLConnection) read.getSqlConnection().get(0)).getPasswdCrypt());
	}
}
