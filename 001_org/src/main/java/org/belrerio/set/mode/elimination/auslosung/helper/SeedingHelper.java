package org.belrerio.set.mode.elimination.auslosung.helper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.W.settings.AppSettings;

// Helper for placing seeded participants in an elimination bracket draw
public class SeedingHelper {
	
	/**
	 * Builds the bracket path for a seed in normal mode: seed minus one in binary, zero-padded to
	 * the bit count of the last array index, reversed, then every bit flipped. Example: seed 2 in
	 * an array of 8 gives "001", then "100", then "011".
	 */
	public static String getInvertedBinary(int seedid, int arraylength) {
		String binary = toBinary(seedid - 1);
		binary = padBinary(binary, binaryLength(arraylength - 1));
		String binaryMirror = mirrorBinary(binary);
		return invertBinary(binaryMirror);
	}

	/**
	 * Same path as the inverted variant but without flipping the bits. Seed 2 in an array of 8
	 * gives "100".
	 */
	public static String getMirroredBinary(int seedid, int arraylength) {
		String binary = toBinary(seedid - 1);
		binary = padBinary(binary, binaryLength(arraylength - 1));
		String binaryMirror = mirrorBinary(binary);

		return binaryMirror;
	}

	/**
	 * Two consecutive seeds share one path: seed 3 and seed 4 both start from (seed - 1) / 2 = 1,
	 * giving "001" and then "100" after reversing. Only the even seed is bit-flipped, to "011", so
	 * the pair lands on opposite halves.
	 */
	public static String getAdjustedBinary(int seedid, int arraylength) {
		int seedidnew = seedid + 0;
		boolean iseven = false;
		if (seedidnew % 2 == 0) {
			seedidnew = seedidnew - 1;
			iseven = true;
		}
		// Only this value is used for the path. The parity found above decides only whether the
		// result is inverted.
		seedidnew = (seedid - 1) / 2;
		String binary = toBinary(seedidnew);
		binary = padBinary(binary, binaryLength(arraylength - 1));
		MainFrame.getInstance().getLogger().info("Binary: " + binary);
		binary = mirrorBinary(binary);
		MainFrame.getInstance().getLogger().info("Mirror: " + binary);
		if (iseven) {
			binary = invertBinary(binary);
		}
		MainFrame.getInstance().getLogger().info("Invert: " + binary);
		return binary;
	}

	/**
	 * Plain binary of seed minus one, padded but neither reversed nor flipped. Seed 2 in an array
	 * of 8 gives "001".
	 */
	public static String getUnmirroredBinary(int seedid, int arraylength) {
		int seedidnew = seedid + 0;
		String binary = toBinary(seedidnew - 1);
		binary = padBinary(binary, binaryLength(arraylength - 1));

		return binary;
	}

