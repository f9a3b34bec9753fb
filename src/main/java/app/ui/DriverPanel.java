/*
 * Builds the form for choosing an SQL driver: a heading row, then a label beside a read-only combo
 * whose items are the driver labels. populate shows the driver's stored position in the combo, or
 * disables it when no object is given, and collect writes the chosen index back. initialize must
 * run first so the combo exists.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.SQLDrivers;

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

public class DriverPanel extends FormPanel
{
	private Label         label;
	private CCombo          driverCombo;

	private final ApplicationWindow window;
	private final ActionStateUpdater context;
	private final TitleAreaDialog dialog;

	public DriverPanel( Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater context )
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
		// Two columns so the label sits left of its input, while the heading spans both.
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing   = 3;
		
		setLayout( layout );
		setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		
		addHeading( "SQL-Treibervorschläge", 2 );

		// Treibervorschlag
		label = new Label( this, SWT.NONE );
		label.setText( "Treibervorschlag" );
		
		// Read-only, so the user can only pick one of the listed labels and never type a free
		// value.
		driverCombo = new CCombo( this, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER );
		String[] options = SQLDrivers.getDriverLabels();
		driverCombo.setItems( options );
		driverCombo.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		((GridData) driverCombo.getLayoutData()).widthHint = 70;
		driverCombo.setToolTipText( "Auswahl des Datenbank-Treibers" );
		
		return this;
	}
	
	// populate GUI from the object
	
	public void populate( SQLDrivers drivers, ActionStateUpdater context )
	{
		// Returns without touching the combo whenever isReady() is false.
		if (!isReady()) return;
		
		if (drivers != null)
		{
			setEnabled( true );
				
			// Combo items come from getDriverLabels, so item i lines up with label i; the stored
			// position is matched against both arrays.
			selectComboIndex(driverCombo, drivers.getDriver_asPos(), SQLDrivers.getDriverValues(), SQLDrivers.getDriverLabels());
		}
		else
		{
			setEnabled( false );
			
			// With no object the combo is disabled and selectCComboValue gets null instead of a
			// stored position.
			selectCComboValue(driverCombo, null, SQLDrivers.getDriverValues(), SQLDrivers.getDriverLabels());
		}
	}

	// Write the GUI to the object
	
	public void collect( SQLDrivers drivers, ActionStateUpdater context, Vector msg )
	{
		if (!isReady()) return;
		
		if (drivers != null)
		{
			// Nothing is written when drivers is null.
			drivers.setDriver_asPos(getSelectedCComboIndex(driverCombo, SQLDrivers.getDriverValues()));
		}
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		if (!isReady()) return;
		
		driverCombo.setEnabled( enabled );
	}
}
