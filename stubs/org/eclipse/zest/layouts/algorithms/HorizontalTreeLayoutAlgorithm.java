// Stand-in for Eclipse Zest layouts (org.eclipse.zest.layouts.algorithms): only records its style.
package org.eclipse.zest.layouts.algorithms;

import org.eclipse.zest.layouts.LayoutAlgorithm;

public class HorizontalTreeLayoutAlgorithm extends LayoutAlgorithm {

	public HorizontalTreeLayoutAlgorithm(int style) {
		super(style);
	}
}