	public static void logSeededByPosition(HashMap<Integer, String> seeded) {
		// logging
		Iterator<Integer> it = seeded.keySet().iterator();
		while (it.hasNext()) {
			int seed = it.next();
			MainFrame.getInstance().getLogger().info("Seeded " + seed + ": " + seeded.get(seed));
		}
	}
	public static void logSeededByName(HashMap<String, Integer> seeded) {
		// logging
		Iterator<String> it = seeded.keySet().iterator();
		while (it.hasNext()) {
			String seed = it.next();
			MainFrame.getInstance().getLogger().info("Seeded " + seed + ": " + seeded.get(seed));
		}
	}
	/**
	 * Chooses the placement strategy from the configured seeding mode. Any mode other than 0 to 6
	 * falls back to normal placement. The seeded map is changed in place by the remapping steps,
	 * so callers see the reassigned seed numbers afterwards.
	 */
	public static void applySeeding(CategoryInfo cat, int arraylength, String[] Vorname, String[] NachName, String[] Verein,	TreeMap<Integer, String> seeded) {
		boolean hasseedinginfo = false;
		if (AppSettings.getSetSeedingMode().equals("1")||AppSettings.getSetSeedingMode().equals("6")) {
			hasseedinginfo = true;
			// rearrange seeding places 2 to 7 before placement
			if (AppSettings.getSetSeedingMode().equals("6"))
			{
				// An empty string means "seed not present", so a seed whose name is empty is
				// dropped and not put back.
				String name2 = "";
				String name3 = "";
				String name7 = "";
				String name6 = "";
				String name4 = "";
				String name5 = "";
				if (seeded.containsKey(2))
				{
					name2 = seeded.get(2);
					seeded.remove((Integer) 2);
				}
				if (seeded.containsKey(3))
				{
					name3 = seeded.get(3);
					seeded.remove((Integer) 3);
				}
				if (seeded.containsKey(4))
				{
					name4 = seeded.get(4);
					seeded.remove((Integer) 4);
				}
				if (seeded.containsKey(5))
				{
					name5 = seeded.get(5);
					seeded.remove((Integer) 5);
				}
				if (seeded.containsKey(6))
				{
					name6 = seeded.get(6);
					seeded.remove((Integer) 6);
				}
				if (seeded.containsKey(7))
				{
					name7 = seeded.get(7);
					seeded.remove((Integer) 7);
				}
				// The remap is a fixed permutation of places 2 to 7: 2 to 3, 3 to 7, 7 to 6, 6 to
				// 2, and 4 and 5 are swapped. All keys are removed before any is reinserted so no
				// name is overwritten halfway through.
				if (!name2.equals("")) seeded.put(3,name2);
				if (!name7.equals("")) seeded.put(6,name7);
				if (!name3.equals("")) seeded.put(7,name3);
				if (!name6.equals("")) seeded.put(2,name6);
				if (!name4.equals("")) seeded.put(5,name4);
				if (!name5.equals("")) seeded.put(4,name5);
			}
			
			placeSeedsInverted(cat, arraylength, Vorname, NachName, Verein, seeded);
		}
		if (AppSettings.getSetSeedingMode().equals("0")) {
			hasseedinginfo = true;
			// rearrange seeding places 3 to 8 if the mode change is enabled
			if (AppSettings.getSetSeedingModeChange().equals("true"))
			{
				// An empty string marks a missing seed here as well.
				String name3 = "";
				String name4 = "";
				String name5 = "";
				String name6 = "";
				String name7 = "";
				String name8 = "";
				if (seeded.containsKey(3))
				{
					name3 = seeded.get(3);
					seeded.remove((Integer) 3);
				}
				if (seeded.containsKey(4))
				{
					name4 = seeded.get(4);
					seeded.remove((Integer) 4);
				}
				if (seeded.containsKey(5))
				{
					name5 = seeded.get(5);
					seeded.remove((Integer) 5);
				}
				if (seeded.containsKey(6))
				{
					name6 = seeded.get(6);
					seeded.remove((Integer) 6);
				}
				if (seeded.containsKey(7))
				{
					name7 = seeded.get(7);
					seeded.remove((Integer) 7);
				}
				if (seeded.containsKey(8))
				{
					name8 = seeded.get(8);
					seeded.remove((Integer) 8);
				}
				// The permutation swaps 3 and 4 and rotates 5 to 7, 7 to 6, 6 to 8 and 8 to 5. All
				// six keys are removed first so that reinsertion cannot clobber a name still to be
				// moved.
				if (!name3.equals("")) seeded.put(4,name3);
				if (!name4.equals("")) seeded.put(3,name4);
				if (!name5.equals("")) seeded.put(7,name5);
				if (!name6.equals("")) seeded.put(8,name6);
				if (!name7.equals("")) seeded.put(6,name7);
				if (!name8.equals("")) seeded.put(5,name8);
			}
			
			placeSeedsNormal(cat, arraylength, Vorname, NachName, Verein, seeded);
		}
		if (AppSettings.getSetSeedingMode().equals("2")) {
			hasseedinginfo = true;
			placeSeedsLinear(cat, arraylength, Vorname, NachName, Verein, seeded);
		}
		if (AppSettings.getSetSeedingMode().equals("3")) {
			hasseedinginfo = true;
			placeSeedsMirrored(cat, arraylength, Vorname, NachName, Verein,seeded);
		}
		if (AppSettings.getSetSeedingMode().equals("4")) {
			hasseedinginfo = true;
			placeSeedsReversed(cat, arraylength, Vorname, NachName, Verein, seeded);
		}
		// set different default mode if no information found
		if (!hasseedinginfo) {

			placeSeedsNormal(cat, arraylength, Vorname, NachName, Verein,seeded);
		}
		// swap seeding places 3 and 4
		if (AppSettings.getSetSeedingMode().equals("5")) {
			hasseedinginfo = true;
			// Swaps seed places 3 and 4 before normal placement. An empty name counts as absent.
			String name3 = "";
			String name4 = "";
			if (seeded.containsKey(3))
			{
				name3 = seeded.get(3);
				seeded.remove((Integer) 3);
			}
			if (seeded.containsKey(4))
			{
				name4 = seeded.get(4);
				seeded.remove((Integer) 4);
			}
			if (!name3.equals("")) seeded.put(4,name3);
			if (!name4.equals("")) seeded.put(3,name4);
			placeSeedsNormal(cat, arraylength, Vorname, NachName, Verein, seeded);
		}
	}
	/**
	 * The map is a TreeMap, so seeds are placed in ascending order and better seeds are settled
	 * first. isPositionSeeded relies on this, because it only protects positions held by a lower
	 * seed number.
	 */
	public static void placeSeedsNormal(CategoryInfo cat, int arraylength, String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer, String> seeded) {
		MainFrame.getInstance().getLogger().info("Number of seeded found: " + seeded.size());

		// calc binary + swap array if needed
		if (seeded.size() > 0) {
			Iterator<Integer> it = seeded.keySet().iterator();
			while (it.hasNext()) {
				int seed = it.next();
				String seedbinary = getInvertedBinary(seed, arraylength);
				// The result is -1 when the path has no bits to walk, for example with an array of
				// length 1. moveSeededPlayer then leaves the arrays unchanged.
				int seededbestposition = findSeedPosition(seed, arraylength, seedbinary, false);
				int positionold = findPositionByName(cat, Vorname, NachName, seeded.get(seed));

				// actual position verified? -> old and new position equal?
				// position still free?
				// no -> move to other seeding position

				moveSeededPlayer(cat, Vorname, NachName, Verein, seededbestposition, positionold, seeded,seedbinary, seed);

			}
		}
	}


