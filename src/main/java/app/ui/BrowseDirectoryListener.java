/*
 * Opens a directory chooser that starts at the path in the page's data directory field and writes
 * the chosen directory back into that field.
 */
package app.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;

class BrowseDirectoryListener extends SelectionAdapter {
  final ParameterPage owner;

  BrowseDirectoryListener(ParameterPage owner) {
    this.owner = owner;
  }
  
  public void widgetSelected(SelectionEvent event) {
    DirectoryDialog dialog = new DirectoryDialog(owner.getShell());
    dialog.setFilterPath(this.owner.dataDirText.getText());
    dialog.setMessage("Datenverzeichnis");

    String dir = dialog.open();

    // A cancelled dialog returns null, and both null and empty results leave the field as it was.
    if ((dir != null) && (!dir.equals(""))) {
      this.owner.dataDirText.setText(dir);
    }
  }
}
