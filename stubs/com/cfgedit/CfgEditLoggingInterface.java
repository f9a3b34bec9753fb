// Stand-in for the CfgEdit configuration library (com.cfgedit): the callback a caller gives to init.
package com.cfgedit;

public interface CfgEditLoggingInterface {

	void log(String str, int kind);
}
