// Stand-in for the CfgEdit configuration library (com.cfgedit.data): the settings given to init.
package com.cfgedit.data;

public class CfgEdit {

	private String format;

	public void setFormat(String format) {
		this.format = format;
	}
}
