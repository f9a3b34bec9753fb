package app.ui;

import com.torrirel.data.SqlJob;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

// Make a "clear"

class JobClearListener extends SelectionAdapter {
	final SqlJobEditPanel jobPanel;

	JobClearListener(SqlJobEditPanel jobPanel) {
		this.jobPanel = jobPanel;
	}
	public void widgetSelected( SelectionEvent e )
	{
		jobPanel.showStatus((SqlJob)null);
	}
}
