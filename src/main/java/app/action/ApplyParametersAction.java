// Button "Alle Übertragen" of the parameter values editor: takes over every job parameter (id and value) into the edited values.
package app.action;

import app.ui.ParameterValuesEditor;

import com.torrirel.data.Parameter;
import com.torrirel.data.ParameterValues;
import com.torrirel.data.SqlJob;
import com.torrirel.image.ImageContainer;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class ApplyParametersAction extends Action {

	com.torrirel.TorriRelWindow window;

	/**
	 * The editor is both the source and the target of run(): its fields are read, merged with the
	 * job's parameters and written back.
	 */
	ParameterValuesEditor editor;

	public ApplyParametersAction(ApplicationWindow window, ParameterValuesEditor editor) {
		this.window = (com.torrirel.TorriRelWindow) window;
		this.editor = editor;
		setText("Alle \u00fcbertragen");
		setImageDescriptor(ImageContainer.getImageDescriptor("parameter"));
	}

	public void run() {
		SqlJob job = window.getJob();
		// Without an open job there is nothing to take over, so the editor stays as it is.
		if (job == null) return;
		ParameterValues values = new ParameterValues();
		// Starting from the editor's current entries keeps values whose ids no job parameter has;
		// the fresh Vector passed in is dropped afterwards.
		editor.readFields(values, window.getModel(), new Vector());
		for (int i = 0; i < job.getParameterCount(); i++) {
			Parameter p = job.getParameter(i);
			// The entry for the parameter's id is looked up (or created) and its value
			// overwritten, so an id already in the editor gets the job's value rather than a
			// second entry.
			values.findOrCreateParameterValueByKey(true, p.getId()).setVal(p.getVal());
		}
		// Writes the merged values back so the editor shows them.
		editor.fillFields(values, window.getModel());
	}

}
