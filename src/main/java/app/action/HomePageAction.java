// Action "Hilfe > Homepage": shows the program's website (the URL of the "TorriRel Website" shortcut, see RegistryInfo).
package app.action;

import com.torrirel.help.HelpViewer;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class HomePageAction extends Action {

	com.torrirel.TorriRelWindow window;

	public HomePageAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Homepage");
		setToolTipText("TorriRel im Internet");
		setImageDescriptor(ImageContainer.getImageDescriptor("homepage"));
	}

	public void run() {
		HelpViewer.getInstance().showUrl("http://www.vendor-site.example");
	}

}
