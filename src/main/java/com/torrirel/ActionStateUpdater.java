package com.torrirel;

import app.persistence.PreferencesSerializer;
import app.ui.ActionSet;

import com.torrirel.data.Command;
import com.torrirel.data.Output;
import com.torrirel.data.Preferences;
import com.torrirel.data.SQLConnection;
import com.torrirel.data.SqlJob;
import com.torrirel.kernel.KernelManager;
import com.torrirel.log.LogHelper;

import java.io.File;
import java.util.Vector;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.widgets.Control;

/**
 * Keeps the window's actions and dialogs in step with the current job:
 * the job's commands and outputs for the dialogs, the preferences of the job's folder,
 * the enabled actions, and a panel's first message as its dialog's error message.
 */
public class ActionStateUpdater {

	private SqlJob job = null;

	private TorriRelWindow window = null;

	public ActionStateUpdater() {
	}

	public void setJob(SqlJob job, TorriRelWindow window) {
		this.job = job;
		this.window = window;
		if (window != null && window.getActions() != null) window.getActions().updateListener();
	}

	public Vector getCommands() {
		return job == null ? new Vector() : job.getCommand();
	}

	public Vector getOutputs() {
		return job == null ? new Vector() : job.getOutput();
	}

	/** reads preferences.xml of the folder (empty preferences without one) and hands them to the kernel */
	public void reloadPreferences(String dir) {
		Preferences preferences = new Preferences();
		File file = new File(dir, "preferences.xml");
		if (file.exists()) {
			try {
				preferences = (Preferences) new PreferencesSerializer().load(file.toString(), Preferences.class, this);
			} catch (Exception e) {
				LogHelper.logError(204, null, "FLE", "Logger.FLE.error_open", file.toString(), e.getLocalizedMessage(), e);
			}
		}
		KernelManager.getInstance().setPreferences(preferences);
		String[] ids = new String[preferences.getSqlConnection().size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((SQLConnection) preferences.getSqlConnection().get(i)).getId();
		}
		Command.setSqlConnectionValues(ids);
		Command.setSqlConnectionLabels(ids);
		Output.setExportConnectionValues(ids);
		Output.setExportConnectionLabels(ids);
	}

	/** save, save as, close, run and the parameter actions only while a job is open */
	public void updateSessionActions(ActionSet actions) {
		boolean open = job != null;
		actions.setSaveEnabled(open);
		actions.setSaveAsEnabled(open);
		actions.setCloseEnabled(open);
		actions.setRunEnabled(open);
		actions.setAddParamEnabled(open);
		actions.setRemoveParamEnabled(open);
	}

	public void updateJobActions(Object job, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateRunJobActions(Object runJob, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateParameterActions(Object parameter, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateCommandActions(Object command, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateOutputActions(Object output, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateExportActions(Object export, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateConnectionActions(Object connection, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateFileAssociationActions(Object association, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateHelpActions(Object help, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updateLogEntryActions(Object entry, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void updatePreferencesActions(Object preferences, Control panel, Vector messages) {
		showMessages(panel, messages);
	}

	public void update(Object parameter, Control editor, Vector messages) {
		showMessages(editor, messages);
	}

	/** the first message as the error message of the panel's dialog (JFace keeps the dialog as its shell's data) */
	private void showMessages(Control panel, Vector messages) {
		if (panel == null || panel.isDisposed()) return;
		Object dialog = panel.getShell().getData();
		if (dialog instanceof TitleAreaDialog) {
			((TitleAreaDialog) dialog).setErrorMessage(messages.isEmpty() ? null : messages.get(0).toString());
		}
	}
}
