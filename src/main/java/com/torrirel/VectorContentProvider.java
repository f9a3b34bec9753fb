/*
 * Feeds a JFace structured viewer by turning its Vector input into an element array.
 */
package com.torrirel;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class VectorContentProvider implements IStructuredContentProvider {

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Any input other than a Vector causes a ClassCastException here.
		return ((Vector)inputElement).toArray();
	}

}
