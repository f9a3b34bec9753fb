// Stand-in for the CfgEdit configuration library (com.cfgedit): the editor interface.
package com.cfgedit;

import com.cfgedit.data.CfgEdit;
import com.cfgedit.kernel.CfgEditException;

public interface CfgEditInterface {

	void init(CfgEdit data, CfgEditLoggingInterface logger) throws CfgEditException;

	String change(String action, String key, String value, String option) throws CfgEditException;
}
