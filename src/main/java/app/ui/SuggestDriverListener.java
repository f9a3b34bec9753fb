/*
 * Suggest button handler that builds a new DriverSuggestAction for the panel's window and the
 * panel on each click, and runs it at once.
 */
package app.ui;

import app.action.DriverSuggestAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SuggestDriverListener extends SelectionAdapter {
  final ConnectionPanel panel;

  SuggestDriverListener(ConnectionPanel panel) {
    this.panel = panel;
  }
  
  public void widgetSelected(SelectionEvent event) {
    DriverSuggestAction driverSuggestAction = new DriverSuggestAction(panel.window, panel);
    driverSuggestAction.run();
  }
}
