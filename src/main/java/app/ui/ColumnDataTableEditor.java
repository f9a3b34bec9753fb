/*
 * Supplies a JFace TableViewer with ColumnData rows from a Vector and edits that Vector through
 * ColumnDataDialog. Each edit finds the selected row's object by identity in the viewer's input,
 * changes the Vector, refreshes the viewer and then reselects a row. The Vector passed in as data
 * must therefore be the viewer's input.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.ColumnData;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.TableItem;

public class ColumnDataTableEditor implements IStructuredContentProvider {
    private final CommandComposite owner;

    public ColumnDataTableEditor(CommandComposite owner) {
        this.owner = owner;
    }

    /**
     * Copies the Vector into a typed array. Non-Vector or null input gives an empty array. An
     * element of another type also gives an empty array, and its failed cast is printed.
     */
    public Object[] getElements(Object inputElement) {
        try {
            if (inputElement instanceof Vector) {
                Vector data = (Vector) inputElement;

                ColumnData[] list = new ColumnData[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    list[i] = (ColumnData) data.get(i);
                }

                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ColumnData[0];
    }

    public void dispose() {
    }

    public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
        arg1 = null;
    }

    /**
     * The insert position is read before the dialog opens. With index 2 selected in [a,b,c,d], an
     * accepted item goes to 2 and c, d move to 3 and 4. With no selection, it is appended. A
     * cancelled dialog changes nothing.
     */
    public void addItem(ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback) {
        int index = getSelectedIndex(viewer);

        ColumnData item = new ColumnData();
        ColumnDataDialog dlg = new ColumnDataDialog(window.getShell(), window, item, callback);
        dlg.open();

        if (dlg.getReturnCode() == Window.OK) {
            if (index == -1) {
                data.add(item);
            } else {
                data.add(index, item);
            }

            viewer.refresh();
            selectByData(viewer, item);
        }
    }

    /**
     * The dialog edits the stored item in place, so a copy is taken first to put back on cancel;
     * OK needs no further step.
     */
    public void editItem(ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback) {
        int index = getSelectedIndex(viewer);
        if (index == -1) {
            return;
        }

        ColumnData item = (ColumnData) data.get(index);
        ColumnData orig = item.copy();
        item.updateReferences(callback);

        ColumnDataDialog dlg = new ColumnDataDialog(window.getShell(), window, item, callback);
        dlg.open();

        // on cancel the untouched copy replaces the edited item
        if (dlg.getReturnCode() == Window.CANCEL) {
            data.set(index, orig);
            orig.updateReferences(callback);

            // The restored copy is a different object, so it is reselected by identity after the
            // refresh.
            viewer.refresh();
            selectByData(viewer, orig);
        }
    }

    public void deleteItem(ApplicationWindow window, Vector data,
                           TableViewer viewer,
                           ActionStateUpdater callback) {
        int index = getSelectedIndex(viewer);
        if (index == -1) {
            return;
        }

        // index addresses the Vector and row addresses the table. The row is read before removal
        // because the selection is gone after the refresh.
        int row = getSelectedRow(viewer);

        data.remove(index);

        viewer.refresh();
        // Deleting row 2 of three leaves two rows, so selectIndex falls back to row 1. Otherwise
        // the row that moved into the deleted one's place is selected.
        selectIndex(viewer, row);
    }

    /**
     * Swaps pos with the element above it. pos 0 is a no-op, and the viewer is not refreshed here.
     */
    public void moveUp(ApplicationWindow window, Vector data, int pos) {
        if (pos > 0) {
            ColumnData item = (ColumnData) data.get(pos);

            data.set(pos, data.get(pos - 1));
            data.set(pos - 1, item);
        }
    }

    /**
     * Swaps pos with the element below it. pos 3 in a Vector of 4 fails 3 < 3, so it is a no-op,
     * as is every pos on an empty Vector.
     */
    public void moveDown(ApplicationWindow window, Vector data, int pos) {
        if (pos >= 0 && pos < data.size() - 1) {
            ColumnData item = (ColumnData) data.get(pos);

            data.set(pos, data.get(pos + 1));
            data.set(pos + 1, item);
        }
    }

    public void selectIndex(TableViewer viewer, int row) {
        if (viewer.getTable().getItems().length > row) {
            viewer.getTable().setSelection(row);
        } else {
            viewer.getTable().setSelection(row - 1);
        }
    }

    /**
     * Rows are compared by identity, not equals. With no match, setSelection(-1) leaves no row
     * selected, because SWT clears first and ignores an out-of-range index.
     */
    public void selectByData(TableViewer viewer, Object item) {
        TableItem[] items = viewer.getTable().getItems();
        for (int i = 0; i < items.length; i++) {
            if (item == items[i].getData()) {
                viewer.getTable().setSelection(i);
                return;
            }
        }

        viewer.getTable().setSelection(-1);
    }

    /**
     * Only the first selected row counts. The result is -1 when nothing is selected or when its
     * object is not in the input Vector.
     */
    public int getSelectedIndex(TableViewer viewer) {
        Vector data = (Vector) viewer.getInput();
        TableItem[] items = viewer.getTable().getSelection();
        if (items.length == 0) {
            return -1;
        }

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == items[0].getData()) {
                return i;
            }
        }

        return -1;
    }

    public int getSelectedRow(TableViewer viewer) {
        TableItem[] items = viewer.getTable().getItems();
        TableItem[] selectedItems = viewer.getTable().getSelection();
        if (selectedItems.length == 0) {
            return -1;
        }

        for (int i = 0; i < items.length; i++) {
            if (items[i] == selectedItems[0]) {
                return i;
            }
        }

        return -1;
    }
}
