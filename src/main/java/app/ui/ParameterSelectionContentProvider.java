package app.ui;

import com.torrirel.data.ParameterSelection;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.TableItem;

import com.torrirel.ActionStateUpdater;

/**
 * Supplies ParameterSelection objects from a Vector to a table. Rows and entries are matched by
 * identity, so the viewer's input must be the same Vector the helpers change.
 */
public class ParameterSelectionContentProvider implements IStructuredContentProvider {
	
	private final ParameterPanel ui;
	
	public ParameterSelectionContentProvider(final ParameterPanel pUI) {
		super();
		ui = pUI;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object pInputElement) {
		// A non-ParameterSelection element throws and is caught here, so the whole table shows
		// empty. Non-Vector input is empty as well.
		try {
			if (pInputElement instanceof Vector) {
				Vector v = (Vector) pInputElement;
				Object[] array = new ParameterSelection[v.size()];
				for( int idx=0; idx<v.size(); idx++) {
					array[idx] = (ParameterSelection) v.get(idx);
				}
				return array;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ParameterSelection[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
	}
	
	
	/**
	 * Add parameter selection to the list
	 * @param pWin ApplicationWindow
	 * @param pParameterSelection Vector contains a list of parameter selections (added or updated)
	 * @param pParamSelectionView TableViewer to show the list of parameter selections
	 * @param pStateUpdater A call back to changes to accept
	 */
	public void addParameterSelection(
		ApplicationWindow pWin, 
		Vector pParameterSelection, 
		TableViewer pParamSelectionView, 
		ActionStateUpdater pStateUpdater) {
		
		// Read before the dialog. The new selection is inserted before the selected entry, or
		// appended when none is selected.
		int pos = getSelectedIndex(pParamSelectionView);
		ParameterSelection selection = new ParameterSelection();
		ParameterSelectionDialog dlg = new ParameterSelectionDialog(pWin.getShell(),pWin,selection,pStateUpdater);
		dlg.open();
		// Only return code 0 adds the new entry.
		if( dlg.getReturnCode() == 0) {
			if( pos == -1 ) {
				pParameterSelection.add(selection);
			} else {
				pParameterSelection.add(pos, selection);
			}				
			pParamSelectionView.refresh();
			selectItem(pParamSelectionView,selection);
		}		
	}
	
	/**
	 * Edit the current selected parameter selection
	 * @param pWin Application Window
	 * @param pParameterSelection Vector contains a list of parameter selection(s)
	 * @param pParamSelectionView Table to view parameter selections
	 * @param pStateUpdater Call back object to parameter selection changes
	 */
	public void editParameterSelection(
		ApplicationWindow pWin, 
		Vector pParameterSelection, 
		TableViewer pParamSelectionView, 
		ActionStateUpdater pStateUpdater) {
		
		int pos = getSelectedIndex(pParamSelectionView);
		if( pos == -1 ) {
			return;
		}
		ParameterSelection selection = (ParameterSelection) pParameterSelection.get(pos);
		// The dialog edits the stored entry in place, so the copy holds the state to restore.
		ParameterSelection selection2 = selection.copy();
		selection.updateReferences(pStateUpdater);
		ParameterSelectionDialog dlg = new ParameterSelectionDialog(pWin.getShell(),pWin,selection,pStateUpdater);
		dlg.open();
		
		// Return code 1 swaps the unchanged copy back into the list and moves references to it.
		// The copy is then selected by identity.
		if( dlg.getReturnCode() == 1) {
			pParameterSelection.set(pos, selection2);
			selection2.updateReferences(pStateUpdater);
			pParamSelectionView.refresh();
			selectItem(pParamSelectionView,selection2);
		}
	}
	
	/**
	 * Delete the current parameter selection
	 * 
	 * @param pWin Application by Window
	 * @param pParameterSelection Vector contains a list of parameter selections available
	 * @param pParamSelectionView Table to view parameter selections
	 * @param pStateUpdater A call back to accept parameter selection changes
	 */
	public void deleteParameterSelection(
		ApplicationWindow pWin, 
		Vector pParameterSelection, 
		TableViewer pParamSelectionView, 
		ActionStateUpdater pStateUpdater) {

		// Find the selected item
		int pos = getSelectedIndex(pParamSelectionView);
		// A selected row whose data is not in the input Vector also yields -1, so nothing is
		// deleted.
		if( pos == -1 ) {
			// Can't find the current selected item
			return;
		}
		
		// Remember the table row of the selected item
		int selectedRow = getSelectedItemIndex(pParamSelectionView);

		// Remove the current item from the list
		pParameterSelection.remove(pos);

		// Refresh the view
		pParamSelectionView.refresh();
		
		// Select the row at the same position, or the previous one
		selectRow(pParamSelectionView,selectedRow);
	}


	/**
	 * Move up the current selected parameter selection
	 * 
	 * @param pWin Window application
	 * @param pParameterSelection contains a list of parameter selections
	 * @param pSelectedRow position index of the parameter selection
	 */
	public void moveUp(ApplicationWindow pWin, Vector pParameterSelection, int pSelectedRow) {
		// Swaps in the list only, so the caller must refresh the viewer to show it. Index 0 stays
		// put.
		if( pSelectedRow > 0 ) {
			ParameterSelection selection = (ParameterSelection) pParameterSelection.get(pSelectedRow);
			pParameterSelection.set(pSelectedRow,pParameterSelection.get(pSelectedRow-1));
			pParameterSelection.set(pSelectedRow-1,selection);
		}
	}
	
	/**
	 * Move down the current selected parameter selection
	 * 
	 * @param pWin Window application
	 * @param pParameterSelection contains a list of parameter selections
	 * @param pSelectedRow position index of the parameter selection
	 */
	public void moveDown(
		ApplicationWindow pWin,
		Vector pParameterSelection,
		int pSelectedRow) {
			
		// A negative index or the last entry leaves the list unchanged.
		if( pSelectedRow >= 0 && pSelectedRow < pParameterSelection.size() -1 ) {
			ParameterSelection selection = (ParameterSelection) pParameterSelection.get(pSelectedRow);
			pParameterSelection.set(pSelectedRow,pParameterSelection.get(pSelectedRow+1));
			pParameterSelection.set(pSelectedRow+1,selection);
		}		
	}

	/**
	 * Select the given row, or the previous one if the table is shorter
	 * 
	 * @param pParameterSelectionView Table to display list of parameter selections
	 * @param pIdx Row to select
	 */
	public void selectRow(TableViewer pParameterSelectionView, int pIdx) {
		// pIdx is the row from before the delete. Past the end the previous row is selected, so
		// deleting row 1 of 2 selects row 0.
		if( pParameterSelectionView.getTable().getItems().length > pIdx) {
			pParameterSelectionView.getTable().setSelection(pIdx);
		} else {
			pParameterSelectionView.getTable().setSelection(pIdx-1);
		}
	}
	
	/**
	 * Find the proper row for the parameter selection
	 * <p>
	 * 
	 * Find a row in the list of parameter selections for specific parameter selection
	 * 
	 * @param pParameterSelectionView Table to display list of parameter selections
	 * @param pObj Parameter selection to select
	 */
	public void selectItem(TableViewer pParameterSelectionView, Object pObj) {
		TableItem table[] = pParameterSelectionView.getTable().getItems();
		for( int idx=0; idx<table.length; idx++) {
			// Matching is by identity, so a copy is not found. Without a match the selection is
			// cleared.
			if( pObj == table[idx].getData()) {
				pParameterSelectionView.getTable().setSelection(idx);
				return;
			}
		}
		pParameterSelectionView.getTable().setSelection(-1);
	}
	
	
	/**
	 * Find the index of the current selected required parameter selection to edit,change or delete
	 * @param pParameterSelectionView Table to display list of parameter selections
	 * @return Index of the current parameter selection in the input list
	 */
	public int getSelectedIndex(TableViewer pParameterSelectionView) {
		Vector list = (Vector) pParameterSelectionView.getInput();
		TableItem[] selectedItem = pParameterSelectionView.getTable().getSelection();
		if( selectedItem.length == 0) {
			return -1;
		}
		for( int idx=0; idx<list.size(); idx++) {
			// Only the first selected row counts. The result indexes the input Vector, not the
			// visible row.
			if ( list.get(idx) == selectedItem[0].getData()) {
				return idx;
			}
		}
		return -1;		
	}
	
	/**
	 * Find the table row of the current selected parameter selection
	 * @param pParameterSelectionView Table to display list of parameter selections
	 * @return Row number of the current parameter selection
	 */
	public int getSelectedItemIndex(TableViewer pParameterSelectionView) {
		TableItem[] table = pParameterSelectionView.getTable().getItems();
		TableItem[] sel = pParameterSelectionView.getTable().getSelection();
		if( sel.length == 0 ) {
			return -1;
		}
		for(int idx=0; idx<table.length; idx++) {
			// This is the visible row number, which the delete helper uses to select a neighbour.
			if( table[idx] == sel[0]) {
				return idx;
			}
		}
		return -1;		
	}

}
