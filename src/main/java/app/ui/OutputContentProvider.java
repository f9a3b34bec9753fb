package app.ui;

import com.torrirel.data.Output;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.TableItem;

import com.torrirel.ActionStateUpdater;

/**
 * Supplies Output objects from a Vector to a table. The helpers below match rows to entries by
 * identity, so the viewer's input must be the very Vector they are given.
 */
public class OutputContentProvider implements IStructuredContentProvider {
	
	private final SqlJobEditPanel ui;
	
	public OutputContentProvider(final SqlJobEditPanel pUI) {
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
		// A non-Output element throws and is caught here, so the whole table shows empty.
		// Non-Vector input is empty too.
		try {
			if (pInputElement instanceof Vector) {
				Vector listOfOutputs = (Vector) pInputElement;
				Object[] array = new Output[listOfOutputs.size()];
				for (int idx = 0; idx < listOfOutputs.size(); idx++) {
					array[idx] = (Output) listOfOutputs.get(idx);
				}
				return array;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new Output[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
	}
	
	
	/**
	 * Add output to the list
	 * @param pWin ApplicationWindow
	 * @param pListOfOutputs Vector contains a list of outputs (added or updated)
	 * @param pOutputView TableViewer to show the list of outputs
	 * @param pStateUpdater A call back to changes to accept
	 */
	public void addOutput(
		ApplicationWindow pWin, 
		Vector pListOfOutputs, 
		TableViewer pOutputView, 
		ActionStateUpdater pStateUpdater) {
		
		// Read before the dialog opens. The new output is inserted before the selected entry, or
		// appended when nothing is selected.
		int pos = getSelectedIndex(pOutputView);
		Output output = new Output();
		OutputDialog editDialog = new OutputDialog(pWin.getShell(),pWin,output,pStateUpdater);
		editDialog.open();
		// Only return code 0 adds the output. Otherwise the list is left unchanged.
		if( editDialog.getReturnCode() == 0) {
			if( pos == -1 ) {
				pListOfOutputs.add(output);
			} else {
				pListOfOutputs.add(pos, output);
			}				
			pOutputView.refresh();
			selectItem(pOutputView,output);
		}		
	}
	

	/**
	 * Edit the current selected output
	 * @param pWin Application Window
	 * @param pListOfOutputs Vector contains a list of output(s)
	 * @param pOutputView Table to view outputs
	 * @param pStateUpdater Call back object to outputs changes
	 */
	public void editOutput(
		ApplicationWindow pWin, 
		Vector pListOfOutputs, 
		TableViewer pOutputView, 
		ActionStateUpdater pStateUpdater) {
		
		int pos = getSelectedIndex(pOutputView);
		if( pos == -1 ) {
			return;
		}
		Output output = (Output) pListOfOutputs.get(pos);
		// The dialog changes the stored output directly, so this copy keeps the state to restore.
		Output output2 = output.copy();
		output.updateReferences(pStateUpdater);
		OutputDialog editDialog = new OutputDialog(pWin.getShell(),pWin,output,pStateUpdater);
		editDialog.open();
		// Return code 1 puts the unchanged copy back in the list and moves references to it.
		if( editDialog.getReturnCode() == 1) {
			pListOfOutputs.set(pos, output2);
			output2.updateReferences(pStateUpdater);
			pOutputView.refresh();
			selectItem(pOutputView,output2);
		}
	}
	
	/**
	 * Delete the current output
	 * 
	 * @param pWin Application by Window
	 * @param pListOfOutputs Vector contains a list of outputs available
	 * @param pOutputView Table to view outputs
	 * @param pStateUpdater A call back to accept output changes
	 */
	public void deleteOutput(
		ApplicationWindow pWin, 
		Vector pListOfOutputs, 
		TableViewer pOutputView, 
		ActionStateUpdater pStateUpdater) {

		// Find the selected item
		int pos = getSelectedIndex(pOutputView);
		if( pos == -1 ) {
			// Can't find the current selected item
			return;
		}
		
		// Remember the table row of the selected item
		int selectedRow = getSelectedItemIndex(pOutputView);

		// Remove the current item from the list
		pListOfOutputs.remove(pos);

		// Refresh the view
		pOutputView.refresh();
		
		// Select the row at the same position, or the previous one
		selectRow(pOutputView,selectedRow);
	}

	/**
	 * Move up the current selected output
	 * 
	 * @param pWin Window application
	 * @param pListOfOutputs contains a list of outputs
	 * @param pSelectedRow position index of the output
	 */
	public void moveUp(ApplicationWindow pWin, Vector pListOfOutputs, int pSelectedRow) {
		// Swaps with the previous entry in the list only, so the caller must refresh the viewer.
		if( pSelectedRow > 0 ) {
			Output orgOutput = (Output) pListOfOutputs.get(pSelectedRow);
			pListOfOutputs.set(pSelectedRow,pListOfOutputs.get(pSelectedRow-1));
			pListOfOutputs.set(pSelectedRow-1,orgOutput);
		}
	}
	
	/**
	 * Move down the current selected output
	 * 
	 * @param pWin Window application
	 * @param pListOfOutputs contains a list of outputs
	 * @param pSelectedRow position index of the output
	 */
	public void moveDown(
		ApplicationWindow pWin,
		Vector pListOfOutputs,
		int pSelectedRow) {
			
		// Nothing moves when the index is negative or already the last one.
		if( pSelectedRow >= 0 && pSelectedRow < pListOfOutputs.size() -1 ) {
			Output orgOutput = (Output) pListOfOutputs.get(pSelectedRow);
			pListOfOutputs.set(pSelectedRow,pListOfOutputs.get(pSelectedRow+1));
			pListOfOutputs.set(pSelectedRow+1,orgOutput);
		}		
	}

	/**
	 * Select the given row, or the previous one if the table is shorter
	 * 
	 * @param pOutputList Table to display list of output
	 * @param pIdx Row to select
	 */
	public void selectRow(TableViewer pOutputList, int pIdx) {
		// pIdx is the row before deletion. If it is now past the end, the previous row is chosen,
		// so removing row 4 of 5 selects row 3.
		if( pOutputList.getTable().getItems().length > pIdx) {
			pOutputList.getTable().setSelection(pIdx);
		} else {
			pOutputList.getTable().setSelection(pIdx-1);
		}
	}
	
	/**
	 * Find the proper row for the output
	 * <p>
	 * 
	 * Find a row in the list of outputs for specific output
	 * 
	 * @param pOutputList Table to display list of output
	 * @param pObj Output to select
	 */
	public void selectItem(TableViewer pOutputList, Object pObj) {
		TableItem table[] = pOutputList.getTable().getItems();
		for( int idx=0; idx<table.length; idx++) {
			// This is an identity comparison, so an equal copy is not found. No match clears the
			// selection.
			if( pObj == table[idx].getData()) {
				pOutputList.getTable().setSelection(idx);
				return;
			}
		}
		pOutputList.getTable().setSelection(-1);
	}
	
	
	/**
	 * Find the index of the current selected required output to edit,change or delete
	 * @param pOutputList Table to display list of output
	 * @return Index of the current output in the input list
	 */
	public int getSelectedIndex(TableViewer pOutputList) {
		Vector list = (Vector) pOutputList.getInput();
		TableItem[] selectedItem = pOutputList.getTable().getSelection();
		if( selectedItem.length == 0) {
			return -1;
		}
		for( int idx=0; idx<list.size(); idx++) {
			// Returns the index in the input Vector of the first selected row's data, matched by
			// identity. This is not the table row.
			if ( list.get(idx) == selectedItem[0].getData()) {
				return idx;
			}
		}
		return -1;		
	}
	
	/**
	 * Find the table row of the current selected output
	 * @param pOutputList Table to display list of output
	 * @return Row number of the current output
	 */
	public int getSelectedItemIndex(TableViewer pOutputList) {
		TableItem[] table = pOutputList.getTable().getItems();
		TableItem[] sel = pOutputList.getTable().getSelection();
		if( sel.length == 0 ) {
			return -1;
		}
		for(int idx=0; idx<table.length; idx++) {
			if( table[idx] == sel[0]) {
				return idx;
			}
		}
		return -1;		
	}

}
