// Stand-in for the Office COM bridge (jcw.ms.Excel.jcw): the class behind every Excel Range of the stand-in.
package jcw.ms.Excel.jcw;

import jcw.ms.Excel.Range;

public class RangeJCW extends Range {

	public RangeJCW(Range range) {
		super(range);
	}
}
