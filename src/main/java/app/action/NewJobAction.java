// Action "Datei > Neu": starts a new, empty SQL job (the file manager asks first whether to save the open one).
package app.action;

import com.torrirel.data.SqlJob;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class NewJobAction extends Action {

	com.torrirel.TorriRelWindow window;

	public NewJobAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Neu");
		setToolTipText("Neuen SQL Job anlegen");
		setImageDescriptor(ImageContainer.getImageDescriptor("new"));
	}

	public void run() {
		window.collectErrors();
		window.getJobView().newJob(new SqlJob());
		window.getModel().setJob(window.getJob(), window);
		window.initDirectory();
		window.updateTitle();
	}

}
