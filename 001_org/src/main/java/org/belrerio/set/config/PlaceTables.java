package org.belrerio.set.config;

/**
 * Displayed place for each position of a result list (index = position - 1), by draw mode and
 * submode. Elimination places are shared by the losers of a round (two bronzes: 1, 2, 3, 3, 5, 5,
 * 7, 7, then 9 for eight, 17 for sixteen ...); lists without shared places count straight on.
 */
public class PlaceTables {

	/** Length of every table (places up to 100). */
	public static final int SIZE = 100;

	/** Knock-out: the head, then blocks of 8, 16, 32 ... sharing the first place of the block. */
	static int[] knockout(int... head) {
		int[] t = new int[SIZE];
		// The head must not be longer than SIZE, or the copy throws.
		System.arraycopy(head, 0, t, 0, head.length);
		int pos = head.length;
		// With an 8-entry head, positions 9 to 16 get place 9, 17 to 32 get place 17, 33 to 64 get
		// place 33, and 65 to 100 get place 65.
		int block = 8;
		while (pos < SIZE) {
			int place = pos + 1;
			// The last block is cut off at SIZE, so the final shared place may cover fewer
			// positions than the block size.
			for (int i = 0; i < block && pos < SIZE; i++) {
				t[pos++] = place;
			}
			block *= 2;
		}
		return t;
	}

	/** Double elimination: the head, then pairs of equal blocks of 8, 16, 32 ... */
	static int[] doubleElimination(int... head) {
		int[] t = new int[SIZE];
		System.arraycopy(head, 0, t, 0, head.length);
		int pos = head.length;
		int block = 8;
		int count = 0;
		while (pos < SIZE) {
			int place = pos + 1;
			for (int i = 0; i < block && pos < SIZE; i++) {
				t[pos++] = place;
			}
			// The block size doubles only after every second block. With an 8-entry head, 9 to 16
			// get 9, 17 to 24 get 17, 25 to 40 get 25, 41 to 56 get 41, 57 to 88 get 57, and 89 to
			// 100 get 89.
			if (++count % 2 == 0) {
				block *= 2;
			}
		}
		return t;
	}

	/** The head, then straight on (position = place). */
	static int[] straight(int... head) {
		int[] t = new int[SIZE];
		System.arraycopy(head, 0, t, 0, head.length);
		for (int i = head.length; i < SIZE; i++) {
			// After the head 1, 2, 3, 3, position 5 gets place 5, so the shared third place skips
			// 4.
			t[i] = i + 1;
		}
		return t;
	}

	// elimination with repechage (mode 0): two bronzes, repechage losers 5 and 7
	public static final int[] drawMode0Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);
	/** submode 7: match for 3rd place */
	public static final int[] drawMode0Sub7Places = knockout(1, 2, 3, 4, 5, 5, 7, 7);
	/** submode 8: one repechage, one bronze */
	public static final int[] drawMode0Sub8Places = knockout(1, 2, 3, 4, 5, 5, 7, 7);
	/** submode 9: double repechage */
	public static final int[] drawMode0Sub9Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);
	/** submode 13: double repechage from the quarter-finals */
	public static final int[] drawMode0Sub13Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);

	// round robin (mode 1)
	public static final int[] drawMode1Places = straight();
	/** submode 10: two third places */
	public static final int[] drawMode1Sub10Places = straight(1, 2, 3, 3);

	// round robin + elimination (mode 2)
	public static final int[] drawMode2Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);
	/** submode 11: two third places */
	public static final int[] drawMode2Sub11Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);
	/** submodes 29/49: WKF round-robin competition */
	public static final int[] drawMode2Sub29Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);

	// elimination without repechage (mode 3): quarter-final losers share 5th
	public static final int[] drawMode3Places = knockout(1, 2, 3, 3, 5, 5, 5, 5);
	/** setting "no repechage, 5 and 6": quarter-final losers placed 5 and 7 */
	public static final int[] drawMode3AltPlaces = knockout(1, 2, 3, 3, 5, 5, 7, 7);

	// double elimination (mode 4)
	public static final int[] drawMode4Places = doubleElimination(1, 2, 3, 4, 5, 5, 7, 7);

	// point tables (mode 5)
	public static final int[] drawMode5Places = straight();
	/** submode 12: two third places */
	public static final int[] drawMode5Sub12Places = straight(1, 2, 3, 3);
	/** submodes 14/20/34: WKF kata groups with two bronze bouts */
	public static final int[] drawMode5GroupPlaces = knockout(1, 2, 3, 3, 5, 5, 7, 7);
	/** submode 41: JJ duo 2023, two third places */
	public static final int[] drawMode5Sub41Places = straight(1, 2, 3, 3);
	/** submodes 43/50: JJ duo 2024, two third places */
	public static final int[] drawMode5Sub43Places = straight(1, 2, 3, 3);
	/** submode 46 */
	public static final int[] drawMode5Sub46Places = straight();

	// elimination with semi-final repechage (mode 6)
	public static final int[] drawMode6Places = knockout(1, 2, 3, 3, 5, 5, 7, 7);
	// double elimination without finalists (mode 7) and with a match for 3rd place (mode 8)
	public static final int[] drawMode7Places = doubleElimination(1, 2, 3, 3, 5, 5, 7, 7);
	/**
	 * Each table is its own array even where the values match, so changing one in place leaves the
	 * others alone. They are public and handed out without copying, so an in-place change is seen
	 * by every reader.
	 */
	public static final int[] drawMode8Places = doubleElimination(1, 2, 3, 4, 5, 5, 7, 7);

	// labels of the double-elimination placing (draw record, level by level)
	/** decided by a final */
	public static final int[] placesFinal = doubleElimination(1, 2, 3, 4, 5, 5, 7, 7);
	/** with a match for 3rd place */
	public static final int[] placesThird = doubleElimination(1, 2, 3, 4, 5, 5, 7, 7);
	/** second-place line (no final between the brackets) */
	public static final int[] placesSecond = doubleElimination(1, 2, 3, 3, 5, 5, 7, 7);
	/** levels placed without a bout between them */
	public static final int[] placesSkipped = doubleElimination(1, 2, 3, 3, 5, 5, 7, 7);
}
