// Stand-in for Eclipse Zest's GraphViewer (org.eclipse.zest.core.viewers): a JFace structured viewer
// over a Graph control that lists one item per node (label-provider text) and one
// "source -> destination" item per edge. Layout algorithm and connection style are only recorded.
package org.eclipse.zest.core.viewers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.zest.core.widgets.Graph;
import org.eclipse.zest.core.widgets.GraphNode;
import org.eclipse.zest.layouts.LayoutAlgorithm;

/**
 * Rebuilds the Graph from the edges an IGraphContentProvider returns, making each endpoint node
 * once and labelling it through the label provider. Unlike Zest, any other content provider, such
 * as an IGraphEntityContentProvider, leaves the graph empty. Because no element has an item here,
 * updating one element leaves its label unchanged until a refresh.
 */
public class GraphViewer extends StructuredViewer {

	private final Graph graph;
	private final Map<Object, GraphNode> nodes = new LinkedHashMap<>();
	private LayoutAlgorithm layoutAlgorithm;
	private int connectionStyle;

	public GraphViewer(Composite parent, int style) {
		graph = new Graph(parent, style);
		hookControl(graph);
		graph.addSelectionListener(SelectionListener.widgetSelectedAdapter(
				e -> fireSelectionChanged(new SelectionChangedEvent(this, getSelection()))));
		// only a double-click on a node's item counts
		graph.addMouseListener(MouseListener.mouseDoubleClickAdapter(e -> {
			GraphNode node = graph.getNodeAt(e.x, e.y);
			if (node != null) {
				fireDoubleClick(new DoubleClickEvent(this, new StructuredSelection(node.getData())));
			}
		}));
	}

	public Graph getGraphControl() {
		return graph;
	}

	@Override
	public Control getControl() {
		return graph;
	}

	public void setLayoutAlgorithm(LayoutAlgorithm algorithm, boolean run) {
		layoutAlgorithm = algorithm;
	}

	public void setConnectionStyle(int style) {
		connectionStyle = style;
	}

	@Override
	protected void inputChanged(Object input, Object oldInput) {
		refresh();
	}

	@Override
	protected void internalRefresh(Object element) {
		graph.clear();
		nodes.clear();
		if (!(getContentProvider() instanceof IGraphContentProvider provider) || getInput() == null) {
			return;
		}
		for (Object edge : provider.getElements(getInput())) {
			GraphNode source = node(provider.getSource(edge));
			GraphNode destination = node(provider.getDestination(edge));
			if (source != null && destination != null) {
				graph.addConnection(source, destination);
			}
		}
	}

	private GraphNode node(Object element) {
		if (element == null) {
			return null;
		}
		GraphNode node = nodes.get(element);
		if (node == null) {
			node = graph.addNode(element, text(element));
			nodes.put(element, node);
		}
		return node;
	}

	private String text(Object element) {
		IBaseLabelProvider provider = getLabelProvider();
		String text = provider instanceof ILabelProvider labels ? labels.getText(element) : String.valueOf(element);
		return text == null ? "" : text;
	}

	@Override
	protected List getSelectionFromWidget() {
		List<Object> elements = new ArrayList<>();
		for (GraphNode node : graph.getSelection()) {
			elements.add(node.getData());
		}
		return elements;
	}

	@Override
	protected void setSelectionToWidget(List elements, boolean reveal) {
		List<GraphNode> selected = new ArrayList<>();
		if (elements != null) {
			for (Object element : elements) {
				if (nodes.containsKey(element)) {
					selected.add(nodes.get(element));
				}
			}
		}
		graph.setSelection(selected.toArray(new GraphNode[0]));
	}

	// all nodes are items of one list; selecting scrolls to them
	@Override
	public void reveal(Object element) {
	}

	@Override
	protected Widget doFindInputItem(Object element) {
		return equals(element, getRoot()) ? graph : null;
	}

	// nodes are no SWT items here; a refresh rebuilds the whole list
	@Override
	protected Widget doFindItem(Object element) {
		return null;
	}

	@Override
	protected void doUpdateItem(Widget item, Object element, boolean fullMap) {
	}
}
