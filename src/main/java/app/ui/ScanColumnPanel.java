/*
 * Builds the form for one scan column: name, data type, precision, scale, number format and column
 * position, each a label beside its input in a two-column grid. populate copies the column's
 * values into the fields, or blanks and disables them all when no column is given. collect reads
 * each field back into the column and hands one msg vector to every read. initialize must run
 * before either, since both return early until the panel reports ready.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ScanColumn;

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

public class ScanColumnPanel extends FormPanel
{
	private Label         nameLabel;
	private Text          nameText;
	private Label         datatypeLabel;
	private CCombo          datatypeCombo;
	private Label         precisionLabel;
	private Text          precisionText;
	private Label         scaleLabel;
	private Text          scaleText;
	private Label         numberFormatLabel;
	private Text          numberFormatText;
	private Label         positionLabel;
	private Text          positionText;
	
	private final ApplicationWindow window;
	private final ActionStateUpdater context;
	private final TitleAreaDialog dialog;

	public ScanColumnPanel( Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater context )
	{
		super( parent, style );
		
		this.window = window;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public Control initialize( Composite parent )
	{
		super.initialize( parent );
		
		GridLayout layout = new GridLayout();
		// Each row is a label followed by its input, so the creation order below fixes the row
		// order.
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing   = 3;
		
		setLayout( layout );
		setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		
		// The heading spans both columns of the grid.
		addHeading( "Scan Spalten", 2 );

		// Name
		nameLabel = new Label( this, SWT.NONE );
		nameLabel.setText( "Name" );
		
		nameText = new Text( this, SWT.BORDER );
		addTextKeyListener( nameText );
		nameText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		// Datentyp
		datatypeLabel = new Label( this, SWT.NONE );
		datatypeLabel.setText( "Datentyp" );
		
		datatypeCombo = new CCombo( this, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER );
		// Combo items come from getDatatypeLabels, so item i lines up with label i of that array.
		String[] options = ScanColumn.getDatatypeLabels();
		datatypeCombo.setItems( options );
		// The width hint of 70 is set on this same GridData in the next statement; FILL_HORIZONTAL
		// still lets the combo stretch.
		datatypeCombo.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		((GridData) datatypeCombo.getLayoutData()).widthHint = 70;

		// Gesamtzahl der Ziffern der Spalte
		precisionLabel = new Label( this, SWT.NONE );
		precisionLabel.setText( "Gesamtzahl der Ziffern der Spalte" );
		
		precisionText = new Text( this, SWT.BORDER );
		precisionText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		addTextKeyListener( precisionText );
		precisionText.setToolTipText( "Gesamtzahl der Ziffern der Spalte" );

		// Nachkommastellen
		scaleLabel = new Label( this, SWT.NONE );
		scaleLabel.setText( "Nachkommastellen" );
		
		scaleText = new Text( this, SWT.BORDER );
		scaleText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		addTextKeyListener( scaleText );
		scaleText.setToolTipText( "Anzahl der Nachkommastellen der Spalte" );

		// Nummernformat
		numberFormatLabel = new Label( this, SWT.NONE );
		numberFormatLabel.setText( "Nummernformat" );
		
		numberFormatText = new Text( this, SWT.BORDER );
		addTextKeyListener( numberFormatText );
		numberFormatText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		// Spaltenposition
		positionLabel = new Label( this, SWT.NONE );
		positionLabel.setText( "Spaltenposition" );
		
		positionText = new Text( this, SWT.BORDER );
		positionText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		addTextKeyListener( positionText );

		return this;
	}
	
	// populate GUI from the object
	
	public void populate( ScanColumn column, ActionStateUpdater context )
	{
		if (!isReady()) return;
		
		// A null column leads to the blank, disabled form rather than to an exception.
		if (column != null)
		{
			setEnabled( true );
				
			setTextValue(nameText, column.getId());
			// The datatype arrives as a position and is matched against both the values and the
			// labels arrays.
			selectComboIndex(datatypeCombo, column.getDatatype_asPos(), ScanColumn.getDatatypeValues(), ScanColumn.getDatatypeLabels());
			// Precision, scale and position are integers and go through setIntValue, not
			// setTextValue.
			setIntValue(precisionText, column.getPrecision());
			setIntValue(scaleText, column.getScale());
			setTextValue(numberFormatText, column.getNumberFormat());
			setIntValue(positionText, column.getColumnPosition());
		}
		else
		{
			setEnabled( false );
			// Every field is blanked, the numeric ones with an empty string instead of a number,
			// and the inputs were disabled just above.
			setTextValue(nameText, "");
			selectCComboValue(datatypeCombo, null, ScanColumn.getDatatypeValues(), ScanColumn.getDatatypeLabels());
			setTextValue(precisionText, "");
			setTextValue(scaleText, "");
			setTextValue(numberFormatText, "");
			setTextValue(positionText, "");
		}
	}

	// Write the GUI to the object
	
	public void collect( ScanColumn column, ActionStateUpdater context, Vector msg )
	{
		if (!isReady()) return;
		
		// Nothing is written when column is null.
		if (column != null)
		{
			// Fields are read in form order, and each read gets the same msg vector and a field
			// name that matches its label.
			column.setId(readRequiredText(nameText, msg, "Name", false));
			column.setDatatype_asPos(getSelectedCComboIndex(datatypeCombo, ScanColumn.getDatatypeValues()));
			// Precision, scale and position go through readInteger; name and number format go
			// through readRequiredText.
			column.setPrecision(readInteger(precisionText, msg, "Gesamtzahl der Ziffern der Spalte", false));
			column.setScale(readInteger(scaleText, msg, "Nachkommastellen", false));
			column.setNumberFormat(readRequiredText(numberFormatText, msg, "Nummernformat", false));
			column.setColumnPosition(readInteger(positionText, msg, "Spaltenposition", false));
		}
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		// Only the inputs are toggled; the labels keep their state.
		if (!isReady()) return;
		
		nameText.setEnabled( enabled );
		datatypeCombo.setEnabled( enabled );
		precisionText.setEnabled( enabled );
		scaleText.setEnabled( enabled );
		numberFormatText.setEnabled( enabled );
		positionText.setEnabled( enabled );
	}
}
