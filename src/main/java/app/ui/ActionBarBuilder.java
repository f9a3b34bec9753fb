/*
 * Builds the window's menu bar and toolbar from one shared pair of actions, one that runs an SQL
 * job and one that exits, both bound to the same application window. The constructor creates the
 * actions, so either factory method can be called afterwards and both bars hold the same action
 * objects.
 */
package app.ui;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.ToolItem;

import app.action.ExitAction;
import app.action.RunSqlJobAction;

public class ActionBarBuilder {

    ApplicationWindow window;

    com.torrirel.ActionStateUpdater session;

    private final RunSqlJobAction firstAction;

    ToolItem firstToolItem = null;

    private final ExitAction secondAction;

    ToolItem secondToolItem = null;

    /**
     * Creates each action exactly once; the menu and toolbar reuse these instances, so a state
     * change on one action shows in both bars.
     */
    public ActionBarBuilder(ApplicationWindow window, com.torrirel.ActionStateUpdater session) {
        super();
        this.window = window;
        this.session = session;

        firstAction = new RunSqlJobAction(window);
        secondAction = new ExitAction(window);
    }

    public MenuManager createMenuManager() {
        // The root manager has an empty label because it only serves as the bar that holds the
        // "Aktionen" menu.
        MenuManager mb = new MenuManager("");

        final MenuManager actionMenu = new MenuManager("Aktionen");
        mb.add(actionMenu);

        actionMenu.add(new Separator("dummyGrp"));
        actionMenu.add(firstAction);
        actionMenu.add(secondAction);

        return mb;
    }

    public ToolBarManager createToolBarManager(int style) {
        ToolBarManager tbMgr = new ToolBarManager(style);

        // Two separators with the same group id are added, followed by the actions in the same
        // order as in the menu.
        tbMgr.add(new Separator("dummyGrp"));
        tbMgr.add(new Separator("dummyGrp"));
        tbMgr.add(firstAction);
        tbMgr.add(secondAction);

        return tbMgr;
    }
}
