/*
 * Builds the form for one SQL session property, a name and a value, each a label beside a bordered
 * text field in a two-column grid. populate copies the property's id and value into the fields, or
 * blanks and disables both when the property is null. collect writes both texts back through
 * readRequiredText and hands one msg vector to each read. initialize must run first.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.SQLSessionProperty;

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

public class SessionPropertyPanel extends FormPanel
{
	private Label         nameLabel;
	private Text          nameText;
	private Label         valueLabel;
	private Text          valueText;
	
	private final ApplicationWindow window;
	private final ActionStateUpdater context;
	private final TitleAreaDialog dialog;

	public SessionPropertyPanel( Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater context )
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
		// Two columns pair each label with its text field, while the heading spans both.
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing   = 3;
		
		setLayout( layout );
		setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		
		addHeading( "Sitzungseigenschaften", 2 );

		// Name
		nameLabel = new Label( this, SWT.NONE );
		nameLabel.setText( "Name" );
		
		nameText = new Text( this, SWT.BORDER );
		addTextKeyListener( nameText );
		nameText.setToolTipText( "Name für den Schlüssel" );
		nameText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		// Wert
		valueLabel = new Label( this, SWT.NONE );
		valueLabel.setText( "Wert" );
		
		valueText = new Text( this, SWT.BORDER );
		addTextKeyListener( valueText );
		valueText.setToolTipText( "Wert des Schlüssel" );
		valueText.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		return this;
	}
	
	// populate GUI from the object
	
	public void populate( SQLSessionProperty property, ActionStateUpdater context )
	{
		if (!isReady()) return;
		
		// A null property gives a blank, disabled form instead of an exception.
		if (property != null)
		{
			setEnabled( true );
				
			// The name field shows the property's id.
			setTextValue(nameText, property.getId());
			setTextValue(valueText, property.getValue());
		}
		else
		{
			setEnabled( false );
			setTextValue(nameText, "");
			setTextValue(valueText, "");
		}
	}

	// Write the GUI to the object
	
	public void collect( SQLSessionProperty property, ActionStateUpdater context, Vector msg )
	{
		if (!isReady()) return;
		
		// Nothing is written when property is null.
		if (property != null)
		{
			// Each read gets the shared msg vector and the label text of its field.
			property.setId(readRequiredText(nameText, msg, "Name", false));
			property.setValue(readRequiredText(valueText, msg, "Wert", false));
		}
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		if (!isReady()) return;
		
		// Only the text fields are toggled; the labels keep their state.
		nameText.setEnabled( enabled );
		valueText.setEnabled( enabled );
	}
}
