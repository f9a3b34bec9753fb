/*
 * Pressing the Delete key in the read-only output combo deselects its entry, leaving no output
 * chosen. Other keys and all key releases do nothing.
 */
package app.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class ClearSelectionKeyListener implements KeyListener {
    final ExportPanel panel;

    ClearSelectionKeyListener(ExportPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.keyCode == SWT.DEL) {
            panel.outputRefCombo.deselectAll();
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {}
}
