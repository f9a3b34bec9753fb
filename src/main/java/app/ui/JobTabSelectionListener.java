/*
 * A selection on the job tab calls the panel's showStatus with a null SqlJob; the cast gives the
 * null its type.
 */
package app.ui;

import com.torrirel.data.SqlJob;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// Make a "clear"

class JobTabSelectionListener extends SelectionAdapter {
	final SqlJobEditPanel jobPanel;

	JobTabSelectionListener(SqlJobEditPanel jobPanel) {
		this.jobPanel = jobPanel;
	}
	public void widgetSelected( SelectionEvent e )
	{
		jobPanel.showStatus((SqlJob)null);
	}
}
