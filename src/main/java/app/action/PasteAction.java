// Action "Bearbeiten": calls paste() on the control that has the focus (e.g. a text field).
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class PasteAction extends Action {

	com.torrirel.TorriRelWindow window;

	public PasteAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Einf\u00fcgen");
		setToolTipText("Text aus der Zwischenablage einf\u00fcgen");
		setImageDescriptor(ImageContainer.getImageDescriptor("paste"));
	}

	public void run() {
		window.invokeOnFocusControl("paste");
	}

}
