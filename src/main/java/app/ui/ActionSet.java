/*
 * Builds the main window's command set: one action per command is created up front for the
 * application window, and those same instances are placed into both a menu bar and a toolbar. A
 * JFace action added to several contribution managers drives every item made from it, so the
 * setters below enable or disable a command's menu entry and toolbar button together. The
 * ActionStateUpdater is reached through updateListener, which hands it this whole set.
 */
package app.ui;

import com.torrirel.ActionStateUpdater;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.ToolItem;

import app.action.AboutAction;
import app.action.ChangesAction;
import app.action.CloseJobAction;
import app.action.CopyAction;
import app.action.CutAction;
import app.action.EditParameterDefaultsAction;
import app.action.EditParameterFileAction;
import app.action.ErrorCodesAction;
import app.action.ExitAction;
import app.action.HelpAction;
import app.action.HomePageAction;
import app.action.NewJobAction;
import app.action.OpenJobAction;
import app.action.PasteAction;
import app.action.PreferencesAction;
import app.action.RunSqlJobAction;
import app.action.SaveJobAction;
import app.action.SaveJobAsAction;

public class ActionSet {

	ApplicationWindow window;

	ActionStateUpdater listener;

	private final NewJobAction newAction;

	/**
	 * Optional direct handle on a toolbar widget. Each setter below mirrors the enabled flag onto
	 * its item only when this field is non-null, so the setters still work through the actions
	 * alone when no item has been stored.
	 */
	ToolItem newItem = null;

	private final OpenJobAction openAction;

	ToolItem openItem = null;

	private final SaveJobAction saveAction;

	ToolItem saveItem = null;

	private final SaveJobAsAction saveAsAction;

	ToolItem saveAsItem = null;

	private final CloseJobAction closeAction;

	ToolItem closeItem = null;

	private final ExitAction exitAction;

	ToolItem exitItem = null;

	private final CutAction undoAction;

	ToolItem undoItem = null;

	private final CopyAction redoAction;

	ToolItem redoItem = null;

	private final PasteAction cutAction;

	ToolItem cutItem = null;

	private final EditParameterDefaultsAction addParamAction;

	ToolItem addParamItem = null;

	private final EditParameterFileAction removeParamAction;

	ToolItem removeParamItem = null;

	private final RunSqlJobAction runAction;

	ToolItem runItem = null;

	private final PreferencesAction optionsAction;

	ToolItem optionsItem = null;

	private final HelpAction helpContentsAction;

	ToolItem helpContentsItem = null;

	private final ChangesAction aboutAction;

	ToolItem aboutItem = null;

	private final ErrorCodesAction updateAction;

	ToolItem updateItem = null;

	private final HomePageAction licenseAction;

	ToolItem licenseItem = null;

	private final AboutAction feedbackAction;

	ToolItem feedbackItem = null;

	/**
	 * All eighteen actions are created here, once, each with the same window. They exist before
	 * createMenuBar or createToolBar runs, so both builders reuse these instances instead of
	 * making their own. The listener is read only in updateListener.
	 */
	public ActionSet(ApplicationWindow window, ActionStateUpdater listener) {
		this.window = window;
		this.listener = listener;

		this.newAction = new NewJobAction(window);
		this.openAction = new OpenJobAction(window);
		this.saveAction = new SaveJobAction(window);
		this.saveAsAction = new SaveJobAsAction(window);
		this.closeAction = new CloseJobAction(window);
		this.exitAction = new ExitAction(window);
		this.undoAction = new CutAction(window);
		this.redoAction = new CopyAction(window);
		this.cutAction = new PasteAction(window);
		this.addParamAction = new EditParameterDefaultsAction(window);
		this.removeParamAction = new EditParameterFileAction(window);
		this.runAction = new RunSqlJobAction(window);
		this.optionsAction = new PreferencesAction(window);
		this.helpContentsAction = new HelpAction(window);
		this.aboutAction = new ChangesAction(window);
		this.updateAction = new ErrorCodesAction(window);
		this.licenseAction = new HomePageAction(window);
		this.feedbackAction = new AboutAction(window);
	}

	/**
	 * Passes this object itself, not single flags, to updateSessionActions on the listener given
	 * to the constructor.
	 */
	public void updateListener() {
		listener.updateSessionActions(this);
	}

	/**
	 * Sets the enabled state of the save command. The action's state covers its menu and toolbar
	 * contribution items, and the stored ToolItem, if there is one, gets the same value. Example:
	 * setSaveEnabled(false) with saveItem null changes only saveAction. The other setters follow
	 * the same pattern for their own command.
	 */
	public void setSaveEnabled(boolean b) {
		saveAction.setEnabled(b);
		if (saveItem != null)
			saveItem.setEnabled(b);
	}

