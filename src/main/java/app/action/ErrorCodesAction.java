// Action of the help menu: shows the help page fehlercodes.html (shipped as a resource next to HelpViewer).
package app.action;

import com.torrirel.help.HelpViewer;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class ErrorCodesAction extends Action {

	com.torrirel.TorriRelWindow window;

	public ErrorCodesAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Fehlercodes");
		setToolTipText("Bedeutung der Fehlernummern anzeigen");
		setImageDescriptor(ImageContainer.getImageDescriptor("errorcodes"));
	}

	public void run() {
		HelpViewer.getInstance().showResource(HelpViewer.class, "fehlercodes.html", "");
	}

}
