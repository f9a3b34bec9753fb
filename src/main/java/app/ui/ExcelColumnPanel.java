/*
 * Form for an Excel column's name, number format and column position, built on FormPanel.
 * initialize creates a two-column grid of label/text pairs under a heading that spans both
 * columns. showColumn copies a column into the fields, or clears and disables them when the column
 * is null. readColumn copies the fields back and adds problems to the caller's error list. Every
 * public method first checks isReady and does nothing if it returns false, so calls made before
 * initialize have no effect.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ExcelColumn;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ExcelColumnPanel extends FormPanel {

	private Label nameLabel;
	private Text nameText;
	private Label formatLabel;
	private Text formatText;
	private Label positionLabel;
	private Text positionText;

	private final ApplicationWindow window;
 	private final ActionStateUpdater settings;
 	private final TitleAreaDialog dialog;

	/**
	 * window, dialog and settings are only stored here, for use by FormPanel or future code.
	 */
	public ExcelColumnPanel(Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater settings)
	{
	        super(parent, style);
	        this.window = window;
	        this.dialog = dialog;
	        this.settings = settings;
	}

	@Override
	public Control initialize(Composite parent)
	{
	        // The superclass is set up before any child widgets are added to this composite.
	        super.initialize(parent);
	        GridLayout gridlayout = new GridLayout();
	        // Two columns put each Label in the left cell and its Text in the right, row by row;
	        // the heading passes 2 to span both cells.
	        gridlayout.numColumns = 2;
	        gridlayout.horizontalSpacing = 3;
	        gridlayout.verticalSpacing = 3;
	        setLayout(gridlayout);
	        setLayoutData(new GridData(768));
	        addHeading("Excel Spalte", 2);
	        nameLabel = new Label(this, 0);
	        nameLabel.setText("Name");
	        nameText = new Text(this, 2048);
	        addTextKeyListener(nameText);
	        nameText.setLayoutData(new GridData(768));
	        formatLabel = new Label(this, 0);
	        formatLabel.setText("Nummernformat");
	        formatText = new Text(this, 2048);
	        addTextKeyListener(formatText);
	        formatText.setLayoutData(new GridData(768));
	        positionLabel = new Label(this, 0);
	        positionLabel.setText("Spaltenposition");
	        positionText = new Text(this, 2048);
	        positionText.setLayoutData(new GridData(768));
	        addTextKeyListener(positionText);
	        return this;
	}

    /**
     * A null column clears all three fields and disables them, leaving an empty read-only form.
     */
    public void showColumn(ExcelColumn column, ActionStateUpdater settings)
    {
        if(!isReady()) return;
        if(column != null)
        {
            setEnabled(true);
            setTextValue(nameText, column.getId());
            setTextValue(formatText, column.getNumberFormat());
            // The position is an int and goes through setIntValue; the null branch clears the same
            // field with setTextValue("").
            setIntValue(positionText, column.getColumnPosition());
        } else
        {
            setEnabled(false);
            setTextValue(nameText, "");
            setTextValue(formatText, "");
            setTextValue(positionText, "");
        }
    }

    /**
     * A null column is ignored and adds no error. Otherwise each field is read through a FormPanel
     * helper that takes the field's display name, which goes into any entry added to verrors.
     */
    public void readColumn(ExcelColumn column, ActionStateUpdater settings, Vector<String> verrors)
    {
        if(!isReady()) return;
        if(column != null)
        {
            column.setId(readRequiredText(nameText, verrors, "Name", false));
            column.setNumberFormat(readRequiredText(formatText, verrors, "Nummernformat", false));
            column.setColumnPosition(readInteger(positionText, verrors, "Spaltenposition", false));
        }
    }

    /**
     * Only the three text fields change state; labels stay enabled, and super.setEnabled is not
     * called.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        if(!isReady()) return;
        nameText.setEnabled(enabled);
        formatText.setEnabled(enabled);
        positionText.setEnabled(enabled);
    }

}
