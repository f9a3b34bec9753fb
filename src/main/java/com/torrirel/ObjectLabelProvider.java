package com.torrirel;

import com.torrirel.data.ExportData;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Row text of the objects the tables and lists show: their id;
 * an export row shows its output and sheet or table.
 */
public class ObjectLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		if (element instanceof ExportData) {
			ExportData data = (ExportData) element;
			String target = data.getSheet().equals("") ? data.getTableName() : data.getSheet();
			return (data.getOutputRef() == null ? "" : data.getOutputRef().getId()) + " - " + target;
		}
		try {
			return String.valueOf(element.getClass().getMethod("getId").invoke(element));
		} catch (Exception e) {
			return String.valueOf(element);
		}
	}
}
