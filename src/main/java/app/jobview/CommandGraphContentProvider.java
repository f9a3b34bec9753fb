/*
 * Turns the graph viewer's input, a Vector of Command objects, into CommandEdge elements and gives
 * the Zest viewer each edge's endpoints through getSource and getDestination. Edges come from each
 * command job's predecessor list, so the graph shows which commands follow which. getSelectedIndex
 * works the other way, mapping the first selected graph node back to its position in the input
 * Vector.
 */
package app.jobview;

import com.torrirel.data.Command;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.zest.core.viewers.GraphViewer;
import org.eclipse.zest.core.viewers.IGraphContentProvider;
import org.eclipse.zest.core.widgets.GraphNode;

public class CommandGraphContentProvider implements IGraphContentProvider {

	/* (non-Javadoc)
	 * @see org.eclipse.zest.core.viewers.IGraphContentProvider#getDestination(java.lang.Object)
	 */
	public Object getDestination(Object o) {
		CommandEdge edge = (CommandEdge)o;
		return edge.getDestination();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.zest.core.viewers.IGraphContentProvider#getSource(java.lang.Object)
	 */
	public Object getSource(Object o) {
		CommandEdge edge = (CommandEdge)o;
		return edge.getSource();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}
	
	/**
	 * Compares by identity, so the node's data must be the very Command object held in the input;
	 * returns -1 when nothing is selected or nothing matches.
	 */
	public int getSelectedIndex(GraphViewer viewer) {
		Vector commands = (Vector)viewer.getInput();
		List selection = viewer.getGraphControl().getSelection();
		if (selection.size() == 0) return -1;
		for (int i = 0; i < commands.size(); i ++ ) {
			if (commands.get(i) == (( GraphNode) selection.get(0)).getData()) {
				return i;
			}
		}
		return -1;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.zest.core.viewers.IGraphContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object o) {
		try {
			if (o instanceof Vector) {
				Vector commands = (Vector)o;
				Vector edges = new Vector();
				// A lone command gets one edge with a null source, even without a job, so it still
				// appears as a node.
				if ( commands.size() == 1 ) {
					Command command = (Command)commands.get(0);
					edges.add(new CommandEdge(null, command));
				} else {
					for (int i = 0; i < commands.size(); i ++ ) {
						Command command = (Command)commands.get(i);
						// With two or more commands, a command whose job is null gets no edge. For
						// example, A with no predecessors and B after A give edges (null, A) and
						// (A, B).
						if (command.getCommandJob() != null) {
							Vector predecessors = command.getCommandJob().getPredecessors();
							if (predecessors.size() == 0) {
								edges.add(new CommandEdge(null, command));	
							} else {
								for (int j = 0; j < predecessors.size(); j ++ ) {
									edges.add(new CommandEdge((Command)predecessors.get(j), command));
								}
							}
						}
					}
				}
				return edges.toArray();
			}
		} catch (Exception ex) {
			// Any failure while building edges is printed and falls through to the empty result,
			// as does input that isn't a Vector.
			ex.printStackTrace();
		}
		return new Command[0];
	}
}
