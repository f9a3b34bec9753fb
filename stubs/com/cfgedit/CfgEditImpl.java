// Stand-in for the CfgEdit configuration library (com.cfgedit) in its "registry" format, over the
// stand-in registry file (org.eclipse.swt.internal.win32.RegistryStore). Only the action "get":
// key "HKEY_...\path@valueName" (empty valueName: default value) gives the value; a key without '@'
// gives its default value, or "" if it has none. Missing key or value: CfgEditException.
package com.cfgedit;

import com.cfgedit.data.CfgEdit;
import com.cfgedit.kernel.CfgEditException;

import org.eclipse.swt.internal.win32.RegistryStore;

public class CfgEditImpl implements CfgEditInterface {

	// the registry file needs no setup
	public void init(CfgEdit data, CfgEditLoggingInterface logger) throws CfgEditException {
	}

	public String change(String action, String key, String value, String option) throws CfgEditException {
		if (!"get".equals(action)) {
			throw new CfgEditException("action not supported by the stand-in: " + action);
		}
		int at = key.lastIndexOf('@');
		String path = at < 0 ? key : key.substring(0, at);
		String result = RegistryStore.value(path, at < 0 ? "" : key.substring(at + 1));
		if (result == null && at < 0 && RegistryStore.keyExists(path)) {
			result = "";
		}
		if (result == null) {
			throw new CfgEditException("not in the registry: " + key);
		}
		return result;
	}
}
