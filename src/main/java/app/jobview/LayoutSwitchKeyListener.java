/*
 * Switches the command graph's layout each time a key is pressed on the graph control. The layout
 * is picked by the index in CommandGraphViewer.layoutIndex, applied with setLayoutAlgorithm, and
 * the index is then advanced, so the number of earlier presses decides the next layout. Because
 * the index is static, key presses in every viewer advance the same sequence.
 */
package app.jobview;

import javax.swing.SpringLayout;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.zest.layouts.LayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.CompositeLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.DirectedGraphLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.GridLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.HorizontalShift;
import org.eclipse.zest.layouts.algorithms.HorizontalTreeLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.RadialLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.SpringLayoutAlgorithm;
import org.eclipse.zest.layouts.algorithms.TreeLayoutAlgorithm;

class LayoutSwitchKeyListener implements KeyListener {

	final CommandGraphViewer viewer;

	LayoutSwitchKeyListener(CommandGraphViewer viewer) {

		this.viewer = viewer;
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Any key qualifies; the event's contents are not read.
	 */
	public void keyPressed(KeyEvent e) {

		LayoutAlgorithm algorithm = null;
		SpringLayout s = new SpringLayout();

		// Apply the layout for the current index, then advance it
		switch (CommandGraphViewer.layoutIndex) {
			
		case 0:

			// Matches the spring settings that CommandGraphViewer.createControl installs.
			algorithm = new SpringLayoutAlgorithm(1);
			((SpringLayoutAlgorithm) algorithm).setEntityAspectRatio(0.5);
			((SpringLayoutAlgorithm) algorithm).setBounds(0.3, 0.3, 0.6, 0.6);
			((SpringLayoutAlgorithm) algorithm).setRandom(false);
			((SpringLayoutAlgorithm) algorithm).setSpringMove(3.2);
			((SpringLayoutAlgorithm) algorithm).setSpringLength(12.2);
			((SpringLayoutAlgorithm) algorithm).setEntityAspectRatio(0.24);
			((SpringLayoutAlgorithm) algorithm).setSpringGravitation(12.0);
			((SpringLayoutAlgorithm) algorithm).setSpringLength(10.0);
			((SpringLayoutAlgorithm) algorithm).setSpringStrain(3.1);
			((SpringLayoutAlgorithm) algorithm).setSpringTimeout(100);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
		case 1:

			algorithm = new TreeLayoutAlgorithm(1);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
			
		case 2:

			algorithm = new RadialLayoutAlgorithm(1);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
			
		case 3:

			algorithm = new GridLayoutAlgorithm(1);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
			
		case 4:

			algorithm = new HorizontalTreeLayoutAlgorithm(1);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
			
		case 5:

			algorithm = new HorizontalShift(1);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
			
		case 6:

			// Combines a horizontal shift and a tree layout into one algorithm.
			algorithm = new CompositeLayoutAlgorithm(
					new LayoutAlgorithm[] { new HorizontalShift(1),
							new TreeLayoutAlgorithm(1) });

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
			
		case 7:

			algorithm = new DirectedGraphLayoutAlgorithm(515);

			((DirectedGraphLayoutAlgorithm) algorithm).setEntityAspectRatio(0.2);

			viewer.setLayoutAlgorithm(algorithm, true);
			
			break;
		}
		
		// The index advances after the switch, so the layout shown is the one for the old index;
		// reaching 7 resets it to 0, so after case 6 the next press applies the spring layout
		// again.
		CommandGraphViewer.layoutIndex++;
		if (CommandGraphViewer.layoutIndex == 7) {
			CommandGraphViewer.layoutIndex = 0;
		}	
	}
}
