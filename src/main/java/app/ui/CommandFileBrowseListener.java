/*
 * Lets the user choose a command or SQL file for the command panel. It opens a file dialog
 * filtered by Command's extension lists and starts from the path already in commandFileText. It
 * writes the chosen path back only when one was picked.
 */
package app.ui;

import com.torrirel.data.Command;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

class CommandFileBrowseListener extends SelectionAdapter
{

final CommandComposite panel;

CommandFileBrowseListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetSelected(SelectionEvent event)
{
	FileDialog dialog = new FileDialog(this.panel.getShell(), 4096);
	String[] cmdFileValues = Command.getCmdFileValues();
	String[] cmdFileLabels = Command.getCmdFileLabels();
	// Extensions and names are paired by index, so the two arrays from Command must be the same
	// length and in the same order.
	dialog.setFilterExtensions(cmdFileValues);
	dialog.setFilterNames(cmdFileLabels);
	dialog.setFileName(this.panel.commandFileText.getText());
	dialog.setText("Kommando oder SQL-Datei");
	String path = dialog.open();
	// A null path means the dialog was cancelled, so the text keeps its previous value; an empty
	// path is ignored as well.
	if ((path != null) && (!path.equals("")))
		this.panel.commandFileText.setText(path);
}

}
