// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): opens a presentation (a text file, see Presentation) or adds an empty one.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Presentations {

	Presentations() {
	}

	// readOnly, untitled and withWindow are ignored: a presentation always has its one window
	public Presentation open(String fileName, int readOnly, int untitled, int withWindow) {
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
		} catch (IOException | RuntimeException e) {
			throw new ComJniException("cannot open presentation " + fileName + ": " + e.getMessage(), e);
		}
		return new Presentation(text, fileName);
	}

	// a presentation without slides
	public Presentation add() {
		return new Presentation("", null);
	}

	public void release() {
	}
}
