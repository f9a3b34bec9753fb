/*
 * Each click creates a new ScanFileAction for the panel's application window and the panel, and
 * runs it at once.
 */
package app.ui;

import app.action.ScanFileAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ScanFileListener extends SelectionAdapter
{

final CommandComposite panel;

ScanFileListener(CommandComposite commandComposite)
{
	this.panel = commandComposite;
}

public void widgetSelected(SelectionEvent event)
{
	new ScanFileAction(this.panel.applicationWindow, this.panel).run();
}

}
