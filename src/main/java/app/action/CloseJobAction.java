// Action "Datei > Schließen": closes the job (the file manager asks whether to save changes).
package app.action;

import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class CloseJobAction extends Action {

	com.torrirel.TorriRelWindow window;

	public CloseJobAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("S&chlie\u00dfen");
		setToolTipText("SQL Job schlie\u00dfen");
		setImageDescriptor(ImageContainer.getImageDescriptor("close"));
	}

	public void run() {
		window.collectErrors();
		// The status line changes only when the user agreed to close; otherwise the job stays
		// open.
		if (window.getJobView().confirmClose()) {
			window.setStatus("Der SQL Job wurde geschlossen.");
		}
		// Runs in both cases, so the model and the title always follow whatever job the view now
		// holds.
		window.getModel().setJob(window.getJob(), window);
		window.updateTitle();
	}

}
