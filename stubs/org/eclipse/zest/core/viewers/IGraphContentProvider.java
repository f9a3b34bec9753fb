// Stand-in for Eclipse Zest (org.eclipse.zest.core.viewers): the content provider of a GraphViewer.
// getElements(input) gives the edges; getSource/getDestination give the two node elements of an edge.
package org.eclipse.zest.core.viewers;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public interface IGraphContentProvider extends IStructuredContentProvider {

	Object getSource(Object edge);

	Object getDestination(Object edge);
}
