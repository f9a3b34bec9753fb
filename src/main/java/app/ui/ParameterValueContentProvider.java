/*
 * Feeds a table viewer with ParameterValue entries from a Vector and keeps the one being edited in
 * selectedValue, tying the table to a ParameterValueEditor form. Every change of selection goes
 * through selectValue. It can first write the form back into the previous value with readFields,
 * then loads the new value with fillFields. addValue and removeValue change the Vector and then
 * reselect. moveUp and moveDown only swap entries and do not refresh the view.
 */
package app.ui;

import com.torrirel.data.ParameterValue;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.TableItem;

import com.torrirel.ActionStateUpdater;

public class ParameterValueContentProvider implements IStructuredContentProvider {
	
	private final ParameterValuesEditor ui;

	
	public ParameterValueContentProvider(final ParameterValuesEditor pUI) {
		super();
		ui = pUI;
		selectedValue = null;
	}	

	/**
	 * The value whose fields the editor currently shows, or null when nothing is selected; set by
	 * selectValue and read by saveValue.
	 */
	ParameterValue selectedValue = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object pInputElement) {
		try {
			if (pInputElement instanceof Vector) {
				Vector listOfItems = (Vector) pInputElement;
				ParameterValue[] table = new ParameterValue[listOfItems.size()];
				// copyInto throws ArrayStoreException if any element is not a ParameterValue; it
				// is caught below and an empty array is returned.
				listOfItems.copyInto(table);
				return table;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ParameterValue[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
	}

	public void addValue(
		ApplicationWindow pWin,
		Vector pAllValues,
		TableViewer pTableView,
		ParameterValueEditor pEditor,
		ActionStateUpdater pActionUpdater) {
	
		int selectedIndex = pTableView.getTable().getSelectionIndex();
		// Saves the edits of the current value into it and clears the selection before the Vector
		// is changed.
		if( ! selectValue(null,pTableView,pEditor,pActionUpdater,true)) {
			return;
		}
		// The table row is used as the Vector index, which assumes rows follow Vector order. With
		// no selection the new value goes at the end. Otherwise it is inserted before the selected
		// row, e.g. row 2 of 5 puts it at index 2 and shifts the old entry to 3.
		if( selectedIndex == -1) {
			selectedIndex = pAllValues.size();
		}
		ParameterValue newValue = new ParameterValue();
		pAllValues.add(selectedIndex,newValue);
		// selectedValue is already null here, so nothing is saved again; the refresh inside
		// selectValue creates the new row before it is searched for.
		selectValue(newValue,pTableView,pEditor,pActionUpdater,true);
	}
	
	public void removeValue(
		ApplicationWindow pWin,
		Vector pAllValues,
		TableViewer pTableView,
		ParameterValueEditor pEditor,
		ActionStateUpdater pActionUpdater) {
		
		TableItem[] table = pTableView.getTable().getItems(); 
		TableItem[] sel = pTableView.getTable().getSelection();
		if( sel.length == 0) {
			return;
		}
		for(int idx=0; idx<table.length; idx++) {
			TableItem tableItem = table[idx];
			if( tableItem == sel[0]) {
				// Unselect this item
				selectValue(null,pTableView,pEditor,pActionUpdater,false);
				
				// Must update data first
				pAllValues.remove(tableItem.getData());
	
				// Resetting the input makes the viewer rebuild its rows from the shortened Vector.
				pTableView.setInput(pAllValues);
				// Calculate the new row after delete this item
				int selectedItem = idx;
				// Keeps the same row index unless the removed row was the last, which moves one
				// up, e.g. removing row 2 of 3 selects row 1. Removing the only row gives -1 and
				// clears the editor.
				if( idx == table.length-1 ) {
					selectedItem--;
				} 
				if( selectedItem >= 0) {
					selectValue((ParameterValue) table[selectedItem].getData(),pTableView,pEditor,pActionUpdater,false);
				} else {
					selectValue(null,pTableView,pEditor,pActionUpdater,false);
				}
				break;
			}
		}
	}

	public void moveUp(
		ApplicationWindow pWin,
		Vector pAllValues,
		int pSelectedIndex) {
				
		// Index 0 or -1 is ignored, since there is no previous entry to swap with.
		if( pSelectedIndex > 0 ) {
			ParameterValue value = (ParameterValue) pAllValues.get(pSelectedIndex);
			pAllValues.set(pSelectedIndex,pAllValues.get(pSelectedIndex-1));
			pAllValues.set(pSelectedIndex-1,value);
		}
	}
	

	public void moveDown(
		ApplicationWindow pWin,
		Vector pAllValues,
		int pSelectedIndex) {
			
		// Ignores -1 and the last index, e.g. with 4 values only indexes 0 to 2 can move down.
		if( pSelectedIndex >= 0 && pSelectedIndex < pAllValues.size() -1 ) {
			ParameterValue value = (ParameterValue) pAllValues.get(pSelectedIndex);
			pAllValues.set(pSelectedIndex,pAllValues.get(pSelectedIndex+1));
			pAllValues.set(pSelectedIndex+1,value);
		}		
	}
	

	public boolean onSelectionChanged(IStructuredSelection pNewSelection, TableViewer pTableView, ParameterValueEditor pEditor, ActionStateUpdater pActionUpdater) {
		// An empty selection has a null first element, which clears the editor after saving the
		// old value.
		return selectValue((ParameterValue) pNewSelection.getFirstElement(),pTableView,pEditor,pActionUpdater,true);
	}
	
	public void saveValue(ParameterValueEditor pEditor, ActionStateUpdater pActionUpdater, Vector pErrors) {
		if( selectedValue != null) {
			// Collects messages from readFields in pErrors for the caller, whereas selectValue
			// discards its own errors.
			pEditor.readFields(selectedValue,pActionUpdater,pErrors);
		}		
	}
	
	public boolean selectValue(ParameterValue pNewSelection,  TableViewer pTableView, ParameterValueEditor pEditor, ActionStateUpdater pActionUpdater, boolean pSaveCurrent) {
		Vector listOfItems = (Vector) pTableView.getInput();


		// Save current selection
		if( selectedValue != null) {
			// With pSaveCurrent false, changes in the form to the old value are dropped.
			if( pSaveCurrent) {
				Vector errors = new Vector();
				pEditor.readFields(selectedValue,pActionUpdater,errors);
			}
		}

		if( pNewSelection != null) {
			selectedValue = pNewSelection;
			// Refresh first so a new value has a row. The identity search leaves -1 if it is
			// absent, so no row ends up selected.
			pTableView.refresh();
			TableItem[] table = pTableView.getTable().getItems();
			int selection = -1;
			for(int idx=0; idx<table.length; idx++) {
				TableItem item = table[idx];
				ParameterValue value = (ParameterValue) item.getData();				
				if( pNewSelection == item.getData()) {
					selection = idx;
					break;
				}
			}
			pEditor.fillFields(pNewSelection,pActionUpdater);
			pTableView.refresh();
			pTableView.getTable().setSelection(selection);
			return true;
		} else {
			// Clears the form and the table selection while keeping the rows.
			selectedValue = null;
			pEditor.fillFields(null,pActionUpdater);
			pTableView.getTable().setSelection(-1);
			pTableView.refresh();
			return true;
		}
	}
	

	
}
