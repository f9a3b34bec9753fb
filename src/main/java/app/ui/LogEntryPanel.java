/*
 * Shows one log entry in a two-column form of labels and input widgets, fills the widgets from a
 * LogEntry, and writes edited values back into one. initialize must run first to create the
 * widgets; until then setEntry, readEntry and setEnabled return at once because isReady() is
 * false. After filling or reading, the panel reports the entry, itself and a message vector to the
 * ActionStateUpdater passed to that call.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.LogEntry;

import java.util.Date;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class LogEntryPanel extends FormPanel {

	private Label levelLabel;

	private CCombo levelCombo;

	private Label dateLabel;

	private Text dateText;

	private Label categoryLabel;

	private Text categoryText;

	private Label messageLabel;

	private Text messageText;

	private Label thrownLabel;

	private Text thrownText;

	// false while the fields are filled from an entry
	private boolean updating = true;

	private final ApplicationWindow window;

	private final ActionStateUpdater listener;

	private final TitleAreaDialog dialog;

	public LogEntryPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater listener) {
		super(parent, style);
		this.window = window;
		this.dialog = dialog;
		this.listener = listener;
	}

	// ------------------------------------------------------------------------
	// Construction
	// ------------------------------------------------------------------------

	@Override
	public Control initialize(Composite parent) {
		super.initialize(parent);

		// Two columns pair every label with its widget, and the heading's span of 2 covers both
		// columns.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.horizontalSpacing = 3;
		gridLayout3.verticalSpacing = 3;
		this.setLayout(gridLayout3);

		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.addHeading("Logeintrag", 2);

		levelLabel = new Label(this, SWT.NONE);
		levelLabel.setText("");

		levelCombo = new CCombo(this, SWT.BORDER | SWT.READ_ONLY | SWT.DROP_DOWN);
		// The combo's items are the level labels. Both selecting by the entry's level and reading
		// the selection back use getLevelValues alongside these labels.
		String[] levelLabels = LogEntry.getLevelLabels();
		levelCombo.setItems(levelLabels);
		// The cast on the next line holds only because this line installs a GridData. widthHint 70
		// sets the combo's preferred width, while FILL_HORIZONTAL still lets it stretch.
		levelCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		((GridData) levelCombo.getLayoutData()).widthHint = 70;

		dateLabel = new Label(this, SWT.NONE);
		dateLabel.setText("Zeitpunkt");

		dateText = new Text(this, SWT.BORDER);
		dateText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addTextKeyListener(dateText);

		categoryLabel = new Label(this, SWT.NONE);
		categoryLabel.setText("Log-Bereich");

		categoryText = new Text(this, SWT.BORDER);
		addTextKeyListener(categoryText);
		categoryText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		messageLabel = new Label(this, SWT.NONE);
		messageLabel.setText("Beschreibung");

		messageText = new Text(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		addTextKeyListener(messageText);
		// Both multi-line fields use FILL_BOTH with a heightHint of 90 pixels, so each asks for
		// that height but can grow with the dialog. horizontalSpan 1 keeps each field in the
		// widget column next to its label.
		GridData messageTextGridData = new GridData(GridData.FILL_BOTH);
		messageTextGridData.heightHint = 90;
		messageTextGridData.horizontalSpan = 1;
		messageText.setLayoutData(messageTextGridData);

		thrownLabel = new Label(this, SWT.NONE);
		thrownLabel.setText("Fehlermeldung");

		thrownText = new Text(this, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		addTextKeyListener(thrownText);
		GridData thrownTextGridData = new GridData(GridData.FILL_BOTH);
		thrownTextGridData.heightHint = 90;
		thrownTextGridData.horizontalSpan = 1;
		thrownText.setLayoutData(thrownTextGridData);

		return this;
	}

	// ------------------------------------------------------------------------
	// Logic
	// ------------------------------------------------------------------------

	public void setEntry(final LogEntry entry, ActionStateUpdater listener) {
		// Uses the listener argument, which shadows the field of the same name. When isReady() is
		// false the method returns before touching any widget or calling the listener.
		if (!isReady())
			return;

		if (entry != null) {
			setEnabled(true);

			// In both branches, updating is lowered before the first widget write and raised again
			// only after the last one, so the flag covers exactly the programmatic fill.
			updating = false;
			selectComboIndex(levelCombo, entry.getLevel_asPos(), LogEntry.getLevelValues(), LogEntry.getLevelLabels());
			setDateValue(dateText, entry.getDate());
			setTextValue(categoryText, entry.getLogcategory());
			setTextValue(messageText, entry.getMessage());
			setTextValue(thrownText, entry.getThrown());
			updating = true;

			// The listener receives the entry with an empty message vector, because nothing was
			// validated while displaying it.
			listener.updateLogEntryActions(entry, this, new Vector());
		} else {
			// A null entry disables and blanks the inputs: the combo is cleared through
			// selectCComboValue with null and the date with a null Date. The listener is still
			// called, with a null entry.
			setEnabled(false);

			updating = false;
			selectCComboValue(levelCombo, null, LogEntry.getLevelValues(), LogEntry.getLevelLabels());
			setDateValue(dateText, (Date) null);
			setTextValue(categoryText, "");
			setTextValue(messageText, "");
			setTextValue(thrownText, "");
			updating = true;

			listener.updateLogEntryActions(entry, this, new Vector());
		}
	}

	/**
	 * Writes widget contents back into the given entry. Each reader gets the messages vector and
	 * the field's form label, and the same vector then reaches the listener. A null entry skips
	 * both the reads and the listener call, unlike setEntry.
	 */
	public void readEntry(LogEntry entry, ActionStateUpdater listener, Vector messages) {
		if (!isReady())
			return;

		if (entry != null) {
			entry.setLevel_asPos(getSelectedCComboIndex(levelCombo, LogEntry.getLevelValues()));
			entry.setDate(parseDate(dateText.getText(), messages, "Zeitpunkt"));
			entry.setLogcategory(readRequiredText(categoryText, messages, "Log-Bereich", false));
			entry.setMessage(readRequiredText(messageText, messages, "Beschreibung", false));
			entry.setThrown(readRequiredText(thrownText, messages, "Fehlermeldung", false));

			listener.updateLogEntryActions(entry, this, messages);
		}
	}

	/**
	 * Switches only the five input widgets. The labels and the composite itself keep their state,
	 * since super.setEnabled is not called.
	 */
	@Override
	public void setEnabled(boolean val) {
		if (!isReady())
			return;

		levelCombo.setEnabled(val);
		dateText.setEnabled(val);
		categoryText.setEnabled(val);
		messageText.setEnabled(val);
		thrownText.setEnabled(val);
	}
}
