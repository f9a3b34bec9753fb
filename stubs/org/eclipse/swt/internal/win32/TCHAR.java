// Stand-in for SWT's win32 TCHAR (org.eclipse.swt.internal.win32): a char buffer for the stand-in
// registry calls in OS.
package org.eclipse.swt.internal.win32;

public class TCHAR {

	final char[] chars;

	public TCHAR(int codePage, int length) {
		chars = new char[length];
	}

	public TCHAR(int codePage, String string, boolean terminate) {
		chars = (terminate ? string + '\0' : string).toCharArray();
	}

	/** Number of chars before the first NUL. */
	public int strlen() {
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == 0) {
				return i;
			}
		}
		return chars.length;
	}

	public String toString(int start, int length) {
		return new String(chars, start, length);
	}
}
