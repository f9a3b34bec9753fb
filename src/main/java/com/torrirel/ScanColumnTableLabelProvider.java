/*
 * Supplies a JFace table viewer with cell text for two kinds of row, choosing the branch by the
 * element's runtime type and the column by its index; no cell ever gets an image.
 */
package com.torrirel;

import com.torrirel.data.SQLConnection;
import com.torrirel.data.ScanColumn;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Columns of the scan-column table (name, datatype, format)
 * and of the connection table (name, driver, status).
 */
public class ScanColumnTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof ScanColumn) {
			ScanColumn column = (ScanColumn) element;
			switch (columnIndex) {
			case 0: return column.getId();
			// The stored type code is turned into a list position, and that position picks the
			// label from ColumnData's label list.
			case 1: return ScanColumn.getDatatypeLabels()[column.getDatatype_asPos()];
			// Any index other than 0 or 1 lands here.
			default: return column.getNumberFormat();
			}
		}
		if (element instanceof SQLConnection) {
			SQLConnection connection = (SQLConnection) element;
			switch (columnIndex) {
			case 0: return connection.getId();
			case 1: return connection.getDriver();
			default: return connection.getStatus();
			}
		}
		// Elements of any other type give an empty cell.
		return "";
	}
}