	public static void placeSeedsMirrored(CategoryInfo cat, int arraylength, String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer, String> seeded) {
		MainFrame.getInstance().getLogger().info("Number of seeded found: " + seeded.size());

		// calc binary + swap array if needed
		if (seeded.size() > 0) {
			Iterator<Integer> it = seeded.keySet().iterator();

			while (it.hasNext()) {
				int seed = it.next();
				String seedbinary = getMirroredBinary(seed, arraylength);
				int seededbestposition = findSeedPosition(seed, arraylength, seedbinary, false);
				int positionold = findPositionByName(cat, Vorname, NachName, seeded.get(seed));

				// actual position verified? -> old and new position equal?
				// position still free?
				// no -> move to other seeding position

				moveSeededPlayer(cat, Vorname, NachName, Verein, seededbestposition, positionold, seeded, seedbinary, seed);
			}
		}
	}

	public static void placeSeedsInverted(CategoryInfo cat, int arraylength, String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer, String> seeded) {
		MainFrame.getInstance().getLogger().info("Number of seeded found: " + seeded.size());

		// calc binary + swap array if needed
		if (seeded.size() > 0) {
			Iterator<Integer> it = seeded.keySet().iterator();

			while (it.hasNext()) {
				int seed = it.next();
				// Uses the paired path of getAdjustedBinary, so seeds 1/2, 3/4 and so on share a
				// branch and are split by the flipped bits of the even seed.
				String seedbinary = getAdjustedBinary(seed, arraylength);
				int seededbestposition = findSeedPosition(seed, arraylength, seedbinary, false);
				MainFrame.getInstance().getLogger().info("#####" + seeded.get(seed) + " Best seeded position in array ->" + seededbestposition);
				int positionold = findPositionByName(cat, Vorname, NachName, seeded.get(seed));

				// actual position verified? -> old and new position equal?
				// position still free?
				// no -> move to other seeding position

				moveSeededPlayer(cat, Vorname, NachName,  Verein, seededbestposition, positionold, seeded, seedbinary, seed);

			}
		}
	}

	public static void placeSeedsLinear(CategoryInfo cat, int arraylength, String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer, String> seeded) {
		
		MainFrame.getInstance().getLogger().info("Number of seeded found: " + seeded.size());

		// calc binary + swap array if needed
		if (seeded.size() > 0) {
			Iterator<Integer> it = seeded.keySet().iterator();

			while (it.hasNext()) {
				int seed = it.next();
				String seedbinary = getUnmirroredBinary(seed, arraylength);
				// Linear mode ignores the binary path for the target: seed n goes to index n - 1.
				// The path is still computed because moveSeededPlayer takes the side for a
				// fallback search from its first bit.
				int seededbestposition = seed-1;
				int positionold = findPositionByName(cat, Vorname, NachName, seeded.get(seed));

				// actual position verified? -> old and new position equal?
				// position still free?
				// no -> move to other seeding position

				moveSeededPlayer(cat, Vorname, NachName,  Verein,seededbestposition, positionold, seeded,seedbinary, seed);
			}
		}
	}
	public static void placeSeedsReversed(CategoryInfo cat, int arraylength, String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer, String> seeded) {
		MainFrame.getInstance().getLogger().info("Number of seeded found: " + seeded.size());

		// calc binary + swap array if needed
		if (seeded.size() > 0) {
			Iterator<Integer> it = seeded.keySet().iterator();

			while (it.hasNext()) {
				int seed = it.next();
				String seedbinary = getUnmirroredBinary(seed, arraylength);
				// Reversed mode puts seed n at index arraylength - n, so seed 1 takes the last
				// slot.
				int seededbestposition = arraylength-seed;
				int positionold = findPositionByName(cat, Vorname, NachName, seeded.get(seed));

				// actual position verified? -> old and new position equal?
				// position still free?
				// no -> move to other seeding position

				moveSeededPlayer(cat, Vorname, NachName, Verein, seededbestposition, positionold, seeded, seedbinary, seed);
			}
		}
	}

	// convert from int to String (binary)
	public static String toBinary(int value) {
		return Integer.toBinaryString(value);
	}

	// convert from String (binary) to int
	public static int parseBinary(String binary) {
		return Integer.parseInt(binary);
	}

	// get max binary length
	public static int binaryLength(int value) {
		// Bit count of the value. The callers pass the largest index, so 8 slots (index 7) give 3
		// bits. A value of 0 still yields length 1.
		return Integer.toBinaryString(value).length();
	}

	// mirror string
	public static String mirrorBinary(String binary) {
		return new StringBuffer(binary).reverse().toString();
	}

	// invert binary
	public static String invertBinary(String binary) {
		String bininvert = "";
		for (int i = 0; i < binary.length(); i++) {
			if (binary.charAt(i) == '0')
				bininvert = bininvert + "1";
			else
				bininvert = bininvert + "0";
		}
		return bininvert;
	}

	// pad with zeros if needed
	public static String padBinary(String binary, int length) {
		// Only pads on the left and never truncates, so a longer input is returned unchanged.
		int strlen = binary.length();

		if (strlen < length) {
			for (int i = 0; i < length - strlen; i++)
				binary = "0" + binary;

			return binary;
		}

		return binary;

	}

