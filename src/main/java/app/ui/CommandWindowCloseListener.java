/*
 * Ties the command window's shell event to CommandWindow.applyChanges, ignoring the boolean it
 * returns.
 */
package app.ui;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class CommandWindowCloseListener
    implements Listener
{

	final CommandWindow editor;
	
	CommandWindowCloseListener(CommandWindow commandEditor)
	{
		editor = commandEditor;
	}

	public void handleEvent(Event event)
	{
		editor.applyChanges();
		return;
	}

}
