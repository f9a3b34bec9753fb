// Stand-in for Eclipse Zest layouts (org.eclipse.zest.layouts): the stand-in graph lists its nodes and
// lays nothing out, so an algorithm only records its style and settings.
package org.eclipse.zest.layouts;

public abstract class LayoutAlgorithm {

	protected final int style;
	protected double entityAspectRatio;

	protected LayoutAlgorithm(int style) {
		this.style = style;
	}

	public void setEntityAspectRatio(double ratio) {
		entityAspectRatio = ratio;
	}
}
