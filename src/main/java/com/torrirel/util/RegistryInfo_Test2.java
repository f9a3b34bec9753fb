/*
 * Runs a console check, through CfgEditImpl in registry format, of whether the .sqj extension is
 * registered, which executable its open command names, and whether the program folder exists in
 * the current user's start menu. Each step prints its result. Exceptions are printed and the later
 * steps still run.
 */
package com.torrirel.util;

import com.cfgedit.CfgEditImpl;
import com.cfgedit.CfgEditInterface;
import com.cfgedit.CfgEditLoggingInterface;
import com.cfgedit.data.CfgEdit;
import com.cfgedit.kernel.CfgEditException;

import java.io.File;

public class RegistryInfo_Test2 implements CfgEditLoggingInterface {
	CfgEditInterface cfgEdit;

	public RegistryInfo_Test2() {
		CfgEdit data = new CfgEdit();
		data.setFormat("registry");
		this.cfgEdit = new CfgEditImpl();
		try {
			cfgEdit.init(data, this);
		} catch (CfgEditException e) {
			e.printStackTrace();
		}

		// check if the file extension is registered
		String command = null;
		try {
			cfgEdit.change("get",
					"HKEY_CLASSES_ROOT\\.sqj", "", "");
			// Reached only when the get call returns without a CfgEditException, so a non-null
			// command marks the key as present.
			command = "";
		} catch (CfgEditException e) {}
		System.out.println("HKEY_CLASSES_ROOT\\.sqj.exists="
				+ (command != null));

		// The trimming below assumes the value starts with a quote and contains a second one:
		// "a.exe" %1 gives a.exe.
		if (command != null) {
			try {
				command = cfgEdit.change("get",
						"HKEY_CLASSES_ROOT\\TorriRel\\shell\\Open\\command@",
						"", "");
			} catch (CfgEditException e) {
				e.printStackTrace();
			}
		}

		// remove the leading '"' and everything from the next '"' on
		if (command != null && command.length() > 0)
			command = command.substring(1, command.substring(1).indexOf("\"") + 1);
		System.out.println("HKEY_CLASSES_ROOT\\.sqj.cmd=" + command);

		try {
			String startmenu = cfgEdit
					.change(
							"get",
							"HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders@Programs",
							"", "");
			System.out.println("startmenu=" + startmenu);
			if (new File(startmenu + "\\TorriRel").exists())
				System.out.println("startmenuexists");
		} catch (CfgEditException e) {
			e.printStackTrace();
		}

	}

	/** provide testing interface */
	public static void main(String[] args) {
		new RegistryInfo_Test2();
	}

	public void log(String str, int kind) {
		System.out.println(str);

	}

}
