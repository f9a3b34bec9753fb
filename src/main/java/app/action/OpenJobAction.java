// Action "Datei > Öffnen": loads a SQL job (.sqj) chosen in a file dialog.
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class OpenJobAction extends Action {

	com.torrirel.TorriRelWindow window;

	public OpenJobAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("\u00d6&ffnen...");
		setToolTipText("SQL Job \u00f6ffnen");
		setImageDescriptor(ImageContainer.getImageDescriptor("open"));
	}

	public void run() {
		window.collectErrors();
		// The view shows the file dialog and loads the chosen file; the steps below run even when
		// the dialog is cancelled, bringing model, directory and title in line with the job the
		// view holds.
		window.getJobView().showOpenDialog();
		window.getModel().setJob(window.getJob(), window);
		window.initDirectory();
		window.updateTitle();
	}

}
