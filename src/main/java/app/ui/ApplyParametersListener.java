/*
 * On a click, builds a new ApplyParametersAction for the editor's window and the editor itself and
 * runs it at once.
 */
package app.ui;

import app.action.ApplyParametersAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyParametersListener extends SelectionAdapter {
	final ParameterValuesEditor owner;

	ApplyParametersListener(ParameterValuesEditor owner) {
		this.owner = owner;
	}
	public void widgetSelected( SelectionEvent e )
	{
		new ApplyParametersAction(owner.window, owner).run();
	}
}