	/**
	 * Walks the bit path from the top of the bracket. Each bit halves the current index range: '0'
	 * keeps the left part and '1' keeps the right part, and the start of the final range is the
	 * slot. Example in normal mode, length 8, path "011": end becomes 3, then start becomes 2,
	 * then start becomes 3, so the result is 3. Any exception returns the last position reached.
	 */
	public static int findSeedPosition(int seeded, int arraylength, String seedbinary, boolean ignoreitalienmode) {
		int position = -1;
		int startindex = 0;
		int endindex = arraylength - 1;
		int pool = 1;
		try {
			for (int i = 0; i < seedbinary.length(); i++) {
				// Stops once the range is a single slot, so longer paths are cut short for small
				// arrays.
				if (startindex == endindex)
					break;
				if (startindex > endindex)
					break;
				char seedindex = seedbinary.charAt(i);
				// if value 0 go to left 2x division + branch, else go to right
				// 2x division + branch
				int indexcountact = (endindex - startindex) + 1;
				// Modes other than 1 and 6 split odd ranges so that the left side gets the larger
				// half. A range of 5 splits into 3 left and 2 right.
				if (!AppSettings.getSetSeedingMode().equals("1") &&!AppSettings.getSetSeedingMode().equals("6") )
					{
					if (seedindex == '0') // 0 -> take left branch 2x
					// division + left branch
					{
						if (indexcountact % 2 == 0) // even
							// numbers
							// 4 -> 2 ; 2 -> 1
						{
							endindex = endindex - indexcountact / 2;
						} else // odd numbers 5 -> 2 ; 3 -> 1
						{
							endindex = endindex - indexcountact / 2;
						}
					} else // value 1 -> take right branch 2x
					// division + right branch
					{

						if (indexcountact % 2 == 0) // even
							// numbers
							// 4 -> 2 ; 2 -> 1
						{
							startindex = startindex + indexcountact / 2;
						} else // odd numbers 5 -> 2 ; 3 -> 1
						{
							startindex = startindex + indexcountact / 2 + 1;

						}
					}
				} else {
					if (AppSettings.getSetSeedingMode().equals("6"))
					{
						// With the Italian option in mode 6, every '1' after the third bit is
						// treated as '0', so deeper levels always go left. The ignoreitalienmode
						// flag switches this off for a caller.
						if (AppSettings.getSetItalienMode().equals("true")&&ignoreitalienmode==false&&i>2&&seedindex == '1')
							seedindex = '0';
							
						if (seedindex == '0') // 0 -> take left branch 2x
						// division + left branch
						{
							pool = 1;
							// Odd ranges are split by their size modulo 4. A range of 5 (since 4
							// divides 5 - 1) gives 3 left and 2 right. A range of 7 gives 3 left
							// and 4 right.
							if (indexcountact % 2 == 0) // even
								// numbers
								// 4 -> 2 ; 2 -> 1
							{
								endindex = endindex - indexcountact / 2;
							} else // odd numbers 5 -> 2 ; 3 -> 1 ; 7 -> 4
							{
								// check if cleanly dividable /4
								if ((indexcountact - 1) % 4 == 0) // dividable
									// by 4
								{
									endindex = endindex - indexcountact / 2;
								} else // not dividable by 4
								{
									endindex = endindex - indexcountact / 2 - 1;
								}

							}
						} else // value 1 -> take right branch 2x
						// division + right branch
						{
							pool = 2;
							if (indexcountact % 2 == 0) // even
								// numbers
								// 4 -> 2 ; 2 -> 1
							{
								startindex = startindex + indexcountact / 2;
							} else // odd numbers 5 -> 2 ; 3 -> 1 ; 7 -> 4
							{
								// check if cleanly dividable /4
								if ((indexcountact - 1) % 4 == 0) // dividable
									// by 4
								{
									startindex = startindex + indexcountact / 2 + 1;
								} else // not dividable by 4
								{
									startindex = startindex + indexcountact / 2;
								}
							}
						}
					}
					else
					{
					// Mode 1 tracks which half the last step took. After a right step the next odd
					// split is mirrored, so a range of 5 then gives 2 left and 3 right. This keeps
					// the two halves symmetric.
					if (pool % 2 == 1)// first pool
					{
						if (seedindex == '0') // 0 -> take left branch 2x
						// division + left branch
						{
							pool = 1;
							if (indexcountact % 2 == 0) // even
								// numbers
								// 4 -> 2 ; 2 -> 1
							{
								endindex = endindex - indexcountact / 2;
							} else // odd numbers 5 -> 2 ; 3 -> 1 ; 7 -> 4
							{
								// check if cleanly dividable /4
								if ((indexcountact - 1) % 4 == 0) // dividable
									// by 4
								{
									endindex = endindex - indexcountact / 2;
								} else // not dividable by 4
								{
									endindex = endindex - indexcountact / 2 - 1;
								}

							}
						} else // value 1 -> take right branch 2x
						// division + right branch
						{
							pool = 2;
							if (indexcountact % 2 == 0) // even
								// numbers
								// 4 -> 2 ; 2 -> 1
							{
								startindex = startindex + indexcountact / 2;
							} else // odd numbers 5 -> 2 ; 3 -> 1 ; 7 -> 4
							{
								// check if cleanly dividable /4
								if ((indexcountact - 1) % 4 == 0) // dividable
									// by 4
								{
									startindex = startindex + indexcountact / 2 + 1;
								} else // not dividable by 4
								{
									startindex = startindex + indexcountact / 2;
								}
							}
						}
					} else // second pool (inverted)
					{
						if (seedindex == '0') {
							pool = 1; // 0 -> take left branch 2x division +
										// left branch(inverted)
							if (indexcountact % 2 == 0) // even numbers 4 -> 2
														// ; 2 -> 1
							{
								endindex = endindex - indexcountact / 2;
							} else {
								if ((indexcountact - 1) % 4 == 0) // dividable
																	// by 4
								{
									endindex = endindex - indexcountact / 2 - 1;
								} else // not dividable by 4
								{
									endindex = endindex - indexcountact / 2;
								}
							}
						} else {
							pool = 2; // value 1-> take right branch 2x division
										// + right branch(inverted)
							if (indexcountact % 2 == 0) {// even numbers 4 -> 2
															// ; 2 -> 1
								startindex = startindex + indexcountact / 2;
							} else {
								if ((indexcountact - 1) % 4 == 0) // dividable
																	// by 4
								{
									startindex = startindex + indexcountact / 2;
								} else // not dividable by 4
								{
									startindex = startindex + indexcountact / 2 + 1;
								}
							}
						}
					}

				}
				}
				// Updated after every step, so the result reflects the deepest level reached.
				position = startindex;
			}
			return position;
		} catch (Exception e) {
		}
		return position;
	}

