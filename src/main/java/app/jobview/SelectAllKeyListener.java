/*
 * Lets Ctrl+A select all of the editor's value text.
 */
package app.jobview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class SelectAllKeyListener implements KeyListener {

	final ParameterEditor editor;

	SelectAllKeyListener(ParameterEditor editor) {

		this.editor = editor;
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {

		// The modifier mask must be exactly Ctrl, so Ctrl+Shift+A does nothing here.
		if (e.stateMask == SWT.CTRL && e.keyCode == 'a')
			editor.valueText.selectAll();
	}
}
