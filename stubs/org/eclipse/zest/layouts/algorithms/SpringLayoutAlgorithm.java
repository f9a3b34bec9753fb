// Stand-in for Eclipse Zest layouts (org.eclipse.zest.layouts.algorithms): only records its settings.
package org.eclipse.zest.layouts.algorithms;

import org.eclipse.zest.layouts.LayoutAlgorithm;

/**
 * Each setter stores a value that nothing reads, whereas Zest's real spring layout uses these
 * settings to place nodes.
 */
public class SpringLayoutAlgorithm extends LayoutAlgorithm {

	private double x, y, width, height;
	private boolean random;
	private double springMove, springLength, springGravitation, springStrain;
	private int springTimeout;

	public SpringLayoutAlgorithm(int style) {
		super(style);
	}

	public void setBounds(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void setRandom(boolean random) {
		this.random = random;
	}

	public void setSpringMove(double move) {
		springMove = move;
	}

	public void setSpringLength(double length) {
		springLength = length;
	}

	public void setSpringGravitation(double gravitation) {
		springGravitation = gravitation;
	}

	public void setSpringStrain(double strain) {
		springStrain = strain;
	}

	public void setSpringTimeout(int timeout) {
		springTimeout = timeout;
	}
}
