// Action "Datei > Beenden": closes the window (TorriRelWindow.close() asks whether to save the job).
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class ExitAction extends Action {

	com.torrirel.TorriRelWindow window;

	public ExitAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Beenden");
		setToolTipText("TorriRel beenden");
		setImageDescriptor(ImageContainer.getImageDescriptor("exit"));
	}

	public void run() {
		window.close();
	}

}
