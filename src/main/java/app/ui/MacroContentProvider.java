package app.ui;

import com.torrirel.data.Macro;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.TableItem;

import com.torrirel.ActionStateUpdater;

/**
 * Supplies Macro objects from a Vector to a table. Rows are matched to list entries by identity,
 * so the viewer's input must be the same Vector that the add, edit and delete helpers change.
 */
public class MacroContentProvider implements IStructuredContentProvider {
	
	private final SqlJobEditPanel ui;
	
	public MacroContentProvider(final SqlJobEditPanel pUI) {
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
		// An element that is not a Macro throws, is caught here and leaves the whole table empty.
		// Input that is not a Vector is shown empty too.
		try {
			if (pInputElement instanceof Vector) {
				Vector listOfMacros = (Vector) pInputElement;
				Object[] array = new Macro[listOfMacros.size()];
				for (int idx = 0; idx < listOfMacros.size(); idx++) {
					array[idx] = (Macro) listOfMacros.get(idx);
				}
				return array;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new Macro[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
	}
	
	
	/**
	 * Add macro to the list
	 * @param pWin ApplicationWindow
	 * @param pListOfMacros	Vector contains a list of macros (added or updated)
	 * @param pMacroView TableViewer to show the list of macro
	 * @param pStateUpdater A call back to changes to accept
	 */
	public void addMacro(
		ApplicationWindow pWin, 
		Vector pListOfMacros, 
		TableViewer pMacroView, 
		ActionStateUpdater pStateUpdater) {
		
		// Taken before the dialog opens. The new macro goes before the selected entry, or at the
		// end when none is selected.
		int pos = getSelectedIndex(pMacroView);
		Macro macro = new Macro();
		MacroDialog editDialog = 
			new MacroDialog(pWin.getShell(),pWin,macro,pStateUpdater);
		editDialog.open();
		// Any return code other than 0 drops the new macro without touching the list.
		if( editDialog.getReturnCode() == 0) {
			if( pos == -1 ) {
				pListOfMacros.add(macro);
			} else {
				pListOfMacros.add(pos, macro);
			}				
			pMacroView.refresh();
			selectItem(pMacroView,macro);
		}		
	}
	

	/**
	 * Edit the current selected macro
	 * @param pWin Application Window
	 * @param pListOfMacros Vector contains a list of macro(s)
	 * @param pMacroView Table to view macros
	 * @param pStateUpdater Call back object to macros changes
	 */
	public void editMacro(
		ApplicationWindow pWin, 
		Vector pListOfMacros, 
		TableViewer pMacroView, 
		ActionStateUpdater pStateUpdater) {
		
		int pos = getSelectedIndex(pMacroView);
		if( pos == -1 ) {
			return;
		}
		Macro macro = (Macro) pListOfMacros.get(pos);
		// The dialog edits the stored macro in place, so a copy is kept to roll back to.
		Macro macro2 = macro.copy();
		macro.updateReferences(pStateUpdater);
		MacroDialog editDialog = 
			new MacroDialog(pWin.getShell(),pWin,macro,pStateUpdater);
		editDialog.open();
		// On return code 1 the untouched copy replaces the edited original, and references are
		// moved to the copy.
		if( editDialog.getReturnCode() == 1) {
			pListOfMacros.set(pos, macro2);
			macro2.updateReferences(pStateUpdater);
			pMacroView.refresh();
			selectItem(pMacroView,macro2);
		}
	}
	
	/**
	 * Delete the current macro
	 * 
	 * @param pWin Application by Window
	 * @param pListOfMacros Vector contains a list of macros available
	 * @param pMacroView Table to view macros
	 * @param pStateUpdater A call back to accept macro changes
	 */
	public void deleteMacro(
		ApplicationWindow pWin, 
		Vector pListOfMacros, 
		TableViewer pMacroView, 
		ActionStateUpdater pStateUpdater) {

		// Find the selected item
		int pos = getSelectedIndex(pMacroView);
		if( pos == -1 ) {
			// Can't find the current selected item
			return;
		}
		
		// Remember the table row of the selected item
		int selectedRow = getSelectedItemIndex(pMacroView);

		// Remove the current item from the list
		pListOfMacros.remove(pos);

		// Refresh the view
		pMacroView.refresh();
		
		// Select the row at the same position, or the previous one
		selectRow(pMacroView,selectedRow);
	}

	/**
	 * Move up the current selected macro
	 * 
	 * @param pWin Window application
	 * @param pListOfMacros contains a list of macros
	 * @param pSelectedRow position index of the macro
	 */
	public void moveUp(ApplicationWindow pWin, Vector pListOfMacros, int pSelectedRow) {
		// Swaps in the list only, so the caller must refresh the viewer. Row 0 cannot move up.
		if( pSelectedRow > 0 ) {
			Macro orgMacro = (Macro) pListOfMacros.get(pSelectedRow);
			pListOfMacros.set(pSelectedRow,pListOfMacros.get(pSelectedRow-1));
			pListOfMacros.set(pSelectedRow-1,orgMacro);
		}
	}
	
	/**
	 * Move down the current selected macro
	 * 
	 * @param pWin Window application
	 * @param pListOfMacros contains a list of macros
	 * @param pSelectedRow position index of the macro
	 */
	public void moveDown(
		ApplicationWindow pWin,
		Vector pListOfMacros,
		int pSelectedRow) {
			
		// Negative indexes and the last entry stay in place.
		if( pSelectedRow >= 0 && pSelectedRow < pListOfMacros.size() -1 ) {
			Macro orgMacro = (Macro) pListOfMacros.get(pSelectedRow);
			pListOfMacros.set(pSelectedRow,pListOfMacros.get(pSelectedRow+1));
			pListOfMacros.set(pSelectedRow+1,orgMacro);
		}		
	}

	/**
	 * Select the given row, or the previous one if the table is shorter
	 * 
	 * @param pMacroList Table to display list of macro
	 * @param pIdx Row to select
	 */
	public void selectRow(TableViewer pMacroList, int pIdx) {
		// pIdx is the row from before the delete. Past the end, the previous row is taken, so
		// deleting row 2 of 3 selects row 1.
		if( pMacroList.getTable().getItems().length > pIdx) {
			pMacroList.getTable().setSelection(pIdx);
		} else {
			pMacroList.getTable().setSelection(pIdx-1);
		}
	}
	
	/**
	 * Find the proper row for the macro
	 * <p>
	 * 
	 * Find a row in the list of macros for specific macro
	 * 
	 * @param pMacroList Table to display list of macro
	 * @param pObj Macro to select
	 */
	public void selectItem(TableViewer pMacroList, Object pObj) {
		TableItem table[] = pMacroList.getTable().getItems();
		for( int idx=0; idx<table.length; idx++) {
			// Matching is by identity, so a copy is never found. With no match the selection is
			// cleared.
			if( pObj == table[idx].getData()) {
				pMacroList.getTable().setSelection(idx);
				return;
			}
		}
		pMacroList.getTable().setSelection(-1);
	}
	
	
	/**
	 * Find the index of the current selected required macro to edit,change or delete
	 * @param pMacroList Table to display list of macro
	 * @return Index of the current macro in the input list
	 */
	public int getSelectedIndex(TableViewer pMacroList) {
		Vector list = (Vector) pMacroList.getInput();
		TableItem[] selectedItem = pMacroList.getTable().getSelection();
		if( selectedItem.length == 0) {
			return -1;
		}
		for( int idx=0; idx<list.size(); idx++) {
			// Identity match against the first selected row. The result indexes the input Vector,
			// not the visible row.
			if ( list.get(idx) == selectedItem[0].getData()) {
				return idx;
			}
		}
		return -1;		
	}
	
	/**
	 * Find the table row of the current selected macro
	 * @param pMacroList Table to display list of macro
	 * @return Row number of the current macro
	 */
	public int getSelectedItemIndex(TableViewer pMacroList) {
		TableItem[] table = pMacroList.getTable().getItems();
		TableItem[] sel = pMacroList.getTable().getSelection();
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
