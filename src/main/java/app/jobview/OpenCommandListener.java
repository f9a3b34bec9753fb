/*
 * Opens a CommandWindow for the command whose graph node is double-clicked. The provider maps the
 * selection to an index in the viewer's input, which then picks the Command; the shell and model
 * come from the viewer's window field.
 */
package app.jobview;

import app.ui.CommandWindow;

import com.torrirel.data.Command;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class OpenCommandListener implements IDoubleClickListener {

	final CommandGraphViewer graphViewer;
	final CommandGraphContentProvider provider;
	final CommandGraphViewer selfViewer;

	OpenCommandListener(CommandGraphViewer graphViewer,
			CommandGraphContentProvider provider, CommandGraphViewer selfViewer) {
		this.graphViewer = graphViewer;
		this.provider = provider;
		this.selfViewer = selfViewer;
	}

	public void doubleClick(DoubleClickEvent event) {

		int index = provider.getSelectedIndex(selfViewer);

		// No node is selected, or the selected node's data isn't in the input.
		if (index == -1) {
			return;
		}
		Command cmd = (Command) ((Vector) graphViewer.getInput()).get(index);

		new CommandWindow(graphViewer.window.getShell(),
				graphViewer.window, cmd,
				graphViewer.window.getModel()).open();

	}
}
