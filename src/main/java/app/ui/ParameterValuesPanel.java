/*
 * Builds a form with a list of parameter items on the left and a ParameterEditor on the right,
 * split by a draggable sash. populate sets the item vector as the viewer input and restores the
 * stored selection index through the content provider. collect writes the vector, the editor state
 * and the current row index back. Selection changes in the table reach the content provider
 * through ParameterPanelSelectionListener, which reads the package-visible contentProvider,
 * viewer, editor and context fields.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.ParameterValuesGui;

import app.jobview.ParameterEditor;
import app.jobview.ParameterItem;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

public class ParameterValuesPanel extends FormPanel
{
	private Label         label;
	private Composite tablePane;
	
	private final ApplicationWindow window;
	final ActionStateUpdater context;
	private final TitleAreaDialog dialog;

	/**
	 * Package-visible so ParameterPanelSelectionListener can pass these on.
	 */
	ParameterEditor editor;
	SelectionContentProvider contentProvider;
	TableViewer viewer;

	static ObjectLabelProvider labelProvider = new ObjectLabelProvider();
		
	public ParameterValuesPanel( Composite parent, int style, ApplicationWindow window, TitleAreaDialog dialog, ActionStateUpdater context )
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
		layout.numColumns = 2;
		layout.horizontalSpacing = 3;
		layout.verticalSpacing   = 3;
		
		setLayout( layout );
		setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		
		addHeading( "Parameterwerte", 2 );

		// message
		label = new Label( this, SWT.NONE );
		// An empty label fills the first grid column, so the sash below lands in the second.
		label.setText( "" );
		
		SashForm hSash = new SashForm( this, SWT.HORIZONTAL );
		hSash.setLayout( new FillLayout() );
		hSash.setLayoutData( new GridData( GridData.FILL_BOTH ) );

		// left panel - main list
			
		tablePane = new Composite( hSash, SWT.NONE );
		GridLayout tableLayout = new GridLayout();
		// Two columns: the table, created first, goes on the left and the button pane beside it.
		tableLayout.numColumns = 2;
		tableLayout.marginWidth = 0;
		tableLayout.marginHeight = 0;
		tableLayout.horizontalSpacing = 4;
		tableLayout.verticalSpacing   = 4;
		tablePane.setLayout( tableLayout );
		tablePane.setLayoutData( new GridData( GridData.FILL_BOTH ) );
		
		viewer = new TableViewer( tablePane, SWT.FULL_SELECTION | SWT.BORDER );
			
		Composite buttonPane = new Composite( tablePane, SWT.NONE );
		buttonPane.setLayoutData( new GridData( GridData.VERTICAL_ALIGN_BEGINNING ) );
		buttonPane.setLayout( new GridLayout( 1, true ) );

		contentProvider = new SelectionContentProvider( this );
		// The content provider has to be set before any setInput call on the viewer.
		viewer.setContentProvider(contentProvider);
		viewer.setLabelProvider( new ObjectLabelProvider() );

		viewer.getTable().setLayoutData( new GridData( GridData.FILL_BOTH ) );
		Menu menu = new Menu( viewer.getTable() );
		viewer.getTable().setMenu( menu );
		
		viewer.addSelectionChangedListener( new ParameterPanelSelectionListener(this) );
		
		// right panel - editor
			
		editor = new ParameterEditor( hSash, SWT.BORDER, window, dialog, context );
		editor.initialize( tablePane );
		editor.setLayoutData( new GridData( GridData.FILL_BOTH ) );

		// One weight per sash child, list pane and editor, so each gets half the width; SWT
		// rejects an array whose length differs from the child count.
		hSash.setWeights( new int[] {1,1} );
		
		return this;
	}
	
	// populate GUI from the object
	
	public void populate( ParameterValuesGui gui, ActionStateUpdater context )
	{
		if (!isReady()) return;
		
		if (gui != null)
		{
			setEnabled( true );
				
			viewer.setInput( gui.getParameterEdit() );
			
			// -1 means there is no stored selection, so the content provider gets a null item.
			if (gui.getParameterEditSelection() == -1)
			{
				contentProvider.setSelection2( null, viewer, editor, context, false );
			}
			else
			{
				// The stored index must lie inside the vector or Vector.get throws. The input was
				// set first, so this item belongs to the viewer's current input.
				ParameterItem previous = (ParameterItem)gui.getParameterEdit().get(
						gui.getParameterEditSelection());
	
				contentProvider.setSelection2( previous, viewer, editor, context, false );
			}
		}
		else
		{
			setEnabled( false );
			viewer.setInput( null );
			// With no object the list is emptied and the selection is cleared, after the table is
			// disabled.
			contentProvider.setSelection2( null, viewer, editor, context, false );
		}
	}

	// Write the GUI to the object
	
	public void collect( ParameterValuesGui gui, ActionStateUpdater context, Vector msg )
	{
		if (!isReady()) return;
		
		if (gui != null)
		{
			gui.setParameterEdit( (Vector)viewer.getInput() );
	
			// The content provider saves the editor state, with msg, before the row index is read
			// below.
			contentProvider.saveSelection( editor, context, msg );
			
			gui.setParameterEditSelection( getSelectedRowIndex( viewer ) );
		}
	}

	@Override
	public void setEnabled( boolean enabled )
	{
		if (!isReady()) return;
		
		// Disables the table and its pane; the editor on the right is not changed here.
		viewer.getTable().setEnabled( enabled );
		tablePane.setEnabled( enabled );
	}
}
