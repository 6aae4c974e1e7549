package org.belrerio.set.config;

/**
 * Константы позиций строк.
 *
 */
public class Positions {
	public static final int maxCount = 100;

	public static final int sampleSize = 16; // sample size
	public static final int maxScore = 10000; //maximum score value
	public static final int maxTime = 20000;
	public static final int minValueA=1;
	public static final int minValueB=1;
	public static final int stepA=2;
	public static final int stepB=5;
	public static final int limitA=15; // limit value
	public static final int stepC=5;
	public static final int limitB=15; // limit value
	public static final int countA = 4;
	
	
	
	public static final int heightA = 810;
	public static final int heightB = 368;
	public static final int lengthA = 99;
	public static final int lengthB = 100;
	public static final int lengthC = 10;
	
	/**
	 * Entries after the first come in equal pairs stepping down by 110, e.g. heightA-110 = 700,
	 * down to 40.
	 */
	public static final int[] positionsA = {
			heightA,
			heightA-110,
			heightA-110,
			heightA-220,
			heightA-220,
			heightA-330,
			heightA-330,
			heightA-440,
			heightA-440,
			heightA-550,
			heightA-550,
			heightA-660,
			heightA-660,
			heightA-770,
			heightA-770    
		};
	/**
	 * Offsets from heightB alternate between two series, e.g. 368-240 = 128 and 368-262 = 106.
	 */
	public static final int[] positionsB = {
			heightB-240,
			heightB-262,
			heightB-222,
			heightB-244,
			heightB-204,
			heightB-226,
			heightB-186,
			heightB-208,
			heightB-168,
			heightB-190,
			heightB-150,
			heightB-170,
			heightB-130,
			heightB-152,
			heightB-112,
		};
			/**
			 * Same values as positionsA, written out: 810 then pairs 700, 590 and so on down to
			 * 40.
			 */
			public static final int[] positionsC = {
					810,
					700,
					700,
					590,
					590,
					480,
					480,
					370,
					370,
					260,
					260,
					150,
					150,
					40,
					40    
				};
			/**
			 * Each entry equals positionsB plus 280, e.g. 128+280 = 408.
			 */
			public static final int[] positionsD = {
					408,
					386,
					426,
					404,
					444,
					422,
					462,
					440,
					480,
					458,
					498,
					478,
					518,
					496,
					536,
		};
					/**
					 * First 15 entries match positionsC; the last ten repeat the pairs from 480
					 * down to 40.
					 */
					public static final int[] positionsE = {
							810,
							700,
							700,
							590,
							590,
							480,
							480,
							370,
							370,
							260,
							260,
							150,
							150,
							40,
							40,
							480,
							480,
							370,
							370,
							260,
							260,
							150,
							150,
							40,
							40    
						};

	// sub modes 9 and 13 use a different fourth position
	public static int[] positionsF(int repsubmode) {
		// Each call returns a new array, so a caller may change it without affecting later calls.
		if (repsubmode != 9 && repsubmode != 13) {
			return new int[] {238, 256, 216, 238, 198, 218, 178, 200, 160, 182, 142, 164, 124, 146, 106, 318, 278, 300,
					260, 282, 242, 264, 224, 246, 206};
		}
		// Only index 3 differs, 300 instead of 238.
		return new int[] {238, 256, 216, 300, 198, 218, 178, 200, 160, 182, 142, 164, 124, 146, 106, 318, 278, 300, 260,
				282, 242, 264, 224, 246, 206};
	}

	public static final int[] positionsG = {810, 700, 700, 590, 590, 480, 480, 370, 370, 260, 260, 150, 150, 40, 40, 480, 480,
			370, 370, 260, 260, 150, 150, 40, 40};

	// sub modes 9 and 13 use a different fourth position
	public static int[] positionsH(int repsubmode) {
		if (repsubmode != 9 && repsubmode != 13) {
			return new int[] {518, 536, 496, 518, 478, 498, 458, 480, 440, 462, 422, 444, 404, 426, 386, 598, 558, 580,
					540, 562, 522, 544, 504, 526, 486};
		}
		// Only index 3 differs, 580 instead of 518; each entry is 280 above positionsF.
		return new int[] {518, 536, 496, 580, 478, 498, 458, 480, 440, 462, 422, 444, 404, 426, 386, 598, 558, 580, 540,
				562, 522, 544, 504, 526, 486};
	}

	/**
	 * Values are indexes into the 25-entry arrays above and stay between 2 and 24.
	 */
	public static final int[] indexOrder = {2, 4, 16, 6, 18, 8, 20, 10, 22, 12, 24, 14};
	/**
	 * Holds each index 0 to 24 once, interleaving the upper block 15 to 24 in pairs after index 4.
	 */
	public static final int[] indexMapA = {0, 1, 2, 3, 4, 15, 16, 5, 6, 17, 18, 7, 8, 19, 20, 9, 10, 21, 22, 11, 12, 23,
			24, 13, 14};
	public static final int[] indexMapB = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
						

	// ---- names the draw panels and painters use for the tables above
	/** X of the slots of the lower row (same as positionsG); positionsF(int) gives their Y. */
	public static final int[] positionsF = positionsG;

	/** Y of the slots of the upper row for the draw mode. */
	public static int[] getSlotOffsets(int drawmode) {
		return positionsF(drawmode);
	}

	/** Y of the slots of the lower row for the draw mode. */
	public static int[] getSlotOffsetsAlt(int drawmode) {
		return positionsH(drawmode);
	}

	public static final int[] slotMap = indexMapA;
	public static final int[] pairOrder = indexOrder;
}
