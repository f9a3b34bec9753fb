/*
 * Edits one Parameter in a form: a bold name label, a value typed in a text field or, for type 3,
 * picked in a read-only combo, and a read-only description. initialize builds the widgets and then
 * calls setParameter with null, so the form starts empty and disabled. setParameter fills the
 * widgets from a Parameter and notifies the ActionStateUpdater, saveParameter writes the edited
 * value back, and refreshDescription, driven by combo selections, rebuilds the description for the
 * chosen entry.
 */
package app.jobview;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Parameter;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import app.ui.FormPanel;

/**
 * A custom parameter view item containing a label and an editable value
 */
public class ParameterEditor extends FormPanel {

	private Label nameLabel;

	Text valueText;

	private Combo valueCombo;

	Label descriptionLabel;

	private Text descriptionText;

	/**
	 * refreshDescription does nothing while this is false; setParameter clears it while it loads
	 * widget values.
	 */
	private boolean listening = true;

	private ApplicationWindow window;

	private final ActionStateUpdater listener;

	private final TitleAreaDialog dialog;

	Composite panel;

	/**
	 * The parameter last passed to setParameter; refreshDescription reads its selection list.
	 */
	Parameter parameter = null;

	public ParameterEditor(Composite parent, int style,
			final ApplicationWindow window, final TitleAreaDialog dialog,
			final ActionStateUpdater listener) {
		super(parent, SWT.FLAT);

		this.window = window;
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public Control initialize(Composite parent) {
		this.panel = parent;

		GridLayout layout = null;
		GridData data = null;
		GridData data2 = null;

		layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing = 13;
		setLayout(layout);

		data = new GridData(GridData.FILL_HORIZONTAL);
		setLayoutData(data);

		data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.horizontalSpan = 2;

		nameLabel = new Label(this, SWT.FLAT);
		// Style value 1 is SWT.BOLD.
		Font fontHeader = new Font(null, "Times", 14, 1);
		nameLabel.setFont(fontHeader);
		nameLabel.setLayoutData(data2);

		valueText = new Text(this, SWT.BORDER);
		valueText.addKeyListener(new SelectAllKeyListener(this));
		valueText.setLayoutData(data2);

		valueCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		valueCombo.setLayoutData(data2);
		valueCombo.addSelectionListener(new ComboSelectionListener(this));

		descriptionLabel = new Label(this, SWT.FLAT | SWT.H_SCROLL | SWT.V_SCROLL);
		descriptionLabel.setText("Beschreibung:");

		descriptionText = new Text(this, SWT.FLAT | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.WRAP | SWT.READ_ONLY);
		GridData data3 = new GridData(GridData.FILL_BOTH);
		data3.heightHint = 90;
		data3.horizontalSpan = 2;
		descriptionText.setLayoutData(data3);

		// Start empty and disabled until a parameter arrives.
		this.setParameter(null, listener);

		return this;
	}

	public void setParameter(Object parameter, ActionStateUpdater sharedObject) {
		Parameter item = (Parameter) parameter;
		this.parameter = item;
		if (item != null) {
			setEnabled(true);
			listening  = false;
			setLabelText(nameLabel, item.getLabel() + ":");
			setTextValue(valueText, item.getVal());

			// Type 3 values come from the parameter's selection list and are edited in the combo.
			if (item.getType() == 3) {
				// GridLayout places children in sibling order, so the combo moves right under the
				// name label and the hidden text field moves after the description.
				valueText.moveBelow(descriptionText);
				valueCombo.moveBelow(nameLabel);

				setTextState(false, false);
				setComboState(true, true);

				String[] ids = new String[item.getParameterSelectionCount()];
				String[] labels = new String[item.getParameterSelectionCount()];
				String selDesc = "";
				// Fills parallel id and label arrays; the entry whose id equals the stored value
				// adds its label and description to the description text. With value "b" and ids
				// ["a", "b"], the second label and its description are appended after blank lines.
				for (int i = 0; i < item.getParameterSelectionCount(); i++) {

					ids[i] = item.getParameterSelection(i).getId();
					labels[i] = item.getParameterSelection(i).getLabel();

					if (item.getVal().equals(ids[i])) {
						selDesc = "\n\n\n" + labels[i] + ":\n\n"
								+ item.getParameterSelection(i).getDesc();
					}
				}
				valueCombo.setItems(labels);
				selectComboValue(valueCombo, item.getVal(), ids, labels);
				setTextValue(descriptionText, item.getDesc() + selDesc);
			} else {
				valueCombo.moveBelow(descriptionText);
				valueText.moveBelow(nameLabel);

				setComboState(false, false);
				setTextState(true, true);
				setTextValue(descriptionText, item.getDesc());
			}

			// Re-run the layout so the new child order and visibility take effect.
			nameLabel.getParent().layout();
			nameLabel.getParent().redraw();
			// Listening is restored before the updater hears about the newly shown parameter, with
			// an empty error list.
			listening = true;
			sharedObject.update(item, this, new Vector());
			
		} else {
			// With no parameter, everything is cleared and disabled, the updater gets null, and
			// both value controls end up hidden in the text-field order.
			setEnabled(false);
			listening  = false;
			setLabelText(nameLabel, "");
			setTextValue(valueText, "");
			selectComboValue(valueCombo, (String)null, new String[0], new String[0]);
			setTextValue(descriptionText, "");
			
			listening = true;
			sharedObject.update(item, this, new Vector());
			
			valueCombo.moveBelow(descriptionText);
			valueText.moveBelow(nameLabel);

			setComboState(false, false);
			setTextState(false, false);

			nameLabel.getParent().layout();
			nameLabel.getParent().redraw();
		}
	}

	/**
	 * Writes the edited value into the given item and passes it with the caller's error list to
	 * the updater; a null item is ignored. For type 3 the combo selection is read against the
	 * selection ids, otherwise the text field is read.
	 */
	public void saveParameter(Object parameter, ActionStateUpdater updater, Vector errors) {
		Parameter item = (Parameter)parameter;
		if (item != null) {
			if (item.getType() == 3) {
				String[] ids = new String[item
						.getParameterSelectionCount()];
				String[] labels = new String[item
						.getParameterSelectionCount()];
				for (int i = 0; i < item
						.getParameterSelectionCount(); i++) {

					ids[i] = item.getParameterSelection(i)
							.getId();
					labels[i] = item.getParameterSelection(i)
							.getLabel();

				}
				item.setVal(getSelectedComboValue(valueCombo, ids));

			} else {
				item.setVal(readText(valueText));
			}

			updater.update(item, this, errors);
		}
	}

	@Override
	public void setEnabled(boolean b) {
		nameLabel.setEnabled(b);
		valueText.setEnabled(b);
		valueCombo.setEnabled(b);
		descriptionText.setEnabled(b);
		descriptionLabel.setEnabled(b);
		descriptionLabel.setVisible(b);
	}

	/**
	 * First flag sets editability, second sets visibility; setComboState uses the same order for
	 * enabled and visible.
	 */
	public void setTextState(boolean b, boolean b2) {
		valueText.setEditable(b);
		valueText.setVisible(b2);
	}

	public void setComboState(boolean b, boolean b2) {
		valueCombo.setEnabled(b);
		valueCombo.setVisible(b2);
	}

	public void refreshDescription(Parameter item) {
		if (listening) {
			Vector errors = new Vector();
			// A null item, as sent by ComboSelectionListener, saves the current value into a new
			// Parameter and hands it to the listener.
			if (item == null) {
				saveParameter(new Parameter(), listener, errors);
			}
			String[] ids = new String[parameter
					.getParameterSelectionCount()];
			for (int i = 0; i < parameter
					.getParameterSelectionCount(); i++) {

				ids[i] = parameter.getParameterSelection(i)
						.getId();
			}
			// The description is rebuilt as in setParameter, from the selected id; with no
			// matching id it is the parameter's description alone.
			String val = getSelectedComboValue(valueCombo, ids);
			String selDesc = "";
			String[] labels = new String[parameter
					.getParameterSelectionCount()];
			for (int i = 0; i < parameter
					.getParameterSelectionCount(); i++) {
				labels[i] = parameter.getParameterSelection(i)
						.getLabel();

				if (val.equals(ids[i])) {
					selDesc = "\n\n\n" + labels[i] + ":\n\n"
					+ parameter.getParameterSelection(i).getDesc();
				}
			}
			setTextValue(descriptionText, parameter.getDesc()
					+ selDesc);
		}
	}
}
