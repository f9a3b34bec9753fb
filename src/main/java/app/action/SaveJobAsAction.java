// Action "Datei > Speichern unter": saves the job to a file chosen in a file dialog.
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class SaveJobAsAction extends Action {

	com.torrirel.TorriRelWindow window;

	public SaveJobAsAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("Speichern &unter...");
		setToolTipText("SQL Job unter neuem Namen speichern");
		setImageDescriptor(ImageContainer.getImageDescriptor("saveas"));
	}

	public void run() {
		window.collectErrors();
		window.getJobView().saveJobAs();
		window.getModel().setJob(window.getJob(), window);
		window.initDirectory();
		window.updateTitle();
	}

}
