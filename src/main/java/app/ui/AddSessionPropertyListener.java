/*
 * Button handler that has the panel's session property provider add an entry to the viewer's
 * current input vector, then refreshes the table so the new row appears.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddSessionPropertyListener extends SelectionAdapter {
  final ConnectionPanel panel;

  AddSessionPropertyListener(ConnectionPanel panel) {
    this.panel = panel;
  }
  
  public void widgetSelected(SelectionEvent event) {
    panel.sessionProvider.addItem(this.panel.window, (Vector) panel.sessionViewer.getInput(), panel.sessionViewer, this.panel.listener);
    panel.sessionViewer.refresh();
  }
}
