// Stand-in for the Office COM bridge (jcw.ms.Word): opens a document (its text read as UTF-8) or adds an empty one.
package jcw.ms.Word;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.Variant;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Documents {

	private final Selection selection;

	Documents(Selection selection) {
		this.selection = selection;
	}

	// args[0] is the file name; the other optional arguments are ignored
	public Document open(Variant[] args) {
		String fileName = args[0].toString();
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			throw new ComJniException("cannot open document " + fileName + ": " + e.getMessage(), e);
		}
		Document document = new Document(text, fileName);
		selection.moveTo(document);
		return document;
	}

	public Document add() {
		Document document = new Document("", null);
		selection.moveTo(document);
		return document;
	}

	public void release() {
	}
}
