package app.ui;

import com.torrirel.data.Parameter;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.TableItem;

import com.torrirel.ActionStateUpdater;

/**
 * Supplies Parameter objects from a Vector to an editable table. Rows are matched to entries by
 * identity, so the viewer's input must be the Vector passed to the helpers.
 */
public class ParameterListProvider implements IStructuredContentProvider {
	
	private final SqlJobEditPanel ui;
	
	public ParameterListProvider(final SqlJobEditPanel pUI) {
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
		// A non-Parameter element throws and is caught here, leaving the whole table empty.
		// Non-Vector input also gives an empty table.
		try {
			if (pInputElement instanceof Vector) {
				Vector listOfParameters = (Vector) pInputElement;
				Object[] array = new Parameter[listOfParameters.size()];
				for (int idx = 0; idx < listOfParameters.size(); idx++) {
					array[idx] = (Parameter) listOfParameters.get(idx);
				}
				return array;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new Parameter[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
	}
	
	
	/**
	 * Add parameter to the list
	 * @param pWin ApplicationWindow
	 * @param pListOfParamaters Vector contains a list of parameters (added or updated)
	 * @param pParameterView TableViewer to show the list of parameter
	 * @param pStateUpdater A call back to changes to accept
	 */
	public void addParameter(
		ApplicationWindow pWin, 
		Vector pListOfParamaters, 
		TableViewer pParameterView, 
		ActionStateUpdater pStateUpdater) {
		
		// Taken before the dialog. The new parameter goes in front of the selected one, or last
		// when none is selected.
		int pos = getSelectedIndex(pParameterView);
		Parameter param = new Parameter();
		ParameterDialog editDialog = 
			new ParameterDialog(pWin.getShell(),pWin,param,pStateUpdater);
		editDialog.open();
		// Any return code other than 0 discards the new parameter.
		if( editDialog.getReturnCode() == 0) {
			if( pos == -1 ) {
				pListOfParamaters.add(param);
			} else {
				pListOfParamaters.add(pos, param);
			}				
			pParameterView.refresh();
			selectItem(pParameterView,param);
		}		
	}
	

	/**
	 * Edit the current selected parameter
	 * @param pWin Application Window
	 * @param pListOfParamaters Vector contains a list of Parameter(s)
	 * @param pParameterView Table to view parameter
	 * @param pStateUpdater Call back object to parameter changes
	 */
	public void editParameter(
		ApplicationWindow pWin, 
		Vector pListOfParamaters, 
		TableViewer pParameterView, 
		ActionStateUpdater pStateUpdater) {
		
		int pos = getSelectedIndex(pParameterView);
		if( pos == -1 ) {
			return;
		}
		Parameter param = (Parameter) pListOfParamaters.get(pos);
		// The dialog edits the stored parameter in place, so the copy is the state to roll back
		// to.
		Parameter p2 = param.copy();
		param.updateReferences(pStateUpdater);
		ParameterDialog editDialog = 
			new ParameterDialog(pWin.getShell(),pWin,param,pStateUpdater);
		editDialog.open();
		// On return code 1 the copy replaces the edited parameter, and references are moved to the
		// copy.
		if( editDialog.getReturnCode() == 1) {
			pListOfParamaters.set(pos, p2);
			p2.updateReferences(pStateUpdater);
			pParameterView.refresh();
			selectItem(pParameterView,p2);
		}
	}
	
	/**
	 * Delete the current parameter
	 * 
	 * @param pWin Application by Window
	 * @param pListOfParamaters Vector contains a list of Parameter available
	 * @param pParameterView Table to view parameter
	 * @param pStateUpdater A call back to accept Parameter changes
	 */
	public void deleteParameter(
		ApplicationWindow pWin, 
		Vector pListOfParamaters, 
		TableViewer pParameterView, 
		ActionStateUpdater pStateUpdater) {
		// Find the selected parameter
		int pos = getSelectedIndex(pParameterView);
		if( pos == -1 ) {
			// Can't find the current selected parameter
			return;
		}
		
		// Remember the table row of the selected parameter
		int selectedRow = getSelectedItemIndex(pParameterView);

		// Remove the current parameter from the list
		pListOfParamaters.remove(pos);

		// Refresh the view
		pParameterView.refresh();
		
		// Select the row at the same position, or the previous one
		selectRow(pParameterView,selectedRow);
	}

	/**
	 * Move up the current selected parameter
	 * 
	 * @param pWin Window application
	 * @param pListOfParamaters contains a list of parameter
	 * @param pSelectedRow position index of the parameter
	 */
	public void moveUp(ApplicationWindow pWin, Vector pListOfParamaters, int pSelectedRow) {
		// Swaps in the list only, so the caller refreshes the viewer. The first row cannot move
		// up.
		if( pSelectedRow > 0 ) {
			Parameter orgParam = (Parameter) pListOfParamaters.get(pSelectedRow);
			pListOfParamaters.set(pSelectedRow,pListOfParamaters.get(pSelectedRow-1));
			pListOfParamaters.set(pSelectedRow-1,orgParam);
		}
	}
	
	/**
	 * Move down the current selected parameter
	 * 
	 * @param pWin Window application
	 * @param pListOfParamaters contains a list of parameter
	 * @param pSelectedRow position index of the parameter
	 */
	public void moveDown(
		ApplicationWindow pWin,
		Vector pListOfParamaters,
		int pSelectedRow) {
			
		// Negative indexes and the last row are left unchanged.
		if( pSelectedRow >= 0 && pSelectedRow < pListOfParamaters.size() -1 ) {
			Parameter orgParam = (Parameter) pListOfParamaters.get(pSelectedRow);
			pListOfParamaters.set(pSelectedRow,pListOfParamaters.get(pSelectedRow+1));
			pListOfParamaters.set(pSelectedRow+1,orgParam);
		}		
	}

	/**
	 * Select the given row, or the previous one if the table is shorter
	 * 
	 * @param pParameterList Table to display list of parameter
	 * @param pIdx Row to select
	 */
	public void selectRow(TableViewer pParameterList, int pIdx) {
		// pIdx is the row from before the delete. When it falls past the end the previous row is
		// used, so deleting the only row passes -1.
		if( pParameterList.getTable().getItems().length > pIdx) {
			pParameterList.getTable().setSelection(pIdx);
		} else {
			pParameterList.getTable().setSelection(pIdx-1);
		}
	}
	
	/**
	 * Find the proper row after editing action
	 * <p>
	 * 
	 * Find a row in the list of parameters for specific parameter
	 * 
	 * @param pParameterList Table to display list of parameter
	 * @param pObj Parameter to select
	 */
	public void selectItem(TableViewer pParameterList, Object pObj) {
		TableItem table[] = pParameterList.getTable().getItems();
		for( int idx=0; idx<table.length; idx++) {
			// Matching is by identity, so a copy never matches. No match clears the selection.
			if( pObj == table[idx].getData()) {
				pParameterList.getTable().setSelection(idx);
				return;
			}
		}
		pParameterList.getTable().setSelection(-1);
	}
	
	
	/**
	 * Find the index of the current selected required parameter to edit,change or delete
	 * @param pParameterList Table to display list of parameter
	 * @return Index of the current parameter in the input list
	 */
	public int getSelectedIndex(TableViewer pParameterList) {
		Vector list = (Vector) pParameterList.getInput();
		TableItem[] selectedItem = pParameterList.getTable().getSelection();
		if( selectedItem.length == 0) {
			return -1;
		}
		for( int idx=0; idx<list.size(); idx++) {
			// Identity match on the first selected row. The result indexes the input Vector, which
			// may differ from the table row.
			if ( list.get(idx) == selectedItem[0].getData()) {
				return idx;
			}
		}
		return -1;		
	}
	
	/**
	 * Find the table row of the selected parameter
	 * @param pParameterList Table to display list of parameter
	 * @return Row number of the current parameter
	 */
	public int getSelectedItemIndex(TableViewer pParameterList) {
		TableItem[] table = pParameterList.getTable().getItems();
		TableItem[] sel = pParameterList.getTable().getSelection();
		if( sel.length == 0 ) {
			return -1;
		}
		for(int idx=0; idx<table.length; idx++) {
			// This is the visible row number, used by the delete helper to choose a neighbouring
			// row.
			if( table[idx] == sel[0]) {
				return idx;
			}
		}
		return -1;		
	}

}
