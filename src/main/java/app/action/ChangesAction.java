// Action of the help menu: shows the help page aenderungen.html (shipped as a resource next to HelpViewer).
package app.action;

import com.torrirel.help.HelpViewer;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class ChangesAction extends Action {

	com.torrirel.TorriRelWindow window;

	public ChangesAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("\u00c4&nderungen");
		setToolTipText("\u00c4nderungen der Versionen anzeigen");
		setImageDescriptor(ImageContainer.getImageDescriptor("changes"));
	}

	public void run() {
		HelpViewer.getInstance().showResource(HelpViewer.class, "aenderungen.html", "");
	}

}
