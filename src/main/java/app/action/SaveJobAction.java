// Action "Datei > Speichern": saves the job to its file (a job without a file goes through "Speichern unter").
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class SaveJobAction extends Action {

	com.torrirel.TorriRelWindow window;

	public SaveJobAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Speichern");
		setToolTipText("SQL Job speichern");
		setImageDescriptor(ImageContainer.getImageDescriptor("save"));
	}

	public void run() {
		window.collectErrors();
		String before = window.getFileName();
		window.getJobView().saveJob();
		window.getModel().setJob(window.getJob(), window);
		if (!before.equals(window.getFileName())) window.initDirectory();
		window.updateTitle();
	}

}