	/**
	 * Compares combined display names, returns the first matching index, or -1 if no one matches.
	 */
	public static int findPositionByName(CategoryInfo cat, String[] Vorname, String[] NachName, String searchfor) {
		int posret = -1;
		for (int i = 0; i < NachName.length; i++) {
			if (DisplayNameUtil.combineName(cat, Vorname[i], NachName[i]).equals(searchfor)) {
				posret = i;
				break;
			}

		}
		return posret;
	}

	/**
	 * Returns the first seed number in ascending key order whose name matches, or 0 if none does.
	 */
	public static  int findSeedKey(TreeMap<Integer, String> seeded, String value)
	{
		int key = 0;
		Iterator<Integer> it = seeded.keySet().iterator();
		while (it.hasNext()) {
			int seed = it.next();
			if  (seeded.get(seed).equals(value))
			{
				key = seed;
				break;
			}
		}
		
		return key;
	}
	/**
	 * A slot counts as occupied only if it holds a seed with a better (lower) number than
	 * seedingplace. Weaker seeds and unseeded players may be displaced. An out-of-range index is
	 * caught and reported as free.
	 */
	public static boolean isPositionSeeded(CategoryInfo cat,
			String[] Vorname, String[] NachName, int postion,
			TreeMap<Integer, String> seeded, int seedingplace) {
		
		boolean issseded = false;
		// verify name and position
		try {
			if (seeded.containsValue(DisplayNameUtil.combineName(cat, Vorname[postion], NachName[postion]))) {
				// only seeds with a better seeding place than the current one count as occupied
				if (findSeedKey(seeded,DisplayNameUtil.combineName(cat,Vorname[postion],NachName[postion]))<seedingplace)
					issseded = true;
				else
					issseded = false;
			} else {
				issseded = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return issseded;

	}

	/**
	 * Swaps team, first name and last name together so that the three parallel arrays stay aligned
	 * by index.
	 */
	public static void swapPlayers(String[] Vorname, String[] NachName, String[] Verein, int postionnew , int positionold )
	{
		try{
			// swap new position seeded
			String hilf = "";

			// team
			hilf = Verein[postionnew];
			Verein[postionnew] = Verein[positionold];
			Verein[positionold] = hilf;
			// first name
			hilf = Vorname[postionnew];
			Vorname[postionnew] = Vorname[positionold];
			Vorname[positionold] = hilf;
			// last name
			hilf = NachName[postionnew];
			NachName[postionnew] = NachName[positionold];
			NachName[positionold] = hilf;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * Moves in one direction (0 means left, 1 means right) until it finds a slot not held by a
	 * better seed. Past either border it turns around, stepping back one slot inside and
	 * continuing the other way.
	 */
	public static int findFreePosition(CategoryInfo cat, int length, int startindex, int direction, String[] Vorname, String[] NachName, TreeMap<Integer, String> seeded, int seededplace )
	{
		int responseindex=0;
		// turn around at the left border
		if (direction == 0 && startindex<0)
		{
			return findFreePosition(cat, length, startindex+1, 1,Vorname, NachName, seeded, seededplace );
		}
		// turn around at the right border
		if (direction == 1 && startindex>=length)
		{
			return findFreePosition(cat, length, startindex-1, 0,Vorname, NachName, seeded, seededplace );
		}
		if (!isPositionSeeded(cat, Vorname, NachName, startindex, seeded, seededplace))
		{
			return startindex; 
		}
		else
		{
			//position of seeded occupied -> move on in the same direction and try again 
			if (direction == 0) //swap to left side
				{
				  responseindex= findFreePosition(cat, length, startindex-1, 0,Vorname, NachName, seeded, seededplace );
				}
			else //swap to right side
			{
				responseindex=findFreePosition(cat, length, startindex+1, 1,Vorname, NachName, seeded, seededplace );
			}
			
		}
		
		
		return responseindex;
	}
	
	/**
	 * Does nothing if either position is unknown (-1) or if the player is already in place.
	 */
	public static void moveSeededPlayer(CategoryInfo cat, String[] Vorname, String[] NachName,  String[] Verein,int positionnew ,
			int positionold, TreeMap<Integer, String> seeded, String seedbinary, int seededplace)
	{
		// match of positions between logical and actual seeding
		if (positionnew != -1 && positionold != -1 && positionnew != positionold)
		{
			// validate target position -> not already seeded?
			if (!isPositionSeeded(cat, Vorname, NachName, positionnew, seeded, seededplace))
			{
				swapPlayers(Vorname, NachName, Verein, positionnew , positionold );
			}
			else
			{
				// The first path bit says which half the seed belongs to. The fallback search
				// moves outward on that side, away from the blocked slot.
				if (seedbinary.charAt(0) == '0')
				{
					// look for a free position on the left side
					positionnew = findFreePosition(cat,  Vorname.length,positionnew-1, 0,Vorname, NachName, seeded, seededplace );
					
					swapPlayers(Vorname, NachName, Verein, positionnew , positionold );
				}
				else
				{
					// look for a free position on the right side
					positionnew = findFreePosition(cat,Vorname.length,positionnew+1, 1,Vorname, NachName, seeded, seededplace );
					
					swapPlayers(Vorname, NachName, Verein, positionnew , positionold );

				}

			}
		}
	}


	/**
	 * Returns a marker such as "(*3) " for seed 3 when marking is enabled. The lookup key is the
	 * abbreviated name, so the map must be keyed the same way.
	 */
	public static String getSeedPrefix(CategoryInfo cat, HashMap<String, Integer> seeded, String name)
	{
		String retstr ="";
		 try {
			 if (AppSettings.getDrawMarkSeeded().equals("true")) 
				 if (seeded.size()>0)
					 if (seeded.containsKey(DisplayNameUtil.abbreviatedName(cat, name, true)))
						 retstr ="(*"+String.valueOf(seeded.get(DisplayNameUtil.abbreviatedName(cat, name, true)))+") ";
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retstr;
	}
	
	//special adjustment logic for 18543672 mode
	public static void fixClubConflicts(String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer, String> seeded, CategoryInfo cat, int pool) {
		
		try{
			
			////log seeded data
			 for (Map.Entry<Integer, String> entry : seeded.entrySet()) {
				 System.out.println("Key: " + entry.getKey() + ". Value: " + 
			                entry.getValue());
				  }
			 
			 int[] fieldmapper  = null;
			// match of actual pool curve with group matrix
			 if (Vorname.length<=16)
			 {
				 // Selects the seed matrix row for this field size. Categories of up to 16 players
				 // use the category-specific matrix.
				 fieldmapper = BracketSeeding.buildSeedMatrixForCategory(pool, cat, -1)[Vorname.length-1	];
			 }
			 else
			 {
				 fieldmapper = BracketSeeding.buildSeedMatrix(pool, -1)[Vorname.length-1];
			 }
				
				////log actual order data
			 for (int i = 0; i < Vorname.length; i++) {
				 System.out.println("Club: " + Verein[i]+" -> "+i);
				  }
			 
			 //search for seeds without bye's and swap it to avoid club conflicts similar to seeding  
			 for (int i = 0; i < Vorname.length;i++  ) 
			 {
	                // An even matrix value followed by its successor marks two adjacent slots that
	                // meet in the first round without a bye.
	                if ((i<Vorname.length-1)&& (fieldmapper[i]%2==0)&&fieldmapper[i+1]==fieldmapper[i]+1)
	                {
	                	System.out.println(fieldmapper[i]%2+"["+fieldmapper[i]+"] -> "+fieldmapper[i+1]+" -> "+(fieldmapper[i]+1));
	                	System.out.println(Verein[i]+" -> "+Verein[i+1]);
	                	if (Verein[i].equals(Verein[i+1]))
	                	{
	                		System.out.println("Seeding mode 18543672 checker: club fight against each other on position "+i);
	                		boolean foundchangeposition = false;
	                		//check left neighbor for alternatives and swap
	                		if (i>0)
	                		{
	                			// Candidate swaps are tried in order: left neighbour, then i+2,
	                			// then i-2, then i+3. The first swap that succeeds ends the
	                			// search.
	                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i-1, i);
	                		}
	                		
	                		if (foundchangeposition==false)
	                		{
	                			//check right neighbor for alternatives and swap
	                			if (i+2<Vorname.length)
	                			{
		                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i, i+2);
	                			}
	                		}
	                		if (foundchangeposition==false)
	                		{
	                			//check left neighbor for alternatives and swap
	                			if (i>1)
	                			{
		                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i-2, i);
	                			}
	                		}
	                		if (foundchangeposition==false)
	                		{
	                			//check right neighbor for alternatives and swap at a higher distance
	                			if (i+3<Vorname.length)
	                			{
		                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i, i+3);
	                			}
	                		}
	                		

	                		
	                	}
	                	
	                	
	                }

			 }	
			 
			 
			 //search for seeds without bye's and swap it to avoid club conflicts similar to seeding  
			 //reverse
			 for (int i = Vorname.length-1; i >=0 ;i-- ) 
			 {
	                if ((i<Vorname.length-1)&& (fieldmapper[i]%2==0)&&fieldmapper[i+1]==fieldmapper[i]+1)
	                {
	                	System.out.println(fieldmapper[i]%2+"["+fieldmapper[i]+"] -> "+fieldmapper[i+1]+" -> "+(fieldmapper[i]+1));
	                	System.out.println(Verein[i]+" -> "+Verein[i+1]);
	                	if (Verein[i].equals(Verein[i+1]))
	                	{
	                		System.out.println("Seeding mode 18543672 reverse checker: club fight against each other on position "+i);
	                		boolean foundchangeposition = false;
	                		//check left neighbor for alternatives and swap
	                		if (i>0)
	                		{
	                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i-1, i);
	                		}
	                		
	                		if (foundchangeposition==false)
	                		{
	                			//check right neighbor for alternatives and swap
	                			if (i+2<Vorname.length)
	                			{
		                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i, i+2);
	                			}
	                		}
	                		if (foundchangeposition==false)
	                		{
	                			//check left neighbor for alternatives and swap
	                			if (i>1)
	                			{
		                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i-2, i);
	                			}
	                		}
	                		if (foundchangeposition==false)
	                		{
	                			//check right neighbor for alternatives and swap at a higher distance
	                			if (i+3<Vorname.length)
	                			{
		                			foundchangeposition =swapIfDifferentClubs(Vorname, NachName, Verein, seeded, cat, i, i+3);
	                			}
	                		}
	                		

	                		
	                	}
	                	
	                	
	                }

			 }	
			 
            
			
		}		
		 catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	public static boolean swapIfDifferentClubs(String[] Vorname, String[] NachName, String[] Verein, TreeMap<Integer,String> seeded, CategoryInfo cat, int index1, int index2)
	{
		boolean foundchangeposition=false;
		try{
		// The swap happens only if the clubs differ and neither player is seeded. Seeded names are
		// compared in abbreviated form, so the map must hold that form.
		if (!Verein[index1].equals(Verein[index2])
				&&((!seeded.containsValue(DisplayNameUtil
						.abbreviatedName(cat,Vorname[index1] + " " + NachName[index1], true))
						&& (!seeded
								.containsValue(DisplayNameUtil.abbreviatedName(cat,Vorname[index2] + " "
										+ NachName[index2], true)))))) {
			System.out.println("Seeding mode 18543672 checker: change position "+index1+" and "+index2+"-> " +
					"" + Vorname[index1] + " " + NachName[index1] + " and "
									+ Vorname[index2] + " " + NachName[index2]);
			foundchangeposition=true; 
			String verhelp = Verein[index1];
			String nnamehelp = NachName[index1];
			String vnamehelp = Vorname[index1];
			Verein[index1] = Verein[index2];
			NachName[index1] = NachName[index2];
			Vorname[index1] = Vorname[index2];
			Verein[index2]= verhelp;
			NachName[index2]= nnamehelp;
			Vorname[index2]= vnamehelp;
		}
	}catch (Exception e) {
		e.printStackTrace();
	}
		return foundchangeposition;

	}

	/**
	 * Reverses the array in place through a temporary copy.
	 */
	public static void reverseArray(String[] array)
	{
		String[] reversed = new String[array.length];
		for (int i = 0; i< array.length; i++)
		{
			reversed[i] = array[array.length-1-i];
		}
		for (int i = 0; i< array.length; i++)
			array[i] = reversed[i];
	}
	
	
