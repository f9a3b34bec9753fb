// Stand-in for Eclipse Zest (org.eclipse.zest.core.widgets): a node of the stand-in Graph,
// holding its model element (getData) and its label text.
package org.eclipse.zest.core.widgets;

public class GraphNode {

	private final Object data;
	final String text;

	GraphNode(Object data, String text) {
		this.data = data;
		this.text = text;
	}

	public Object getData() {
		return data;
	}
}
