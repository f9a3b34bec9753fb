// Stand-in for Eclipse Zest layouts (org.eclipse.zest.layouts.algorithms): only records its style.
package org.eclipse.zest.layouts.algorithms;

import org.eclipse.zest.layouts.LayoutAlgorithm;

public class HorizontalShift extends LayoutAlgorithm {

	public HorizontalShift(int style) {
		super(style);
	}
}
