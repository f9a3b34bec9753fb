/*
 * Passes each value-combo selection to the editor's refreshDescription with a null item, which
 * saves the choice and rebuilds the description.
 */
package app.jobview;

import com.torrirel.data.Parameter;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ComboSelectionListener extends SelectionAdapter {

	final ParameterEditor editor;

	ComboSelectionListener(ParameterEditor editor) {

		this.editor = editor;
	}

	public void widgetSelected(SelectionEvent se) {
		editor.refreshDescription((Parameter) null);
	}
}
