/*
 * Shows commands as a Zest graph whose edges come from CommandGraphContentProvider and whose nodes
 * open a CommandWindow on double-click. The constructor calls createControl, which wires the
 * providers, a spring layout and the listeners; setContent then passes a CommandList's items in as
 * input. setWindow must be called before any double-click, since the opening listener reads the
 * window field.
 */
package app.jobview;

import com.torrirel.ActionStateUpdater;

import java.util.Vector;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.zest.core.viewers.GraphViewer;
import org.eclipse.zest.layouts.algorithms.SpringLayoutAlgorithm;

public class CommandGraphViewer extends GraphViewer {

	com.torrirel.TorriRelWindow window;

	/**
	 * Static, so it is shared by all viewers; LayoutSwitchKeyListener reads it to pick a layout
	 * and then advances it.
	 */
	static int layoutIndex = 0;

	private Composite parent;

	public CommandGraphViewer(Composite parent, int style) {
		super(parent, SWT.BORDER);
		this.parent = parent;
		createControl(parent);
	}

	public void setWindow(ApplicationWindow browserWindow) {
		this.window = (com.torrirel.TorriRelWindow) browserWindow;
	}

	public Control createControl(Composite parent) {

		this.parent = parent;
		final CommandGraphContentProvider cp = new CommandGraphContentProvider();
		setContentProvider(cp);
		setLabelProvider(new com.torrirel.CommandLabelProvider());

		GridData data = new GridData(GridData.FILL_BOTH);

		getGraphControl().setLayoutData(data);

		// Same spring settings as case 0 of LayoutSwitchKeyListener, so a first key press while
		// the shared index is 0 reapplies this layout.
		SpringLayoutAlgorithm algorithm = new SpringLayoutAlgorithm(1);
		algorithm.setEntityAspectRatio(0.5);
		algorithm.setBounds(0.3, 0.3, 0.6, 0.6);
		algorithm.setRandom(false);
		algorithm.setSpringMove(3.2);
		algorithm.setSpringLength(12.2);
		algorithm.setEntityAspectRatio(0.24);
		algorithm.setSpringGravitation(12.0);
		algorithm.setSpringLength(10.0);
		algorithm.setSpringStrain(3.1);
		algorithm.setSpringTimeout(100);
		setLayoutAlgorithm(algorithm, true);

		setConnectionStyle(2);

		// The viewer is passed twice: once for reading input and the window, once for resolving
		// the selected node.
		addDoubleClickListener(new OpenCommandListener(this, cp, this));

		// Any key press switches to the next layout algorithm
		getGraphControl().addKeyListener(new LayoutSwitchKeyListener(this));
		return parent;
	}

	public void setContent(Object content, ActionStateUpdater sharedObject) {

		if (content != null) {
			// Null content leaves the current input in place; anything else must be a CommandList.
			setInput( ((CommandList)content).getItems());
		}
	}

	public void onParameterSaved(Object param, ActionStateUpdater state,
			Vector errors) {
		
	}
	
	public void setGridLayoutData(GridData data) {
	}
}
