/*
 * Table double-click handler that has the panel's session property provider edit an entry of the
 * viewer's current input vector, then refreshes the table, like the edit button.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

class SessionPropertyDoubleClickListener implements IDoubleClickListener {
  final ConnectionPanel panel;

  SessionPropertyDoubleClickListener(ConnectionPanel panel) {
    this.panel = panel;
  }
  
  public void doubleClick(DoubleClickEvent e) {
    panel.sessionProvider.editItem(this.panel.window, (Vector) panel.sessionViewer.getInput(), panel.sessionViewer, this.panel.listener);
    panel.sessionViewer.refresh();
  }
}