/**
 * Fills the map with the number of entries each pool receives when entries are split the same way
 * as mode 1 placement. Example with 2 pools and 7 entries: pool 1 gets 3 and pool 2 gets 4.
 */
public static void computePoolEntries(HashMap<Integer,Integer> poolsEntries, int pools, int entries,int actpool2, int level2)
{
	
	
  // loop over all pools
  for (int actpool = 1; actpool <= pools; actpool++) {

	int startindex = 0;
	int endindex = entries - 1;
	int pool = 1;
	// binary path of the pool, padded to the bit length of the pool count
	String seedbinary = toBinary(actpool - 1);
	// Pool p follows the bits of p - 1. For example, with 4 pools, pool 3 follows "10".
	seedbinary = padBinary(seedbinary, binaryLength(pools - 1));

	for (int i = 0; i < seedbinary.length(); i++) {
		if (startindex == endindex)
			break;
		if (startindex > endindex)
			break;
		// Stops after log2(pools) levels, so the split only goes as deep as the number of pools
		// requires.
		if (i>=( (int) NumberUtils.log2(pools)))
				break;
		char seedindex = seedbinary.charAt(i);

		 int indexcountact = endindex - startindex + 1;
		 // Holds the range size before the split. It is overwritten below with the size after the
		 // split, so the last value stored is the final pool size.
		 poolsEntries.put(actpool, indexcountact);

				if (pool % 2 == 1) // first pool
				{
					if (seedindex == '0') // 0 -> take left branch 2x
											// division + left branch
					{
						pool = 1;
						if (indexcountact % 2 == 0) // even
													// numbers
													// 4 -> 2 ; 2 -> 1
						{
							endindex = endindex - indexcountact / 2;
						} else // odd numbers 5 -> 2 ; 3 -> 1 ; 7 -> 4
						{
							// check if cleanly dividable /4
							if ((indexcountact - 1) % 4 == 0) // dividable
																// by 4
							{
								endindex = endindex - indexcountact / 2;
							} else // not dividable by 4
							{
								endindex = endindex - indexcountact / 2 - 1;
							}

						}
					} else // value 1 -> take right branch 2x
							// division + right branch
					{
						pool = 2;
						if (indexcountact % 2 == 0) // even
													// numbers
													// 4 -> 2 ; 2 -> 1
						{
							startindex = startindex + indexcountact / 2;
						} else // odd numbers 5 -> 2 ; 3 -> 1 ; 7 -> 4
						{
							// check if cleanly dividable /4
							if ((indexcountact - 1) % 4 == 0) // dividable
																// by 4
							{
								startindex = startindex + indexcountact / 2 + 1;
							} else // not dividable by 4
							{
								startindex = startindex + indexcountact / 2;
							}
						}
					}
				} else // second pool (inverted)
				{
					if (seedindex == '0') {
						pool = 1; // 0 -> take left branch 2x division +
									// left branch(inverted)
						if (indexcountact % 2 == 0) // even numbers 4 -> 2
													// ; 2 -> 1
						{
							endindex = endindex - indexcountact / 2;
						} else {
							if ((indexcountact - 1) % 4 == 0) // dividable
																// by 4
							{
								endindex = endindex - indexcountact / 2 - 1;
							} else // not dividable by 4
							{
								endindex = endindex - indexcountact / 2;
							}
						}
					} else {
						pool = 2; // value 1-> take right branch 2x division
									// + right branch(inverted)
						if (indexcountact % 2 == 0) {// even numbers 4 -> 2
														// ; 2 -> 1
							startindex = startindex + indexcountact / 2;
						} else {
							if ((indexcountact - 1) % 4 == 0) // dividable
																// by 4
							{
								startindex = startindex + indexcountact / 2;
							} else // not dividable by 4
							{
								startindex = startindex + indexcountact / 2 + 1;
							}
						}
					}
				}

		poolsEntries.put(actpool, endindex - startindex + 1);

		 Iterator it = poolsEntries.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry pair = (Map.Entry)it.next();
		        System.out.println(pair.getKey() + " = " + pair.getValue());
		       
		    }
		    System.out.println("----------------------------");
	}
  }
}

