/*
 * Supplies a JFace TableViewer with Command rows from a Vector and edits that Vector through
 * CommandDialog. Each edit finds the selected row's object by identity in the viewer's input,
 * changes the Vector, refreshes the viewer and then reselects a row. The Vector given as data must
 * therefore be the viewer's input.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;
import com.torrirel.data.Command;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.TableItem;

public class CommandTableEditor implements IStructuredContentProvider {
    private final SqlJobEditPanel owner;

    public CommandTableEditor(SqlJobEditPanel owner) {
        this.owner = owner;
    }

    /**
     * Copies the Vector into a Command array. Input that is null or not a Vector yields an empty
     * array. An element of another type also yields an empty array, after its cast failure is
     * printed.
     */
    public Object[] getElements(Object inputElement) {
        try {
            if (inputElement instanceof Vector) {
                Vector data = (Vector) inputElement;

                Command[] list = new Command[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    list[i] = (Command) data.get(i);
                }

                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Command[0];
    }

    public void dispose() {
    }

    public void inputChanged(Viewer arg0, Object arg1, Object arg2) {
        arg1 = null;
    }

    /**
     * The target position is taken before the dialog opens. Selecting index 1 in [a,b,c] and
     * accepting puts the new item at 1, shifting b and c to 2 and 3. With nothing selected, it
     * goes to the end. On cancel the Vector is untouched.
     */
    public void addItem(ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback) {
        int index = getSelectedIndex(viewer);

        Command item = new Command();
        CommandDialog dlg = new CommandDialog(window.getShell(), window, item, callback);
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
     * The dialog changes the stored Command in place, so a copy is made first to put back on
     * cancel; accepting needs nothing more.
     */
    public void editItem(ApplicationWindow window, Vector data, TableViewer viewer, ActionStateUpdater callback) {
        int index = getSelectedIndex(viewer);
        if (index == -1) {
            return;
        }

        Command item = (Command) data.get(index);
        Command orig = item.copy();
        item.updateReferences(callback);

        CommandDialog dlg = new CommandDialog(window.getShell(), window, item, callback);
        dlg.open();

        // on cancel the untouched copy replaces the edited item
        if (dlg.getReturnCode() == Window.CANCEL) {
            data.set(index, orig);
            orig.updateReferences(callback);

            // The copy is a new object, so the refresh must come before reselecting it by
            // identity.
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

        // index locates the item in the Vector and row locates it in the table. The row must be
        // read before the removal and refresh clear the selection.
        int row = getSelectedRow(viewer);

        data.remove(index);

        viewer.refresh();
        // Deleting the last of three rows gives row 2 against two remaining rows, so row 1 is
        // selected. Otherwise the following row, now in the same place, is selected.
        selectIndex(viewer, row);
    }

    /**
     * Swaps pos with its predecessor. pos 0 is ignored, and the viewer is left for the caller to
     * refresh.
     */
    public void moveUp(ApplicationWindow window, Vector data, int pos) {
        if (pos > 0) {
            Command item = (Command) data.get(pos);

            data.set(pos, data.get(pos - 1));
            data.set(pos - 1, item);
        }
    }

    /**
     * Swaps pos with its successor. For a Vector of 4, pos 3 fails 3 < 3 and nothing moves; an
     * empty Vector never passes.
     */
    public void moveDown(ApplicationWindow window, Vector data, int pos) {
        if (pos >= 0 && pos < data.size() - 1) {
            Command item = (Command) data.get(pos);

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
     * Matches row data by identity rather than equals. When nothing matches, setSelection(-1) ends
     * with no row selected, since SWT clears before ignoring the invalid index.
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
     * Looks only at the first selected row. It returns -1 for no selection or when that row's
     * object is absent from the input Vector.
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
