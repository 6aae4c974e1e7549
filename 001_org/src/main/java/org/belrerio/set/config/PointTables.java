/*
 * Holds fixed lookup data: three parallel 65-entry int arrays, several Integer-to-Integer maps,
 * and named int constants. Index i in slotWeights, slotOffsets and validFlags describes one slot,
 * so the three arrays must keep the same length and order. The maps turn one integer code into
 * another. No method here reads them, so their use lies with the callers.
 */
package org.belrerio.set.config;

import java.util.HashMap;

public class PointTables {

	public static final int LIMIT_100 = 100;

	public static final int LIMIT_90 = 90;

	public static final int SIZE_16 = 16;

	public static final int SIZE_5 = 5;

	public static final int SIZE_32 = 32;

	public static final int SIZE_9 = 9;

	public static final int SIZE_13 = 13;

	public static final int SIZE_9_B = 9;

	public static final int SIZE_17 = 17;

	public static final int SIZE_10 = 10;

	public static final int SIZE_5_B = 5;

	public static final int SIZE_12 = 12;

	public static final int SIZE_10_B = 10;

	public static final int SIZE_20 = 20;

	public static final int FLAG_1 = 1;

	public static final int FLAG_0 = 0;

	/**
	 * Sixty-five entries in blocks of 16, 16, 8, 8, 4 and 4, then a closing run of nine. The block
	 * values climb by 110 (20, 130, 240, 350, 460, 570), and the last nine hold 630 to 870 in
	 * pairs rising by 60.
	 */
	public static final int[] slotWeights = {
		20, 20, 20, 20, 20, 20, 20, 20,
		20, 20, 20, 20, 20, 20, 20, 20,
		130, 130, 130, 130,
		130, 130, 130, 130,
		130, 130, 130, 130,
		130, 130, 130, 130,
		240, 240, 240, 240,
		240, 240, 240, 240,
		350, 350, 350, 350,
		350, 350, 350, 350,
		460, 460, 460, 460,
		570, 570, 570, 570,
		630, 630, 690, 690,
		750, 750, 810, 810, 870
	};

	/**
	 * Matches slotWeights entry for entry. Within each of the first six blocks the values rise by
	 * a fixed step: 40 in the blocks of 16, 80 in the blocks of 8 and 160 in the blocks of 4. For
	 * example, index 16 is 70 and index 17 is 110.
	 */
	public static final int[] slotOffsets = {
		50, 90, 130, 170, 210, 250, 290, 330,
		370, 410, 450, 490, 530, 570, 610, 650,
		70, 110, 150, 190,
		230, 270, 310, 350,
		390, 430, 470, 510,
		550, 590, 630, 670,
		90, 170, 250, 330,
		410, 490, 570, 650,
		50, 130, 210, 290,
		370, 450, 530, 610,
		90, 250, 410, 570,
		170, 330, 490, 650,
		280, 600,
		120, 410,
		50, 240,
		190, 370,
		280
	};

	/**
	 * Holds only FLAG_1 or FLAG_0 per slot. The first 16 are all 1, the next 16 alternate starting
	 * with 0, the slots of the 240 block are all 0, and the 350 block alternates starting with 1.
	 */
	public static final int[] validFlags = {
		FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1,
		FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1, FLAG_1,
		FLAG_0, FLAG_1, FLAG_0, FLAG_1,
		FLAG_0, FLAG_1, FLAG_0, FLAG_1,
		FLAG_0, FLAG_1, FLAG_0, FLAG_1,
		FLAG_0, FLAG_1, FLAG_0, FLAG_1,
		FLAG_0, FLAG_0, FLAG_0, FLAG_0,
		FLAG_0, FLAG_0, FLAG_0, FLAG_0,
		FLAG_1, FLAG_0, FLAG_1, FLAG_0,
		FLAG_1, FLAG_0, FLAG_1, FLAG_0,
		FLAG_0, FLAG_0, FLAG_0, FLAG_0,
		FLAG_0, FLAG_1, FLAG_0, FLAG_1,
		FLAG_0, FLAG_0,
		FLAG_1, FLAG_0,
		FLAG_1, FLAG_0,
		FLAG_0, FLAG_0,
		FLAG_0
	};

	/**
	 * Keys 33 to 63 each map to a distinct value, 31 pairs in all, so the map can be inverted
	 * without loss. get() on any other key returns null, which throws if unboxed straight into an
	 * int.
	 */
	public static final HashMap<Integer, Integer> codeMapA = buildCodeMapA();

	private static HashMap<Integer, Integer> buildCodeMapA()
	{
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(63, 59);
		result.put(62, 54);
		result.put(61, 56);
		result.put(57, 41);
		result.put(58, 43);
		result.put(59, 45);
		result.put(60, 47);

		result.put(56, 18);
		result.put(55, 20);
		result.put(54, 22);
		result.put(53, 24);
		result.put(52, 26);
		result.put(51, 28);
		result.put(50, 30);
		result.put(49, 32);

		result.put(33, 1);
		result.put(34, 2);
		result.put(35, 3);
		result.put(36, 4);
		result.put(37, 5);
		result.put(38, 6);
		result.put(39, 7);
		result.put(40, 8);

		result.put(41, 9);
		result.put(42, 10);
		result.put(43, 11);
		result.put(44, 12);
		result.put(45, 13);
		result.put(46, 14);
		result.put(47, 15);
		result.put(48, 16);

		return result;
	}

	/**
	 * Same pairs as codeMapA without key 63, 30 entries. codeMapE holds exactly the same pairs in
	 * a separate HashMap instance.
	 */
	public static final HashMap<Integer, Integer> codeMapB = buildCodeMapB();

