// Action "Bearbeiten": calls copy() on the control that has the focus (e.g. a text field).
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CopyAction extends Action {

	com.torrirel.TorriRelWindow window;

	public CopyAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Kopieren");
		setToolTipText("Markierten Text kopieren");
		setImageDescriptor(ImageContainer.getImageDescriptor("copy"));
	}

	public void run() {
		window.invokeOnFocusControl("copy");
	}

}
