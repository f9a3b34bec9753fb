// Stand-in for Eclipse Zest's Graph widget (org.eclipse.zest.core.widgets): instead of drawing the
// graph it lists one item per node, then one "source -> destination" item per connection.
package org.eclipse.zest.core.widgets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class Graph extends Composite {

	private final Table table;
	private int nodeCount;

	public Graph(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		table = new Table(this, SWT.MULTI | SWT.FULL_SELECTION);
	}

	public GraphNode addNode(Object data, String text) {
		GraphNode node = new GraphNode(data, text);
		TableItem item = new TableItem(table, SWT.NONE, nodeCount++);
		item.setText(text);
		item.setData(node);
		return node;
	}

	public void addConnection(GraphNode source, GraphNode destination) {
		new TableItem(table, SWT.NONE).setText(source.text + " -> " + destination.text);
	}

	public void clear() {
		table.removeAll();
		nodeCount = 0;
	}

	/** The selected nodes (selected connection items are left out). */
	public List<GraphNode> getSelection() {
		List<GraphNode> selection = new ArrayList<>();
		for (TableItem item : table.getSelection()) {
			if (item.getData() instanceof GraphNode node) {
				selection.add(node);
			}
		}
		return selection;
	}

	public void setSelection(GraphNode[] nodes) {
		List<GraphNode> wanted = Arrays.asList(nodes);
		table.deselectAll();
		for (int i = 0; i < nodeCount; i++) {
			if (wanted.contains(table.getItem(i).getData())) {
				table.select(i);
			}
		}
		table.showSelection();
	}

	/** The node whose item is at x, y (list coordinates, as in mouse events), or null. */
	public GraphNode getNodeAt(int x, int y) {
		TableItem item = table.getItem(new Point(x, y));
		return item != null && item.getData() instanceof GraphNode node ? node : null;
	}

	public void addSelectionListener(SelectionListener listener) {
		table.addSelectionListener(listener);
	}

	// the list fills the graph and has the focus, so it gets the key and mouse events
	@Override
	public void addKeyListener(KeyListener listener) {
		table.addKeyListener(listener);
	}

	@Override
	public void addMouseListener(MouseListener listener) {
		table.addMouseListener(listener);
	}
}
