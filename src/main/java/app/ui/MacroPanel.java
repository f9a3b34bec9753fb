/*
 * Edits one Macro in a two-column form. initialize builds five labelled text fields, setMacro
 * copies the macro's id, language, arguments, body and description into them, and readMacro copies
 * the texts back. setMacro, readMacro and setEnabled do nothing while isReady() is false, so
 * initialize must come first. Neither setMacro nor readMacro calls the ActionStateUpdater.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Macro;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MacroPanel extends FormPanel {

	private Label nameLabel;

	private Text nameText;

	private Label languageLabel;

	private Text languageText;

	private Label argsLabel;

	private Text argsText;

	private Label bodyLabel;

	private Text bodyText;

	private Label descriptionLabel;

	private Text descriptionText;

	private final ApplicationWindow window;

	private final ActionStateUpdater listener;

	private final TitleAreaDialog dialog;

	public MacroPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater listener) {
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

		// Column one holds the labels and column two the inputs, and the heading's span of 2
		// covers both.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.horizontalSpacing = 3;
		gridLayout3.verticalSpacing = 3;
		this.setLayout(gridLayout3);

		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		this.addHeading("Makro", 2);

		nameLabel = new Label(this, SWT.NONE);
		nameLabel.setText("Name");

		nameText = new Text(this, SWT.BORDER);
		// Every text field gets the key listener from addTextKeyListener, as the log entry fields
		// do.
		addTextKeyListener(nameText);
		nameText.setToolTipText("Name f\u00fcr das Marko");
		nameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		languageLabel = new Label(this, SWT.NONE);
		languageLabel.setText("Sprache");

		languageText = new Text(this, SWT.BORDER);
		addTextKeyListener(languageText);
		languageText.setToolTipText("Template Engine f\u00fcr das Makro");
		languageText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		argsLabel = new Label(this, SWT.NONE);
		argsLabel.setText("Argumente");

		argsText = new Text(this, SWT.BORDER);
		addTextKeyListener(argsText);
		argsText.setToolTipText("Argumete f\u00fcr das Makro");
		argsText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		bodyLabel = new Label(this, SWT.NONE);
		bodyLabel.setText("Funktionsrumpf");

		// Body and description are multi-line fields with scroll bars and FILL_BOTH but no height
		// hint, so they share the vertical space left after the single-line fields.
		bodyText = new Text(this, SWT.V_SCROLL | SWT.BORDER | SWT.H_SCROLL | SWT.MULTI);
		bodyText.setToolTipText("Funktionsrumpf f\u00fcr das Makro");
		addTextKeyListener(bodyText);
		bodyText.setLayoutData(new GridData(GridData.FILL_BOTH));

		descriptionLabel = new Label(this, SWT.NONE);
		descriptionLabel.setText("Beschreibung");

		descriptionText = new Text(this, SWT.V_SCROLL | SWT.BORDER | SWT.H_SCROLL | SWT.MULTI);
		descriptionText.setToolTipText("Beschreibung f\u00fcr das Makro");
		addTextKeyListener(descriptionText);
		descriptionText.setLayoutData(new GridData(GridData.FILL_BOTH));

		return this;
	}

	// ------------------------------------------------------------------------
	// Logic
	// ------------------------------------------------------------------------

	public void setMacro(final Macro macro, ActionStateUpdater listener) {
		// A non-null macro enables the fields and fills them, with the name field showing getId. A
		// null macro disables them and writes empty strings, so no text from an earlier macro
		// remains.
		if (!isReady())
			return;

		if (macro != null) {
			setEnabled(true);

			setTextValue(nameText, macro.getId());
			setTextValue(languageText, macro.getCmdLang());
			setTextValue(argsText, macro.getArgs());
			setTextValue(bodyText, macro.getBody());
			setTextValue(descriptionText, macro.getDesc());
		} else {
			setEnabled(false);

			setTextValue(nameText, "");
			setTextValue(languageText, "");
			setTextValue(argsText, "");
			setTextValue(bodyText, "");
			setTextValue(descriptionText, "");
		}
	}

	/**
	 * Overwrites every property of the macro with the current texts, each read with its form label
	 * and the messages vector. A null macro changes nothing. MacroDialog calls this method from
	 * close.
	 */
	public void readMacro(Macro macro, ActionStateUpdater listener, Vector messages) {
		if (!isReady())
			return;

		if (macro != null) {
			macro.setId(readRequiredText(nameText, messages, "Name", false));
			macro.setCmdLang(readRequiredText(languageText, messages, "Sprache", false));
			macro.setArgs(readRequiredText(argsText, messages, "Argumente", false));
			macro.setBody(readRequiredText(bodyText, messages, "Funktionsrumpf", false));
			macro.setDesc(readRequiredText(descriptionText, messages, "Beschreibung", false));
		}
	}

	/**
	 * Only the five text fields change; the labels and the panel composite keep their state.
	 */
	@Override
	public void setEnabled(boolean val) {
		if (!isReady())
			return;

		nameText.setEnabled(val);
		languageText.setEnabled(val);
		argsText.setEnabled(val);
		bodyText.setEnabled(val);
		descriptionText.setEnabled(val);
	}
}
