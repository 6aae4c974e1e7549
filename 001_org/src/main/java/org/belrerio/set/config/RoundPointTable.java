package org.belrerio.set.config;

/**
 * Layout tables of the round-robin sheets.
 *
 * Small round robin (3 or 4 entrants) on the 16-place bracket form: the 6 bouts take the first-round
 * slots 0..11 of BracketSeeding (two slots a bout, in pairing order) and the winner of the bout in fields
 * 2k+1/2k+2 goes to field 17+k (the round-of-8 column).
 *
 * Group round robin (more than 4 entrants) on 144 slots: three blocks of 48 rows. In a block the
 * first 32 rows are the entrant rows of 16 bouts (rows 2k and 2k+1, row type 32), the last 16 rows
 * are the winner rows (row type 16), one right of each bout. Field numbers are row index + 1, so
 * bout k of block b has the fields 48b+2k+1 and 48b+2k+2 and its winner field 48b+32+k+1.
 */
public class RoundPointTable {

	/** Rows of the group sheet. */
	public static final int ROWS = 144;
	/** Rows a block (16 bouts: 32 entrant rows + 16 winner rows). */
	public static final int BLOCK = 48;
	/** Bouts a block. */
	public static final int BOUTS_PER_BLOCK = 16;

	/** x of each row of the group sheet (entrant rows, winner rows 160 to the right). */
	public static final int[] xCoords = new int[ROWS];
	/** y of each row of the group sheet (bouts 40 apart from 50, second entrant 22 below). */
	public static final int[] yCoords = new int[ROWS];
	/** 32 = entrant row of a bout, 16 = winner row. */
	public static final int[] rowTypes = new int[ROWS];

	/** Same coordinates, under the names the box positions and number painters read. */
	public static final int[] xPositions = xCoords;
	/**
	 * These are aliases of the same arrays, so a write through any name is seen through all of
	 * them.
	 */
	public static final int[] yPositions = yCoords;
	public static final int[] pointX = xCoords;
	public static final int[] pointY = yCoords;

	/** Group sheet: row index of the i-th entry of the pairing list, per pool size - 1. */
	public static final int[][] slotIndex = new int[ROWS][];
	/**
	 * Aliases of slotIndex.
	 */
	public static final int[][] pairTable = slotIndex;
	public static final int[][] roundRobinSlots = slotIndex;

	/** Small round robin on the bracket form: bracket slot of the i-th pairing entry, per pool size - 1. */
	public static final int[][] roundMatrix = new int[16][];
	/**
	 * Aliases of roundMatrix.
	 */
	public static final int[][] positions = roundMatrix;
	public static final int[][] pointTable = roundMatrix;
	public static final int[][] roundRobinOrder = roundMatrix;

	/** Small round robin: advanceField[i] is the field that receives the winner of field i+1. */
	public static final int[] advanceField = new int[16];

	/** Group sheet: row index (0-based) of each winner row. */
	public static final int[] winnerIndex = new int[ROWS / BLOCK * BOUTS_PER_BLOCK];

	/** Group sheet: field receiving the winner of field i+1; 0 for winner rows (no advance). */
	public static final int[] secondaryAdvanceField = new int[ROWS];

	/** Field keys of the entrant rows, two a bout; index 9 is the group round robin. */
	public static final int[][] keyTables = new int[10][];

	/** Key of the first entrant of every bout of the group sheet (a bout left empty there is a tie). */
	public static final int[] tieNodeKeys = new int[ROWS / BLOCK * BOUTS_PER_BLOCK];

	static {
		// Two keys per bout: 3 blocks × 16 bouts × 2 = 96 entries.
		int[] pairKeys = new int[ROWS / BLOCK * BOUTS_PER_BLOCK * 2];
		for (int b = 0; b < ROWS / BLOCK; b++) {
			// The blocks sit side by side at x 20, 340 and 660.
			int x = 20 + b * 320;
			for (int k = 0; k < BOUTS_PER_BLOCK; k++) {
				int bout = b * BOUTS_PER_BLOCK + k;
				int first = b * BLOCK + 2 * k;
				// For example, block 1, bout 3 has entrant rows 54 and 55 (fields 55 and 56) and
				// winner row 83 (field 84).
				int winner = b * BLOCK + 2 * BOUTS_PER_BLOCK + k;
				// Bout y runs from 50 to 650.
				int y = 50 + k * 40;

				xCoords[first] = x;
				yCoords[first] = y;
				rowTypes[first] = 32;
				xCoords[first + 1] = x;
				yCoords[first + 1] = y + 22;
				rowTypes[first + 1] = 32;
				xCoords[winner] = x + 160;
				// Halfway between the two entrant rows, which sit 0 and 22 below the bout's y.
				yCoords[winner] = y + 11;
				rowTypes[winner] = 16;

				// Fields are row index + 1, so the advance field is the winner row + 1.
				secondaryAdvanceField[first] = winner + 1;
				secondaryAdvanceField[first + 1] = winner + 1;
				secondaryAdvanceField[winner] = 0;

				winnerIndex[bout] = winner;
				// A tie is keyed on the bout's first entrant field.
				tieNodeKeys[bout] = first + 1;
				pairKeys[2 * bout] = first + 1;
				pairKeys[2 * bout + 1] = first + 2;
			}
		}

		int[] listRows = new int[pairKeys.length];
		for (int i = 0; i < listRows.length; i++) {
			// Converts back to 0-based rows: key k is row k - 1.
			listRows[i] = pairKeys[i] - 1;
		}
		for (int n = 0; n < ROWS; n++) {
			// Every pool size shares this one array.
			slotIndex[n] = listRows;
		}

		int[] bracketSlots = new int[16];
		for (int i = 0; i < bracketSlots.length; i++) {
			bracketSlots[i] = i;
			// Fields 1 and 2 send their winner to field 17, and so on up to fields 15 and 16,
			// which send theirs to field 24.
			advanceField[i] = 17 + i / 2;
		}
		for (int n = 0; n < roundMatrix.length; n++) {
			// Every pool size shares the same slot order, 0 to 15.
			roundMatrix[n] = bracketSlots;
		}

		for (int t = 0; t < keyTables.length; t++) {
			// Tables 0 to 8 are empty arrays, never null; only table 9 holds keys.
			keyTables[t] = new int[0];
		}
		keyTables[9] = pairKeys;
	}
}
