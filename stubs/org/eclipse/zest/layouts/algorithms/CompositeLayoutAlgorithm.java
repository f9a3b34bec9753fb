// Stand-in for Eclipse Zest layouts (org.eclipse.zest.layouts.algorithms): only records the algorithms
// it would apply one after the other.
package org.eclipse.zest.layouts.algorithms;

import org.eclipse.zest.layouts.LayoutAlgorithm;

public class CompositeLayoutAlgorithm extends LayoutAlgorithm {

	private final LayoutAlgorithm[] algorithms;

	public CompositeLayoutAlgorithm(LayoutAlgorithm[] algorithms) {
		super(0);
		this.algorithms = algorithms;
	}
}
