// Stand-in for the CfgEdit configuration library (com.cfgedit.kernel): its checked exception.
package com.cfgedit.kernel;

public class CfgEditException extends Exception {

	public CfgEditException(String message) {
		super(message);
	}
}
