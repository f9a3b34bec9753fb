// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): a presentation, its slides' text boxes, kept in a UTF-8
// text file. A line "=== slide ===" starts a slide, a line "--- shape ---" starts a text box on it; the lines after
// it are the box's text. Text before any marker is the first box of the first slide.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Presentation {

	static final String SLIDE = "=== slide ===";
	static final String SHAPE = "--- shape ---";

	final List<Slide> slides = new ArrayList<>();
	private final DocumentWindow window = new DocumentWindow(this);
	private String path;

	Presentation(String text, String path) {
		this.path = path;
		List<String> lines = new ArrayList<>(Arrays.asList(text.split("\n", -1)));
		// the file's last line break
		if (lines.get(lines.size() - 1).isEmpty()) {
			lines.remove(lines.size() - 1);
		}
		Slide slide = null;
		List<String> box = null;
		for (String line : lines) {
			String marker = line.strip();
			if (marker.equals(SLIDE) || marker.equals(SHAPE)) {
				addBox(slide, box);
				box = null;
				if (marker.equals(SLIDE) || slide == null) {
					slide = new Slide();
					slides.add(slide);
				}
				if (marker.equals(SHAPE)) {
					box = new ArrayList<>();
				}
			} else {
				if (slide == null) {
					slide = new Slide();
					slides.add(slide);
				}
				if (box == null) {
					box = new ArrayList<>();
				}
				box.add(line);
			}
		}
		addBox(slide, box);
	}

	private static void addBox(Slide slide, List<String> box) {
		if (box != null) {
			slide.shapes.add(new Shape(String.join("\n", box)));
		}
	}

	public DocumentWindows getWindows() {
		return new DocumentWindows(window);
	}

	public Slides getSlides() {
		return new Slides(this);
	}

	public void save() {
		if (path == null) {
			throw new ComJniException("the presentation has no file name yet");
		}
		write(path);
	}

	/**
	 * Always writes the text form, whatever the file name, where PowerPoint writes a presentation
	 * file.
	 */
	public void saveAs(String fileName) {
		write(fileName);
		path = fileName;
	}

	/**
	 * Nothing is closed here and the object stays usable, unlike PowerPoint's Close.
	 */
	public void close() {
	}

	public void release() {
	}

	private void write(String fileName) {
		StringBuilder out = new StringBuilder();
		for (Slide slide : slides) {
			out.append(SLIDE).append('\n');
			for (Shape shape : slide.shapes) {
				out.append(SHAPE).append('\n').append(shape.text).append('\n');
			}
		}
		try {
			Files.write(Paths.get(fileName), out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			throw new ComJniException("cannot save presentation " + fileName + ": " + e.getMessage(), e);
		}
	}
}
