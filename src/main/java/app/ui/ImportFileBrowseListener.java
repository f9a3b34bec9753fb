/*
 * Lets the user choose an import file for the command panel. It uses Command's import extension
 * filters and starts from importFileText's current value. The chosen path goes back into that
 * field only if one was picked.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class ImportFileBrowseListener extends SelectionAdapter
{

final CommandComposite panel;

ImportFileBrowseListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetSelected(SelectionEvent event)
{
	FileDialog dialog = new FileDialog(this.panel.getShell(), 4096);
	String[] importFileValues = Command.getImportFileValues();
	String[] importFileLabels = Command.getImportFileLabels();
	// Extensions and filter names are matched by index, so Command's two import arrays must line
	// up.
	dialog.setFilterExtensions(importFileValues);
	dialog.setFilterNames(importFileLabels);
	dialog.setFileName(this.panel.importFileText.getText());
	dialog.setText("Importdatei");
	String path = dialog.open();
	// Cancel yields null and leaves the field as it was; an empty string is skipped too.
	if ((path != null) && (!path.equals("")))
		this.panel.importFileText.setText(path);
}

}
