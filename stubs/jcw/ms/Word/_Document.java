// Stand-in for the Office COM bridge (jcw.ms.Word): a document, held as plain text and saved as a UTF-8 text file.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class _Document {

	final StringBuilder text;
	private String path;

	_Document(String text, String path) {
		this.text = new StringBuilder(text);
		this.path = path;
	}

	public void save() {
		if (path == null) {
			throw new ComJniException("the document has no file name yet");
		}
		write(path);
	}

	// args[0] is the file name; the other optional arguments are ignored
	public void saveAs(Variant[] args) {
		String fileName = args[0].toString();
		write(fileName);
		path = fileName;
	}

	// plain text has no bookmarks, embedded objects or tables
	public Bookmarks getBookmarks() {
		return new Bookmarks();
	}

	public InlineShapes getInlineShapes() {
		return new InlineShapes();
	}

	public Tables getTables() {
		return new Tables();
	}

	public TablesOfContents getTablesOfContents() {
		return new TablesOfContents();
	}

	// the text stays as last saved
	public void close() {
	}

	public void release() {
	}

	private void write(String fileName) {
		try {
			Files.write(Paths.get(fileName), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			throw new ComJniException("cannot save document " + fileName + ": " + e.getMessage(), e);
		}
	}
}
