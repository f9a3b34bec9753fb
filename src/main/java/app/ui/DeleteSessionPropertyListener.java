/*
 * Button handler that has the panel's session property provider remove an entry from the viewer's
 * current input vector, then refreshes the table.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DeleteSessionPropertyListener extends SelectionAdapter {
  final ConnectionPanel panel;

  DeleteSessionPropertyListener(ConnectionPanel panel) {
    this.panel = panel;
  }
  
  public void widgetSelected(SelectionEvent event) {
    panel.sessionProvider.removeItem(this.panel.window, (Vector) panel.sessionViewer.getInput(), panel.sessionViewer, this.panel.listener);
    panel.sessionViewer.refresh();
  }
}
