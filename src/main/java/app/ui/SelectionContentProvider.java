/*
 * Shows a Vector of ParameterItem entries in a table viewer and keeps the item loaded in a
 * ParameterEditor in selected. setSelection2 handles every change of selection. It can save the
 * previous item through saveParameter, then loads the next one with setParameter and selects its
 * row by identity.
 */
package app.ui;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.TableItem;

import com.torrirel.ActionStateUpdater;
import app.jobview.ParameterEditor;
import app.jobview.ParameterItem;

public class SelectionContentProvider implements IStructuredContentProvider {
	
	private final ParameterValuesPanel ui;

	
	public SelectionContentProvider(final ParameterValuesPanel pUI) {
		super();
		ui = pUI;
		selected = null;
	}	

	/**
	 * Item currently shown in the editor, or null when none; written by setSelection2 and read by
	 * saveSelection.
	 */
	ParameterItem selected = null;
	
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
				ParameterItem[] table = new ParameterItem[listOfItems.size()];
				// An element that is not a ParameterItem makes copyInto throw; the catch then
				// returns an empty array.
				listOfItems.copyInto(table);
				return table;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ParameterItem[0];
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
	}

	public boolean onSelectionChanged(IStructuredSelection pNewSelection, TableViewer pTableView, ParameterEditor pEditor, ActionStateUpdater pActionUpdater) {
		// An empty selection gives a null first element, which saves the old item and clears the
		// editor.
		return setSelection2((ParameterItem) pNewSelection.getFirstElement(),pTableView,pEditor,pActionUpdater,true);
	}
	
	public void saveSelection(ParameterEditor pEditor, ActionStateUpdater pActionUpdater, Vector pErrors) {
		if( selected != null) {
			// Validation messages go into pErrors for the caller, unlike setSelection2, which
			// discards its own.
			pEditor.saveParameter(selected,pActionUpdater,pErrors);
		}		
	}
	
	public boolean setSelection2(ParameterItem pNewSelection,  TableViewer pTableView, ParameterEditor pEditor, ActionStateUpdater pActionUpdater, boolean pSaveCurrent) {
		Vector listOfItems = (Vector) pTableView.getInput();


		// Save current selection
		if( selected != null) {
			// With pSaveCurrent false, unsaved editor changes to the old item are dropped.
			if( pSaveCurrent) {
				Vector errors = new Vector();
				pEditor.saveParameter(selected,pActionUpdater,errors);
			}
		}

		if( pNewSelection != null) {
			selected = pNewSelection;
			// Refresh first so the item has a row. The identity search leaves -1 if it is absent,
			// so no row is selected.
			pTableView.refresh();
			TableItem[] table = pTableView.getTable().getItems();
			int selection = -1;
			for(int idx=0; idx<table.length; idx++) {
				TableItem item = table[idx];
				ParameterItem paramItem = (ParameterItem) item.getData();				
				if( pNewSelection == item.getData()) {
					selection = idx;
					break;
				}
			}
			pEditor.setParameter(pNewSelection,pActionUpdater);
			pTableView.refresh();
			pTableView.getTable().setSelection(selection);
			return true;
		} else {
			selected = null;
			pEditor.setParameter(null,pActionUpdater);
			pTableView.getTable().setSelection(-1);
			pTableView.refresh();
			return true;
		}
	}
	

	
}
