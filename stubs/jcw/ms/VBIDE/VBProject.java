// Stand-in for the Office COM bridge (jcw.ms.VBIDE): the VBA project of a workbook, held in memory only.
package jcw.ms.VBIDE;

public class VBProject {

	private final VBComponents components = new VBComponents();

	public VBComponents getVBComponents() {
		return components;
	}
}
