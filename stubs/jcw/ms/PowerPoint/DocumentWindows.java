// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the windows of a presentation; there is always exactly one.
package jcw.ms.PowerPoint;

import com.inzoom.comjni.ComJniException;

public class DocumentWindows {

	private final DocumentWindow window;

	DocumentWindows(DocumentWindow window) {
		this.window = window;
	}

	public DocumentWindow item(int index) {
		if (index != 1) {
			throw new ComJniException("no window " + index);
		}
		return window;
	}
}
