// Action "Hilfe > Impressum": shows the program name and version in the about dialog.
package app.action;

import app.ui.AboutDialog;

import com.torrirel.AppVersion;
import com.torrirel.data.HelpAbout;
import com.torrirel.image.ImageContainer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * The constructor keeps the window only for run(), which needs its shell as the dialog parent and
 * its model.
 */
public class AboutAction extends Action {

	com.torrirel.TorriRelWindow window;

	public AboutAction(ApplicationWindow window) {
		// The cast fails with a ClassCastException for any ApplicationWindow that is not a
		// TorriRelWindow.
		this.window = (com.torrirel.TorriRelWindow) window;
		setText("&Impressum");
		setToolTipText("\u00dcber TorriRel");
		setImageDescriptor(ImageContainer.getImageDescriptor("about"));
	}

	public void run() {
		HelpAbout about = new HelpAbout();
		// The about text is a small HTML page with the program name as heading and the version in
		// a paragraph.
		about.setAbout("<html><body><h2>TorriRel</h2><p>Version " + AppVersion.version + "</p></body></html>");
		new AboutDialog(window.getShell(), window, about, window.getModel()).open();
	}

}
