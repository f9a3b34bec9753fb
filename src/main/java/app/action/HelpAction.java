// Action of the help menu: shows the help page hilfe.html (shipped as a resource next to HelpViewer).
package app.action;

import com.torrirel.help.HelpViewer;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class HelpAction extends Action {

	com.torrirel.TorriRelWindow window;

	public HelpAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Hilfe");
		setToolTipText("Hilfe zu TorriRel anzeigen");
		setImageDescriptor(ImageContainer.getImageDescriptor("help"));
	}

	public void run() {
		HelpViewer.getInstance().showResource(HelpViewer.class, "hilfe.html", "");
	}

}
