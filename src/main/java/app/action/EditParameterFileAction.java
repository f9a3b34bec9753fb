// Action "Parameter > Parameterdatei": edits the values in the job's parameter file (XML, written as UTF-8).
package app.action;

import app.persistence.ParameterValuesSerializer;
import app.ui.ParameterValuesDialog;

import com.torrirel.data.ParameterValues;
import com.torrirel.data.SqlJob;
import com.torrirel.image.ImageContainer;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class EditParameterFileAction extends Action {

	com.torrirel.TorriRelWindow window;

	public EditParameterFileAction(ApplicationWindow window) {
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("Parameter&datei bearbeiten...");
		setToolTipText("Werte der Parameterdatei bearbeiten");
		setImageDescriptor(ImageContainer.getImageDescriptor("parameterfile"));
	}

	public void run() {
		window.collectErrors();
		SqlJob job = window.getJob();
		if (job == null) return;
		File file = job.getParamFile();
		// A missing or empty path in the job is reported instead of opening an empty dialog.
		if (file == null || file.getPath().equals("")) {
			showError("Im SQL Job ist keine Parameterdatei angegeben.");
			return;
		}
		// A relative path is resolved against the window's directory, e.g. params.xml with
		// directory C:\jobs becomes C:\jobs\params.xml.
		if (!file.isAbsolute()) file = new File(window.getDirectory(), file.getPath());

		ParameterValuesSerializer serializer = new ParameterValuesSerializer();
		ParameterValues values = new ParameterValues();
		// When the file does not exist yet, the dialog starts with empty values and OK creates the
		// file.
		if (file.exists()) {
			try {
				// Any failure while reading ends the action with a message, so a file that cannot
				// be read is never overwritten by the dialog's values.
				values = (ParameterValues) serializer.load(file.getPath(), ParameterValues.class, window.getModel());
			} catch (Exception e) {
				showError("Die Parameterdatei " + file + " kann nicht gelesen werden:\n" + e.getLocalizedMessage());
				return;
			}
		}

		ParameterValuesDialog dlg = new ParameterValuesDialog(window.getShell(), window, values, window.getModel());
		// The dialog changes the values object itself; only OK writes it, so cancelling leaves the
		// file untouched.
		if (dlg.open() == ApplicationWindow.OK) {
			try {
				// The file is always written as UTF-8, whatever encoding it had before.
				serializer.save(values, file.getPath(), StandardCharsets.UTF_8);
			} catch (Exception e) {
				showError("Die Parameterdatei " + file + " kann nicht gespeichert werden:\n" + e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Shows a modal error box with the title "Parameterdatei"; open() returns once the user
	 * presses OK.
	 */
	private void showError(String message) {
		MessageBox mb = new MessageBox(window.getShell(), SWT.OK | SWT.ICON_ERROR);
		mb.setText("Parameterdatei");
		mb.setMessage(message);
		mb.open();
	}

}
