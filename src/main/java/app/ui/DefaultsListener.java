/*
 * Forwards each selection event to SettingsPanel.applyDefaults with null, so the panel writes its
 * current controls into a new Preferences object.
 */
package app.ui;

import com.torrirel.data.Preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class DefaultsListener extends SelectionAdapter
{
	final app.ui.SettingsPanel panel;
	
	DefaultsListener(app.ui.SettingsPanel panel)
	{
		this.panel=panel;
	}

	public void widgetSelected(SelectionEvent event)
	{
		panel.applyDefaults((Preferences)null);		
	}
}