/**
 * Same as computePoolEntries but without the mirrored odd split after a right step. Each odd range
 * is split by the same rule at every level.
 */
public static void computePoolEntriesSimple(HashMap<Integer,Integer> poolsEntries, int pools, int entries,int actpool2, int level2)
{
	
	
  // loop over all pools
  for (int actpool = 1; actpool <= pools; actpool++) {

	int startindex = 0;
	int endindex = entries - 1;
	int pool = 1;
	// binary path of the pool, padded to the bit length of the pool count
	String seedbinary = toBinary(actpool - 1);
	seedbinary = padBinary(seedbinary, binaryLength(pools - 1));

	for (int i = 0; i < seedbinary.length(); i++) {
		if (startindex == endindex)
			break;
		if (startindex > endindex)
			break;
		if (i>=( (int) NumberUtils.log2(pools)))
				break;
		char seedindex = seedbinary.charAt(i);

		 int indexcountact = endindex - startindex + 1;
		 poolsEntries.put(actpool, indexcountact);

			if (seedindex == '0') {
				pool = 1; // 0 -> take left branch 2x division +
							// left branch
				if (indexcountact % 2 == 0) // even numbers 4 -> 2
											// ; 2 -> 1
				{
					endindex = endindex - indexcountact / 2;
				} else {
					if ((indexcountact - 1) % 4 == 0) // dividable
														// by 4
					{
						endindex = endindex - indexcountact / 2;
					} else // not dividable by 4
					{
						endindex = endindex - indexcountact / 2 - 1;
					}
				}
			} else {
				pool = 2; // value 1-> take right branch 2x division
							// + right branch
				if (indexcountact % 2 == 0) {// even numbers 4 -> 2
												// ; 2 -> 1
					startindex = startindex + indexcountact / 2;
				} else {
					if ((indexcountact - 1) % 4 == 0) // dividable
														// by 4
					{
						startindex = startindex + indexcountact / 2 + 1;
					} else // not dividable by 4
					{
						startindex = startindex + indexcountact / 2;
					}
				}
			}

		poolsEntries.put(actpool, endindex - startindex + 1);

		 Iterator it = poolsEntries.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry pair = (Map.Entry)it.next();
		        System.out.println(pair.getKey() + " = " + pair.getValue());
		       
		    }
		    System.out.println("----------------------------");
	}
  }
}

}
