/*
 * A modal dialog that lists all commands from the context as a checkable multi-select list and
 * records the chosen commands when it closes. The static helpers work on an SWT List whose data is
 * a Vector of Command objects. addPredecessors opens the dialog and appends new choices to both
 * the Vector and the list labels. removePredecessors deletes the selected entries from both,
 * keeping the two in step.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.ObjectLabelProvider;
import com.torrirel.data.Command;

import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class PredecessorDialog extends TitleAreaDialog{
	private final Shell parent;
	
	private final ApplicationWindow window;
	private final ActionStateUpdater context;

	/**
	 * Static, so it is shared by every dialog and by the static helpers below.
	 */
	static ObjectLabelProvider labelProvider = new ObjectLabelProvider();

	private List list;

	/**
	 * Starts empty, so the list opens with no preselected commands; close replaces it with the
	 * chosen ones.
	 */
	private Vector selected = new Vector();
	
	public PredecessorDialog( Shell parentShell, ApplicationWindow parent, ActionStateUpdater context ) {
		super( parentShell );
		this.setShellStyle( SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.RESIZE | SWT.PRIMARY_MODAL );
		
		this.parent = parentShell;
		window = parent;

		this.context = context;
	}
	
	@Override
	protected Control createContents( Composite arg0 ) {
		return super.createContents( arg0 );
	}

	@Override
	protected Control createDialogArea( Composite parent ) {
		setTitle( "Liste der Vorgänger" );

		list = new List(parent, SWT.MULTI | SWT.CHECK | SWT.V_SCROLL | SWT.BORDER );
		GridData gdata = new GridData( GridData.FILL_BOTH );
		gdata.heightHint = 180;
		gdata.horizontalSpan = 1;
		list.setLayoutData( gdata );

		FormPanel.fillSelectionList( list, selected, context.getCommands(), labelProvider );
		return list;
	}
	
	@Override
	public boolean close() {
		// Reads the choices while the List widget still exists; after super.close the widgets are
		// disposed.
		selected = FormPanel.getSelectedItems( list, context.getCommands() );
		return super.close();		
	}

	public Vector getSelected() {
		return selected;
	}

	public static void addPredecessors( ApplicationWindow window, List list, Shell parent, ActionStateUpdater context ) {
		PredecessorDialog dlg = new PredecessorDialog( parent, window, context );
		// A return of 0 is Window.OK. Commands already in the Vector (by contains) are skipped, so
		// no command is added twice.
		if ( dlg.open() == 0 ) {
			Vector vec = (Vector) list.getData();
			for ( int i = 0; i < dlg.getSelected().size(); i++ ) {
				Command command = (Command) dlg.getSelected().get(i);
				if ( !vec.contains( command ) ) {
					vec.add( command );
					list.add( labelProvider.getText( command ) );
				}
			}
		}
	}

	public static void removePredecessors( List list, ActionStateUpdater context ) {
		FormPanel.getSelectedItems( list, context.getCommands() );

		Vector vec = (Vector) list.getData();

		int sel[] = list.getSelectionIndices();
		// Indices are removed from highest to lowest so earlier ones stay valid. For a selection
		// [1, 3], entry 3 goes first, then 1. Each step removes from the Vector and from the list
		// together.
		for ( int i = sel.length-1; i >= 0; i-- ) {
			((Vector) list.getData()).remove( sel[i] );
			list.remove( sel[i] );
		}
	}
}
