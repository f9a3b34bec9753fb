/*
 * Supplies ScanColumn elements from a Vector to a JFace TableViewer and edits that Vector: add,
 * edit and remove go through a ScanColumnDialog, and moveUp and moveDown swap neighbours. Table
 * rows are matched to Vector elements by object identity, which requires the Vector passed in to
 * be the viewer's input. Edits change the stored object directly, and on cancel a copy taken
 * before the dialog opened replaces it. The move methods do not refresh the viewer, so the caller
 * has to.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ScanColumn;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.TableItem;

public class ScanColumnProvider implements IStructuredContentProvider {
	private final CommandComposite owner;
	public ScanColumnProvider( CommandComposite owner ) {
		this.owner = owner;
	}
	
	@Override
	public Object[] getElements( Object data ) {
		try {
			if ( data instanceof Vector ) {
				Vector d = (Vector) data;
				ScanColumn[] e = new ScanColumn[d.size()];
				for (int i = 0; i < d.size(); i++) {
					e[i] = (ScanColumn) d.get(i);
				}
				return e;
			}
		}
		catch ( Exception x ) {
			x.printStackTrace();
		}
		return new ScanColumn[0];
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void inputChanged( Viewer arg0, Object arg1, Object arg2 ) {
		
	}
	
	/**
	 * On OK the new column is inserted at the selected element's index, pushing that element down,
	 * or appended when no row is selected. On cancel it is discarded.
	 */
	public void addItem( ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback ) {
		int selIndex = getSelectedDataIndex( viewer );
		ScanColumn item = new ScanColumn(  );
		ScanColumnDialog dialog = new ScanColumnDialog( window.getShell(), window, item, callback );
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
		
		ScanColumn item = (ScanColumn) (data.get(selIndex));
		// The copy keeps the pre-dialog values, because the dialog edits item in place.
		ScanColumn copy = item.copy(  );
		item.updateReferences( callback );
		
		ScanColumnDialog dialog = new ScanColumnDialog( window.getShell(), window, item, callback );
		dialog.open(  );
		
		// on cancel the unmodified copy replaces the edited item
		if ( dialog.getReturnCode(  ) == Window.CANCEL ) {
			data.set( selIndex, copy );
			copy.updateReferences( callback );
			viewer.refresh( );
			selectData( viewer, copy );
		}
	}

	public void removeItem( ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback ) {
		int selIndex = getSelectedDataIndex( viewer );
		if ( selIndex == -1 )
			return;
		// Captured before removal: once data changes and the viewer refreshes, the old selection
		// is gone.
		int rowIndex = getSelectedRowIndex( viewer );
		data.remove( selIndex );
		viewer.refresh( );
		selectRow( viewer, rowIndex );
	}

	/**
	 * rowNum is a Vector index. Swaps the element with the one above it, so for rowNum 2 the
	 * elements at 1 and 2 trade places; rowNum 0 does nothing.
	 */
	public void moveUp( ApplicationWindow window, Vector data, int rowNum ) {
		
		if ( rowNum > 0 ) {
			ScanColumn item = (ScanColumn) (data.get(rowNum));
			data.set( rowNum, data.get( rowNum - 1 ) );
			data.set( rowNum - 1, item );
		}
	}
	
	public void moveDown( ApplicationWindow window, Vector data, int rowNum ) {
		// Valid only when a lower neighbour exists. With 4 elements, rowNum 3 fails 3 < 3, so the
		// last element is not moved.
		if ( rowNum >= 0 && rowNum < data.size(  ) - 1 ) {
			ScanColumn item = (ScanColumn) (data.get(rowNum));
			data.set( rowNum, data.get( rowNum + 1 ) );
			data.set( rowNum + 1, item );
		}
	}
	
	/**
	 * Keeps the selection at the same position, which now holds the following item. When that
	 * position is past the end, the row before it is selected instead.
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

	/**
	 * Compares the first selected row's data by reference against each element of the viewer's
	 * input Vector. It returns -1 when nothing is selected or nothing matches.
	 */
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
