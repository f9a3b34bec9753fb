/*
 * Tab folder handler that passes a null job on each tab switch, so the page redraws its fields
 * from its own current values.
 */
package app.ui;

import com.torrirel.data.RunJob;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class TabSelectionListener extends SelectionAdapter {
  final ParameterPage panel;

  TabSelectionListener(ParameterPage panel) {
    this.panel = panel;
  }
  
  public void widgetSelected(SelectionEvent event) {
    this.panel.refreshFields((RunJob)null);
  }
}
