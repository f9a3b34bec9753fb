package app.jobview;

import java.util.Vector;

/**
 * Holder for the command Vector that CommandGraphViewer.setContent hands to the graph.
 */
public class CommandList {

	Vector items;
	/**
	 * @return Returns the items.
	 */
	public Vector getItems() {
		return items;
	}
	/**
	 * @param items The items to set.
	 */
	public void setItems(Vector items) {
		this.items = items;
	}
}