	public void setSaveAsEnabled(boolean b) {
		saveAsAction.setEnabled(b);
		if (saveAsItem != null)
			saveAsItem.setEnabled(b);
	}

	public void setCloseEnabled(boolean b) {
		closeAction.setEnabled(b);
		if (closeItem != null)
			closeItem.setEnabled(b);
	}

	public void setAddParamEnabled(boolean b) {
		addParamAction.setEnabled(b);
		if (addParamItem != null)
			addParamItem.setEnabled(b);
	}

	public void setRemoveParamEnabled(boolean b) {
		removeParamAction.setEnabled(b);
		if (removeParamItem != null)
			removeParamItem.setEnabled(b);
	}

	public void setRunEnabled(boolean b) {
		runAction.setEnabled(b);
		if (runItem != null)
			runItem.setEnabled(b);
	}

	/**
	 * Builds a fresh root manager with an empty label on each call. It holds six submenus in
	 * order: Datei, Bearbeiten, Parameter, Aktionen, Optionen and Hilfe. Each of the eighteen
	 * actions appears in exactly one submenu, and the order of the add calls is the order of the
	 * entries.
	 */
	public MenuManager createMenuBar() {
		MenuManager menu = new MenuManager("");

		MenuManager fileMenu = new MenuManager("Datei");
		menu.add(fileMenu);
		fileMenu.add(newAction);
		fileMenu.add(openAction);
		fileMenu.add(saveAction);
		fileMenu.add(saveAsAction);
		fileMenu.add(closeAction);
		// Separators only divide entries visually. Every one carries the same group name dummyGrp,
		// so the name does not tell them apart.
		fileMenu.add(new Separator("dummyGrp"));
		fileMenu.add(exitAction);

		MenuManager editMenu = new MenuManager("Bearbeiten");
		menu.add(editMenu);
		editMenu.add(undoAction);
		editMenu.add(redoAction);
		editMenu.add(cutAction);

		MenuManager paramMenu = new MenuManager("Parameter");
		menu.add(paramMenu);
		paramMenu.add(addParamAction);
		paramMenu.add(removeParamAction);

		MenuManager actionMenu = new MenuManager("Aktionen");
		menu.add(actionMenu);
		actionMenu.add(runAction);
		actionMenu.add(new Separator("dummyGrp"));

		MenuManager optMenu = new MenuManager("Optionen");
		menu.add(optMenu);
		optMenu.add(new Separator("dummyGrp"));
		optMenu.add(optionsAction);

		MenuManager helpMenu = new MenuManager("Hilfe");
		menu.add(helpMenu);
		helpMenu.add(helpContentsAction);
		helpMenu.add(aboutAction);
		helpMenu.add(updateAction);
		helpMenu.add(new Separator("dummyGrp"));
		helpMenu.add(licenseAction);
		helpMenu.add(new Separator("dummyGrp"));
		helpMenu.add(feedbackAction);
		return menu;
	}

	/**
	 * toolStyle goes straight to the ToolBarManager, so the caller chooses the SWT tool bar style,
	 * for example SWT.FLAT. The toolbar lists the same action instances in the same order as the
	 * menus, with separators between the groups, which keeps both views in step when an action is
	 * enabled or disabled.
	 */
	public ToolBarManager createToolBar(int toolStyle) {
		ToolBarManager tb = new ToolBarManager(toolStyle);
		tb.add(new Separator("dummyGrp"));

		tb.add(newAction);
		tb.add(openAction);
		tb.add(saveAction);
		tb.add(saveAsAction);
		tb.add(closeAction);
		tb.add(new Separator("dummyGrp"));

		tb.add(exitAction);
		tb.add(new Separator("dummyGrp"));

		tb.add(undoAction);
		tb.add(redoAction);
		tb.add(cutAction);
		tb.add(new Separator("dummyGrp"));

		tb.add(addParamAction);
		tb.add(removeParamAction);
		tb.add(new Separator("dummyGrp"));

		tb.add(runAction);

		// Three separator items are placed in a row before the options button, each a contribution
		// item of its own.
		tb.add(new Separator("dummyGrp"));
		tb.add(new Separator("dummyGrp"));
		tb.add(new Separator("dummyGrp"));

		tb.add(optionsAction);

		tb.add(new Separator("dummyGrp"));

		tb.add(helpContentsAction);
		tb.add(aboutAction);
		tb.add(updateAction);
		tb.add(new Separator("dummyGrp"));

		tb.add(licenseAction);
		tb.add(new Separator("dummyGrp"));

		tb.add(feedbackAction);

		return tb;
	}

}