	private static HashMap<Integer, Integer> buildCodeMapB()
	{
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(62, 54);
		result.put(61, 56);
		result.put(57, 41);
		result.put(58, 43);
		result.put(59, 45);
		result.put(60, 47);

		result.put(56, 18);
		result.put(55, 20);
		result.put(54, 22);
		result.put(53, 24);
		result.put(52, 26);
		result.put(51, 28);
		result.put(50, 30);
		result.put(49, 32);

		result.put(33, 1);
		result.put(34, 2);
		result.put(35, 3);
		result.put(36, 4);
		result.put(37, 5);
		result.put(38, 6);
		result.put(39, 7);
		result.put(40, 8);

		result.put(41, 9);
		result.put(42, 10);
		result.put(43, 11);
		result.put(44, 12);
		result.put(45, 13);
		result.put(46, 14);
		result.put(47, 15);
		result.put(48, 16);

		return result;
	}

	/**
	 * Keys lie between 65 and 126 and reuse the 31 values of codeMapA. Together with codeMapD, the
	 * keys cover every number from 65 to 126 once, with no key in both maps.
	 */
	public static final HashMap<Integer, Integer> codeMapC = buildCodeMapC();

	private static HashMap<Integer, Integer> buildCodeMapC()
	{
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(126, 59);
		result.put(124, 54);
		result.put(123, 56);
		result.put(113, 41);
		result.put(114, 43);
		result.put(115, 45);
		result.put(116, 47);

		result.put(112, 18);
		result.put(111, 20);
		result.put(110, 22);
		result.put(109, 24);
		result.put(108, 26);
		result.put(107, 28);
		result.put(106, 30);
		result.put(105, 32);

		result.put(65, 1);
		result.put(66, 2);
		result.put(67, 3);
		result.put(68, 4);
		result.put(69, 5);
		result.put(70, 6);
		result.put(71, 7);
		result.put(72, 8);

		result.put(73, 9);
		result.put(74, 10);
		result.put(75, 11);
		result.put(76, 12);
		result.put(77, 13);
		result.put(78, 14);
		result.put(79, 15);
		result.put(80, 16);

		return result;
	}

	/**
	 * Completes codeMapC's key range with 81 to 104, 117 to 122 and 125, each mapped to one of
	 * codeMapA's values.
	 */
	public static final HashMap<Integer, Integer> codeMapD = buildCodeMapD();

	private static HashMap<Integer, Integer> buildCodeMapD()
	{
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(125, 59);
		result.put(122, 54);
		result.put(121, 56);
		result.put(117, 41);
		result.put(118, 43);
		result.put(119, 45);
		result.put(120, 47);

		result.put(104, 18);
		result.put(103, 20);
		result.put(102, 22);
		result.put(101, 24);
		result.put(100, 26);
		result.put(99, 28);
		result.put(98, 30);
		result.put(97, 32);

		result.put(81, 1);
		result.put(82, 2);
		result.put(83, 3);
		result.put(84, 4);
		result.put(85, 5);
		result.put(86, 6);
		result.put(87, 7);
		result.put(88, 8);

		result.put(89, 9);
		result.put(90, 10);
		result.put(91, 11);
		result.put(92, 12);
		result.put(93, 13);
		result.put(94, 14);
		result.put(95, 15);
		result.put(96, 16);

		return result;
	}

	public static final HashMap<Integer, Integer> codeMapE = buildCodeMapE();

	private static HashMap<Integer, Integer> buildCodeMapE()
	{
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(62, 54);
		result.put(61, 56);
		result.put(57, 41);
		result.put(58, 43);
		result.put(59, 45);
		result.put(60, 47);

		result.put(56, 18);
		result.put(55, 20);
		result.put(54, 22);
		result.put(53, 24);
		result.put(52, 26);
		result.put(51, 28);
		result.put(50, 30);
		result.put(49, 32);

		result.put(33, 1);
		result.put(34, 2);
		result.put(35, 3);
		result.put(36, 4);
		result.put(37, 5);
		result.put(38, 6);
		result.put(39, 7);
		result.put(40, 8);

		result.put(41, 9);
		result.put(42, 10);
		result.put(43, 11);
		result.put(44, 12);
		result.put(45, 13);
		result.put(46, 14);
		result.put(47, 15);
		result.put(48, 16);

		return result;
	}

	public static final int KEY_10 = 10;

	public static final int KEY_65 = 65;

	public static final int KEY_129 = 129;

	public static final int KEY_63 = 63;

	public static final int KEY_2047 = 2047;

	public static final int KEY_57 = 57;

	public static final int KEY_58 = 58;

	public static final int KEY_59 = 59;

	public static final int KEY_5 = 5;

	public static final int KEY_60 = 60;

	/**
	 * Maps keys 1, 2, 3, 5, 7 and 9 to 0 or 1. codeMapG below has the same pairs plus 11 mapped to
	 * 0.
	 */
	public static final HashMap<Integer, Integer> codeMapF = buildCodeMapF();

	private static HashMap<Integer, Integer> buildCodeMapF() {
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(1, 1);
		result.put(2, 0);
		result.put(3, 0);
		result.put(5, 1);
		result.put(7, 0);
		result.put(9, 1);
		return result;
	}

	public static final HashMap<Integer, Integer> codeMapG = buildCodeMapG();

	private static HashMap<Integer, Integer> buildCodeMapG() {
		HashMap<Integer, Integer> result = new HashMap<>();
		result.put(1, 1);
		result.put(2, 0);
		result.put(3, 0);
		result.put(5, 1);
		result.put(7, 0);
		result.put(9, 1);
		result.put(11, 0);
		return result;
	}

}
