package com.torrirel;

import com.torrirel.data.Command;

import org.eclipse.jface.viewers.LabelProvider;

/** node text of the command graph: the command id */
public class CommandLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof Command) {
			return ((Command) element).getId();
		}
		return "";
	}
}
