/*
 * Supplies SQLConnection elements from a Vector to a JFace TableViewer, and adds, edits and
 * removes entries in that Vector through a ConnectionDialog, refreshing the viewer and restoring a
 * selection afterwards. Elements are matched to table rows by object identity. The Vector passed
 * as data must be the same one set as the viewer's input, or the selected index will point into
 * the wrong list. Editing changes the live item in place and, on cancel, puts back a copy taken
 * before the dialog opened.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.SQLConnection;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.TableItem;

public class ConnectionProvider implements IStructuredContentProvider{
	private final SettingsPanel owner;
	public ConnectionProvider( SettingsPanel owner ) {
		this.owner = owner;
	}
	
	/**
	 * Copies the Vector into a typed array. Any other input, or an element of another type (the
	 * ClassCastException is caught here), gives an empty array.
	 */
	public Object[] getElements( Object data ) {
		try {
			if ( data instanceof Vector ) {
				Vector d = (Vector) data;
				SQLConnection[] e = new SQLConnection[d.size()];
				for (int i = 0; i < d.size(); i++) {
					e[i] = (SQLConnection) d.get(i);
				}
				return e;
			}
		}
		catch ( Exception x ) {
			x.printStackTrace();
		}
		return new SQLConnection[0];
	}

	public void dispose() {
		
	}

	public void inputChanged( Viewer arg0, Object arg1, Object arg2 ) {
		
	}
	
	/**
	 * The selected index is read before the dialog opens. On OK the new item goes in front of the
	 * selected element, or at the end when nothing is selected. For example, a selection at index
	 * 2 puts the new item at 2 and shifts the old one to 3. On cancel the new item is simply
	 * dropped.
	 */
	public void addItem( ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback ) {
		int selIndex = getSelectedDataIndex( viewer );
		SQLConnection item = new SQLConnection(  );
		
		ConnectionDialog dialog = new ConnectionDialog( window.getShell(), window, item, callback );
		dialog.open(  );
		
		if ( dialog.getReturnCode(  ) == Window.OK ) {
			if ( selIndex == -1 ) {
				data.add( item );
			}
			else {
				data.add( selIndex, item );
			}
			viewer.refresh( );
			selectData( viewer, item );
		}
	}

	
	public void editItem( ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback ) {
		int selIndex = getSelectedDataIndex( viewer );
		if ( selIndex == -1 )
			return;
		SQLConnection item = (SQLConnection) data.get( selIndex );
		
		// The copy is taken before the dialog can change item, so it still holds the old values
		// for the cancel branch.
		SQLConnection cp = item.copy(  );
		item.updateReferences( callback );
		ConnectionDialog dialog = new ConnectionDialog( window.getShell(), window, item, callback );
		dialog.open(  );
		
		// on cancel the unmodified copy replaces the edited item
		if ( dialog.getReturnCode(  ) == Window.CANCEL ) {
			data.set( selIndex, cp );
			cp.updateReferences( callback );
			viewer.refresh( );
			selectData( viewer, cp );
		}
	}

	public void removeItem( ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback ) {
		int selIndex = getSelectedDataIndex( viewer );
		if ( selIndex == -1 )
			return;
		// The row position must be read before removal, because refresh drops the selected row and
		// the neighbour to select is found from this position.
		int rowIndex = getSelectedRowIndex( viewer );
		data.remove( selIndex );
		viewer.refresh( );
		selectRow( viewer, rowIndex );
	}

	/**
	 * After a removal, the row that was at this position is selected if it still exists, else the
	 * row before it. With 3 rows and row 2 removed, 2 > 2 fails, so row 1 is selected.
	 */
	public void selectRow( TableViewer viewer, int rowIndex ) {
		if ( viewer.getTable(  ).getItems(  ).length > rowIndex )
			viewer.getTable(  ).setSelection( rowIndex );
		else
			viewer.getTable(  ).setSelection( rowIndex - 1 );
	}
	
	public void selectData( TableViewer viewer, Object data ) {
		TableItem[] items = viewer.getTable(  ).getItems(  );
		for (int i = 0; i < items.length; i++) {
			if ( data == items[i].getData(  ) ) {
				viewer.getTable(  ).setSelection( i );
				return;
			}
		}
		viewer.getTable(  ).setSelection( -1 );
	}
	
	public int getSelectedDataIndex( TableViewer viewer ) {
		Vector d = (Vector) viewer.getInput(  );
		TableItem[] i = viewer.getTable(  ).getSelection(  );
		if ( i.length == 0 )
			return -1;
		for (int ii = 0; ii < d.size(  ); ii++) {
			if ( d.get( ii ) == i[0].getData(  ) )
				return ii;
		}
		return -1;
	}

	public int getSelectedRowIndex( TableViewer viewer ) {
		TableItem[] items = viewer.getTable(  ).getItems(  );
		TableItem[] i = viewer.getTable(  ).getSelection(  );
		if ( i.length == 0 )
			return -1;
		for (int ii = 0; ii < items.length; ii++) {
			if ( items[ii] == i[0] )
				return ii;
		}
		return -1;
	}
}
