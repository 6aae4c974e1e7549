/*
 * Static checks that report, as 1 or 0, whether a grid index is a special slot for table types 3
 * and 4. Each check returns 0 when the draw mode is 4 or the table type is anything else.
 */
package org.belrerio.set.mode.elimination.auslosung.grid.bracket;

public class BracketPosition
{
	public static int isFinalSlot(int index, int tabletype, int poolscount, int drawmode) {
		int isfinal = 0;

		if (drawmode != 4 ) {
			if (tabletype == 3 && index == 31) {
				isfinal = 1;
			}
			if (tabletype == 4 && index == 63) {
				isfinal = 1;
			}
		}
		return isfinal;
	}

	public static int isThirdPlaceSlot(int index, int tabletype, int poolscount, int drawmode) {
		int isfinal = 0;

		if (drawmode != 4 ) {
			if (tabletype == 3 && (index == 29 || index == 30) ) {
				isfinal = 1;
			}
			if (tabletype == 4 && (index == 61 || index == 62) ) {
				isfinal = 1;
			}
		}
		return isfinal;
	}

	public static int isInSemifinalRange(int index, int tabletype, int poolscount, int drawmode) {
		int issemifinal = 0;

		if (drawmode != 4) {
			// These are the same indices as in isThirdPlaceSlot, written as a range. For example,
			// table type 4 with index 62 gives 1.
			if (tabletype == 3 && (index >= 29 && index <= 30) ) {
				issemifinal = 1;
			}
			if (tabletype == 4 && (index >= 61 && index <= 62) ) {
				issemifinal = 1;
			}
		}
		return issemifinal;
	}

}
