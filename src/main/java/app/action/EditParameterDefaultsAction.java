// Action "Parameter > Vorgabewerte": edits the values of the job's parameters in the parameter values dialog.
package app.action;

import app.jobview.ParameterItem;
import app.ui.ParameterValuesGuiDialog;

import com.torrirel.data.Parameter;
import com.torrirel.data.ParameterValuesGui;
import com.torrirel.data.SqlJob;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class EditParameterDefaultsAction extends Action {

	com.torrirel.TorriRelWindow window;

	public EditParameterDefaultsAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Vorgabewerte bearbeiten...");
		setToolTipText("Vorgabewerte der Parameter bearbeiten");
		setImageDescriptor(ImageContainer.getImageDescriptor("parameter"));
	}

	/**
	 * Values reach the job only when the dialog ends with OK; on cancel the job stays untouched.
	 */
	public void run() {
		window.collectErrors();
		SqlJob job = window.getJob();
		// Without an open job there is nothing to edit.
		if (job == null) return;

		// the dialog edits copies (ParameterItem) of the job's parameters
		ParameterValuesGui gui = new ParameterValuesGui();
		for (int i = 0; i < job.getParameterCount(); i++) {
			ParameterItem item = new ParameterItem();
			Parameter.copy(job.getParameter(i), item);
			gui.addParameterEdit(item);
		}

		ParameterValuesGuiDialog dlg = new ParameterValuesGuiDialog(window.getShell(), window, gui, window.getModel());
		// Values are written back by index up to the shorter of both lists, so differing counts
		// never go out of bounds.
		if (dlg.open() == ApplicationWindow.OK) {
			// the dialog only changes the values, the list keeps its order
			for (int i = 0; i < gui.getParameterEditCount() && i < job.getParameterCount(); i++) {
				job.getParameter(i).setVal(gui.getParameterEdit(i).getVal());
			}
			// Runs only after OK, once the new values are in the job.
			window.updateTitle();
		}
	}

}
