// Stand-in for the Office COM bridge (jcw.ms.VBIDE): an imported VBA module, its name and text.
package jcw.ms.VBIDE;

public class VBComponent {

	String name;
	final String code;

	VBComponent(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void release() {
	}
}
