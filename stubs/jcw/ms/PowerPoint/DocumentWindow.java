// Stand-in for the Office COM bridge (jcw.ms.PowerPoint): the window of a presentation.
package jcw.ms.PowerPoint;

public class DocumentWindow {

	private final Presentation presentation;

	DocumentWindow(Presentation presentation) {
		this.presentation = presentation;
	}

	/**
	 * Ignored; PowerPoint would switch the view.
	 */
	public void setViewType(int viewType) {
	}

	public Selection getSelection() {
		return new Selection(presentation);
	}

	public View getView() {
		return new View();
	}

	public void release() {
	}
}
