/*
 * Selects all the text in one Text field when Ctrl+A is pressed.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

class SelectAllKeyListener implements KeyListener {
	final Text text;
	final FormPanel panel;

	SelectAllKeyListener( FormPanel panel, Text text )
	{
		this.panel = panel;
		this.text = text;
	}

	public void keyPressed(KeyEvent e)
	{
		// The mask must equal CTRL exactly, so holding Shift or Alt as well does not select.
		if (e.stateMask == SWT.CTRL && e.keyCode == 'a')
		{
			text.selectAll();
		}
	}
	public void keyReleased(KeyEvent e) { }
}
