// Action "Bearbeiten": calls cut() on the control that has the focus (e.g. a text field).
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CutAction extends Action {

	com.torrirel.TorriRelWindow window;

	public CutAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Ausschneiden");
		setToolTipText("Markierten Text ausschneiden");
		setImageDescriptor(ImageContainer.getImageDescriptor("cut"));
	}

	public void run() {
		window.invokeOnFocusControl("cut");
	}

}
