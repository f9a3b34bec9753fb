/*
 * Supplies a JFace table viewer with the Parameter objects held in a Vector input and offers no
 * editing operations. Because dispose and inputChanged do nothing, the viewer reads the Vector
 * again on each getElements call.
 */
package app.ui;

import com.torrirel.data.Parameter;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ParameterReadOnlyProvider implements IStructuredContentProvider {
	
	private final ParameterPage ui;
	
	public ParameterReadOnlyProvider(final ParameterPage pUI) {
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
		try {
			// Input that is not a Vector yields an empty array. An element that is not a Parameter
			// makes the cast throw, and the caught exception is printed before the same empty
			// array is returned.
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
	
	
}
