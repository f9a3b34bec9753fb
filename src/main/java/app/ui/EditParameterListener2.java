package app.ui;

import app.action.ApplyParametersAction;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class EditParameterListener2 extends SelectionAdapter {
	final ParameterValuesEditor owner;

	EditParameterListener2(ParameterValuesEditor owner) {
		this.owner = owner;
	}
	public void widgetSelected( SelectionEvent e )
	{
		new ApplyParametersAction(owner.window, owner).run();
	}
}
