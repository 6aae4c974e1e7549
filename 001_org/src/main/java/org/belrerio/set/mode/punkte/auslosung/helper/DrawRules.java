/*
 * Static, stateless helpers that encode a fixed draw scheme for a category: how many pools and
 * rounds an entry count needs, which sub-category names and group sizes to create, and table
 * lookups for pool codes, ranks and placements. Category names carry the data between calls.
 * buildCategoryNames appends tokens such as " WORLD R4-G1", and getRoundNumber, findGroupNumber,
 * getLevel and the lookups later read round, group and level back from those tokens.
 * buildCategoryNames and buildGroupSizes must get the same entry count, since their lists are
 * paired by index. Combinations of level, round and pool that the tables do not list give empty or
 * default results rather than errors.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.model2.CategoryInfo;

public class DrawRules {

	static public int defaultSize = 5;
	
	/**
	 * Maps an entry count to 1, 2 or 4 pools: up to 4 entries gives 1, 5 to 8 gives 2, and 9 or
	 * more gives 4. Zero or negative counts fall into the first test and also give 1.
	 */
	static public int countPools(int entries) {
		int result = 1; // default
		if (entries < (4 + 1)) result = 1;
		if (entries > 4 && entries < (8 + 1)) result = 2;
		if (entries > 8) result = 4;

		return result;
		
	}
	
	/**
	 * Case-sensitive substring test. A name counts as a playoff when it contains a space followed
	 * by R1 to R5, or one of the three match titles. Each " Rn" test already matches every name
	 * its " Rn-" test matches. A null name throws NullPointerException.
	 */
	static public boolean isPlayoffName(String katname) {
		boolean result = false;

		if (katname.indexOf(" R1-") > -1) result = true;
		if (katname.indexOf(" R1") > -1) result = true;

		if (katname.indexOf(" R2-") > -1) result = true;
		if (katname.indexOf(" R2") > -1) result = true;

		if (katname.indexOf(" R3-") > -1) result = true;
		if (katname.indexOf(" R3") > -1) result = true;
		
		if (katname.indexOf(" R4-") > -1) result = true;
		if (katname.indexOf(" R4") > -1) result = true;

		if (katname.indexOf(" R5-") > -1) result = true;
		if (katname.indexOf(" R5") > -1) result = true;
		
		if (katname.indexOf("Gold Medal Match") > -1) result = true;
		if (katname.indexOf("Bronze Medal Match") > -1) result = true;
		if (katname.indexOf("Tie Match") > -1) result = true;
		
		return result;
	}
	
	/**
	 * Gives 1 below 3 entries, 2 for 3-4, 3 for 5-8, 4 for 9-16 and 5 above 16. For 2 to 16
	 * entries this is the number of knockout rounds over the next power of two. Example: 12
	 * entries fail the first three tests and land in 9-16, giving 4.
	 */
	static public int countRounds(int entries) {
       	int result = 1;
    	if (entries < 3) result = 1;
    	if (entries > 2 && entries < 5) result = 2;
    	if (entries > 4 && entries < 9) result = 3;
    	if (entries > 8 && entries < 17) result = 4;
    	if (entries > 16) result = 5;
       	return result;
    }
	
	/**
	 * Reads the name from the CategoryInfo and runs the same R1-to-R5 scan as
	 * getRoundNumberFromName, where 0 means no round token. Example: "U12 WORLD R4-G1" fails the
	 * R1 to R3 tests and returns 4.
	 */
	public static int getRoundNumber(CategoryInfo cat) {
		int roundnumber = 0; // default
		// the lowest round number found in the name wins
		if ((cat.getCategoryName().indexOf(" R1-") > -1)||(cat.getCategoryName().indexOf(" R1") > -1)) roundnumber = 1;
		else if ((cat.getCategoryName().indexOf(" R2-") > -1)||(cat.getCategoryName().indexOf(" R2") > -1)) roundnumber = 2;
		else if ((cat.getCategoryName().indexOf(" R3-") > -1)||(cat.getCategoryName().indexOf(" R3") > -1)) roundnumber = 3;
		else if ((cat.getCategoryName().indexOf(" R4-") > -1)||(cat.getCategoryName().indexOf(" R4") > -1)) roundnumber = 4;
		else if ((cat.getCategoryName().indexOf(" R5-") > -1)||(cat.getCategoryName().indexOf(" R5") > -1)) roundnumber = 5;
		return roundnumber;
	}
	
	/**
	 * Variant of getRoundNumber for callers that hold only the string. "X ADVANCED R2-G3" returns
	 * 2, and a name without a space before R1 to R5 returns 0.
	 */
	public static int getRoundNumberFromName(String cat) {
		int roundnumber = 0; // default
		// the lowest round number found in the name wins
		if ((cat.indexOf(" R1-") > -1)||(cat.indexOf(" R1") > -1)) roundnumber = 1;
		else if ((cat.indexOf(" R2-") > -1)||(cat.indexOf(" R2") > -1)) roundnumber = 2;
		else if ((cat.indexOf(" R3-") > -1)||(cat.indexOf(" R3") > -1)) roundnumber = 3;
		else if ((cat.indexOf(" R4-") > -1)||(cat.indexOf(" R4") > -1)) roundnumber = 4;
		else if ((cat.indexOf(" R5-") > -1)||(cat.indexOf(" R5") > -1)) roundnumber = 5;
		return roundnumber;
	}

	/**
	 * Needs the words Gold Medal with a space on both sides. "Open Gold Medal Match" yields "
	 * Gold-Match", and any other name yields the empty string.
	 */
	public static String getGoldMatchSuffix(String cat) {
			String suffix = "";
		if (cat.indexOf(" Gold Medal ") > -1) suffix = " Gold-Match"; 
		return suffix;
	}
	
	/**
	 * Scans for -G1 to -G4 in that order and returns the first digit found, or the given pool when
	 * none appears. Example: pool 3 with "X WORLD R3-G2" returns 2, while "X WORLD R5" returns 3.
	 */
	public static int findGroupNumber(int pool, String katname) {
		int result = pool;
		for (int i=1; i<5; i++) {
			if (katname.indexOf("-G" + i) > -1) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	/**
	 * The entry ranges below do not overlap, so exactly one block runs, and 2 or fewer entries
	 * give an empty list. The order of the adds is the pairing order used by buildGroupSizes, so
	 * both methods must change together. Lengths are 1 for 3-4 entries, 3 or 4 for 5-8, 10 or 12
	 * for 9-16, 20 for 17-24 and 28 above 24.
	 */
	public static ArrayList<String> buildCategoryNames(String katname, int entries) {
        ArrayList<String> names = new ArrayList<String>();

        if (entries > 2 && entries < 5) {
           names.add(katname + " WORLD R5-G1");
        }
        if (entries > 4 && entries < 9) {
         	names.add(katname + " WORLD R4-G1");
         	names.add(katname + " WORLD R5-G1");

        	// 5-6 entries get only an ADVANCED R5 group, while 7-8 also get ADVANCED R4. For 7
        	// entries the list is WORLD R4, WORLD R5, ADVANCED R4, ADVANCED R5.
        	if (entries > 4 && entries < 7) {
        		names.add(katname + " ADVANCED R5-G1");
        	}
        	if (entries > 6 && entries < 9) {
        		names.add(katname + " ADVANCED R4-G1");
        		names.add(katname + " ADVANCED R5-G1");
        	}
        }
        if (entries > 8 && entries < 17) {
           	names.add(katname + " WORLD R3-G1");
           	names.add(katname + " WORLD R3-G2");
           	names.add(katname + " WORLD R4-G1");
           	names.add(katname + " WORLD R5-G1");

        	names.add(katname + " ADVANCED R3-G1");
        	names.add(katname + " ADVANCED R3-G2");
        	names.add(katname + " ADVANCED R4-G1");
        	names.add(katname + " ADVANCED R5-G1");

           	// NOVICE R3 groups are added only from 13 entries up, so 9-12 entries give 10 names
           	// and 13-16 give 12.
           	if (entries > 12) {
           		names.add(katname + " NOVICE R3-G1");
           		names.add(katname + " NOVICE R3-G2");
           	}
           	names.add(katname + " NOVICE R4-G1");
           	names.add(katname + " NOVICE R5-G1");
        }
        if (entries > 16) {             	
        	names.add(katname + " WORLD R2-G1");
        	names.add(katname + " WORLD R2-G2");
        	names.add(katname + " WORLD R2-G3");
        	names.add(katname + " WORLD R2-G4");
           	names.add(katname + " WORLD R3-G1");
           	names.add(katname + " WORLD R3-G2");
          	names.add(katname + " WORLD R4-G1");
           	names.add(katname + " WORLD R5-G1");
           	
           	// Above 24 entries the ADVANCED and NOVICE levels each gain four early-round groups,
           	// growing the list from 20 to 28 names.
           	if (entries > 24) {
           		names.add(katname + " ADVANCED R1-G1");
          		names.add(katname + " ADVANCED R1-G2");
          		names.add(katname + " ADVANCED R1-G3");
          		names.add(katname + " ADVANCED R1-G4");
           	}
        	names.add(katname + " ADVANCED R2-G1");
        	names.add(katname + " ADVANCED R2-G2");
        	names.add(katname + " ADVANCED R2-G3");
        	names.add(katname + " ADVANCED R2-G4");
          	names.add(katname + " ADVANCED R3-G1");
          	names.add(katname + " ADVANCED R3-G2");
        	names.add(katname + " ADVANCED R4-G1");
        	names.add(katname + " ADVANCED R5-G1");
        	
          	if (entries > 24) {
          		names.add(katname + " NOVICE R1-G1");
          		names.add(katname + " NOVICE R1-G2");
          		names.add(katname + " NOVICE R2-G1");
          		names.add(katname + " NOVICE R2-G2");
          	}
          	names.add(katname + " NOVICE R3-G1");
          	names.add(katname + " NOVICE R3-G2");
          	names.add(katname + " NOVICE R4-G1");
           	names.add(katname + " NOVICE R5-G1");
        }
		
		return names;
	}
	
	/**
	 * Returns one size per name from buildCategoryNames for the same entry count, in the same
	 * order. Most sizes are fixed, and the rest are derived from the entry count with integer
	 * division, as traced below.
	 */
	public static ArrayList<Integer> buildGroupSizes(String katname, int entries) {
		ArrayList<Integer> names = new ArrayList<Integer>();

        if (entries > 2 && entries < 5) {
        	names.add(2);
        }
        if (entries > 4 && entries < 9) {
        	names.add(4);
        	names.add(2);
        	
        	if (entries > 4 && entries < 7) {
        		names.add(2);
        	}
        	if (entries > 6 && entries < 9) {
        		// For 7 entries the sizes become 4, 2, 3, 2, pairing with WORLD R4, WORLD R5,
        		// ADVANCED R4, ADVANCED R5.
        		names.add(entries - 4); // 3 or 4
        		names.add(2);
        	}
        }
        if (entries > 8 && entries < 17) {
        	names.add(4);
          	names.add(4);
          	names.add(4);
        	names.add(2);
          	
          	// Integer division halves the surplus over 8 and rounds down: 9 gives 2, 10 and 11
          	// give 3, and 16 gives 6. The same value is used for both ADVANCED R3 groups.
          	int number = 2 + (entries-8)/2; //(9,10,11,12,13,14,15,16)
          	names.add(number);
          	names.add(number);
          	
          	names.add(4);
          	names.add(2);

          	if (entries > 12) {
          	   	names.add(4);
          	   	names.add(4);
          	}
          	names.add(4);
          	names.add(2);
        }
        if (entries > 16) {             	
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(2);
          	
          	if (entries > 24) {
          	  	// 25 entries give 6 - 4 = 2 per ADVANCED R1 group, 28 give 3 and 32 give 4.
          	  	names.add(entries/4 -4);
          	  	names.add(entries/4 -4);
          	  	names.add(entries/4 -4);
          	  	names.add(entries/4 -4);
          	}
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(4);
          	names.add(6);
          	names.add(6);
          	names.add(4);
           	names.add(2);

          	if (entries > 24) {
          		// Two less than the ADVANCED R1 size: 25 entries give 0, 28 give 1 and 32 give 2.
          		// These pair with NOVICE R1-G1 and R1-G2, and the two 8s pair with NOVICE R2-G1
          		// and R2-G2.
          		names.add(entries/4-4-2);
          		names.add(entries/4-4-2);
          		names.add(8);
          		names.add(8);
          	}
          	
          	names.add(8);
          	names.add(8);
          	names.add(4);
           	names.add(2);
        }
        
		// negative sizes are replaced by 0
		for (int i=0; i<names.size(); i++) {
			// Inserting 0 at i shifts the negative value to i+1, which is then removed, so the
			// list keeps its length and its pairing with the names.
			if (names.get(i) < 0) {
				names.add(i, 0);
				names.remove(i+1);
			}
		}

		return names;
	}

	/**
	 * Returns three values chosen by the round and by the level words in the name, matched in any
	 * letter case. WORLD and ADVANCED have values only for rounds 4 and 5, and NOVICE for rounds 1
	 * to 5; anything else gives an empty list. Each matching level appends its own triple, so a
	 * name holding two level words gets six values.
	 */
	public static ArrayList<Integer> getPlacementsForRound(int pool, int round, int entries, String catname) {
		ArrayList<Integer> results = new ArrayList<Integer>();
		
		// WORLD levels
		if (catname.toUpperCase().indexOf("WORLD") > -1) {
			if (round == 5) {
				results.add(1);
				results.add(1);
				results.add(1);				
			}
			if (round == 4) {
				results.add(3);
				results.add(3);
				results.add(1);				
			}
		}
		
		if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
			if (round == 5) {
				results.add(1);
				results.add(5);
				results.add(1);				
			}
			if (round == 4) {
				results.add(3);
				results.add(7);
				results.add(1);				
			}
		}
		
		if (catname.toUpperCase().indexOf("NOVICE") > -1) {
			if (round == 5) {
				results.add(1);
				results.add(9);
				results.add(1);				
			}
			if (round == 4) {
				results.add(3);
				results.add(11);
				results.add(1);				
			}
			if (round == 3) {
				results.add(3);
				results.add(13);
				results.add(2);				
			}
			if (round == 2) {
				results.add(5);
				results.add(25);
				results.add(2);			
			}
			if (round == 1) {
				results.add(5);
				results.add(33);
				results.add(2);			
			}
		}

		return results;
	}

	/**
	 * True for every round below 4, including 0 and negatives, unless the name contains NOVICE in
	 * any letter case. Rounds 4 and up are always false.
	 */
	public static boolean hasLoserRound(int round, String catname) {
		boolean hasloserround = false;
		
		if (round < 4 && catname.toUpperCase().indexOf("NOVICE") == -1) {
			hasloserround = true;
		}
		
		return hasloserround;
	}

	/**
	 * Each later hit overwrites the earlier one, so NOVICE outranks ADVANCED, which outranks
	 * WORLD, when a name holds several level words. The result is always one of three upper-case
	 * words, and getPoolCodes, getPoolRanks and getPlacementRanks compare against these.
	 */
	public static String getLevel(String catname) {
		String level = "WORLD"; // default
		if (catname.toUpperCase().indexOf("WORLD") > -1) {
			level = "WORLD";
		}
		if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
			level = "ADVANCED";
		}
		if (catname.toUpperCase().indexOf("NOVICE") > -1) {
			level = "NOVICE";
		}	
		return level;
	}
	
	/**
	 * Because the ADVANCED test runs last, a name holding both words gives NOVICE. NOVICE names
	 * and names without a level word get the default ADVANCED.
	 */
	public static String getFeederLevel(String catname) {
		String level = "ADVANCED"; // default
		if (catname.toUpperCase().indexOf("WORLD") > -1) {
			level = "ADVANCED";
		}
		if (catname.toUpperCase().indexOf("ADVANCED") > -1) {
			level = "NOVICE";
		}
		return level;
	}
	
	/**
	 * Rounds 1 to 3 rotate the letter families by level: WORLD runs A, B, C, ADVANCED runs B, C,
	 * A, and NOVICE runs C, A, B. Rounds 4 and 5 are the same for every level. Example: an
	 * ADVANCED name in round 3 gives "A1,A2,A3,A4". Since getLevel always returns one of the three
	 * levels, the default is reached only for rounds outside 1 to 5.
	 */
	public static String getPoolCodes(int round, String catname) {
		String series = "1,2,3,4,5,6"; // default
		
		String level = getLevel(catname);

		if (level.equals("WORLD")) {
			if (round == 1) return "A1,A2,A3,A4"; // first round
			if (round == 2) return "B1,B2,B3,B4"; // second round
			if (round == 3) return "C1,C2,C3,C4"; // 3rd round
			
			if (round == 4) return "A1,A2,B2,B3,C3,C4"; // 4th round
			if (round == 5) return "A3,A4,B1,B4,C1,C2"; // 5th round
		}
		if (level.equals("ADVANCED")) {
			if (round == 1) return "B1,B2,B3,B4"; // first round
			if (round == 2) return "C1,C2,C3,C4"; // second round
			if (round == 3) return "A1,A2,A3,A4"; // 3rd round
			
			if (round == 4) return "A1,A2,B2,B3,C3,C4"; // 4th round
			if (round == 5) return "A3,A4,B1,B4,C1,C2"; // 5th round
		}
		if (level.equals("NOVICE")) {
			if (round == 1) return "C1,C2,C3,C4"; // first round
			if (round == 2) return "A1,A2,A3,A4"; // second round
			if (round == 3) return "B1,B2,B3,B4"; // 3rd round
			
			if (round == 4) return "A1,A2,B2,B3,C3,C4"; // 4th round
			if (round == 5) return "A3,A4,B1,B4,C1,C2"; // 5th round
		}

		return series;
	}
	
	/**
	 * Unlisted combinations give an empty map, including every round 5 and any round-4 pool other
	 * than 1. A new map is built on each call.
	 */
	public static HashMap<Integer, Integer> getPoolRanks(int round, String catname, int pool) {
		HashMap<Integer, Integer> ranks = new HashMap<Integer, Integer>();
		String level = getLevel(catname);

		if (level.equals("WORLD")) {
			// Follows value = ((pool - key) mod 4) + 1, so each pool maps keys 1 to 4 onto a
			// rotation of 1 to 4. Example: pool 2 with key 3 gives ((2 - 3) mod 4) + 1 = 4.
			if (round == 1) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 4);
					ranks.put(3, 3);
					ranks.put(4, 2);
				}
				if (pool == 2) {
					ranks.put(1, 2);
					ranks.put(2, 1);
					ranks.put(3, 4);
					ranks.put(4, 3);
				}
				if (pool == 3) {
					ranks.put(1, 3);
					ranks.put(2, 2);
					ranks.put(3, 1);
					ranks.put(4, 4);
				}
				if (pool == 4) {
					ranks.put(1, 4);
					ranks.put(2, 3);
					ranks.put(3, 2);
					ranks.put(4, 1);
				}
			}
			// Odd pools keep keys 1 and 2 as 1 and 2, and even pools swap them. ADVANCED round 2
			// below repeats this table.
			if (round == 2) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 2);
				}
				if (pool == 2) {
					ranks.put(1, 2);
					ranks.put(2, 1);
				}
				if (pool == 3) {
					ranks.put(1, 1);
					ranks.put(2, 2);
				}
				if (pool == 4) {
					ranks.put(1, 2);
					ranks.put(2, 1);
				}
			}
			if (round == 3) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 1);
				}
				if (pool == 2) {
					ranks.put(1, 1);
					ranks.put(2, 1);
				}
			}
			if (round == 4 && pool == 1) {
				ranks.put(1, 1);
				ranks.put(2, 1);
			}
		}
		if (level.equals("ADVANCED")) {
			// Key 1 maps to the pool number itself, and key 2 maps to 3, 4, 2 and 1 for pools 1 to
			// 4.
			if (round == 1) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 3);
				}
				if (pool == 2) {
					ranks.put(1, 2);
					ranks.put(2, 4);
				}
				if (pool == 3) {
					ranks.put(1, 3);
					ranks.put(2, 2);
				}
				if (pool == 4) {
					ranks.put(1, 4);
					ranks.put(2, 1);
				}
			}
			if (round == 2) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 2);
				}
				if (pool == 2) {
					ranks.put(1, 2);
					ranks.put(2, 1);
				}
				if (pool == 3) {
					ranks.put(1, 1);
					ranks.put(2, 2);
				}
				if (pool == 4) {
					ranks.put(1, 2);
					ranks.put(2, 1);
				}
			}
			if (round == 3) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 1);
				}
				if (pool == 2) {
					ranks.put(1, 1);
					ranks.put(2, 1);
				}
			}
			if (round == 4 && pool == 1) {
				ranks.put(1, 1);
				ranks.put(2, 1);
			}
		}
		// Only pools 1 and 2 are listed. Round 2 swaps round 1's values for the same pool, so pool
		// 1 reads 1, 2, 1, 2 in round 1 and 2, 1, 2, 1 in round 2.
		if (level.equals("NOVICE")) {
			if (round == 1) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 2);
					ranks.put(3, 1);
					ranks.put(4, 2);
				}
				if (pool == 2) {
					ranks.put(1, 2);
					ranks.put(2, 1);
					ranks.put(3, 2);
					ranks.put(4, 1);
				}
			}
			if (round == 2) {
				if (pool == 1) {
					ranks.put(1, 2);
					ranks.put(2, 1);
					ranks.put(3, 2);
					ranks.put(4, 1);
				}
				if (pool == 2) {
					ranks.put(1, 1);
					ranks.put(2, 2);
					ranks.put(3, 1);
					ranks.put(4, 2);
				}
			}
			if (round == 3) {
				if (pool == 1) {
					ranks.put(1, 1);
					ranks.put(2, 1);
				}
				if (pool == 2) {
					ranks.put(1, 1);
					ranks.put(2, 1);
				}
			}
			if (round == 4 && pool == 1) {
				ranks.put(1, 1);
				ranks.put(2, 1);
			}
		}
	
		return ranks;
	}
	
	/**
	 * Same map lookup as getPoolRanks, but with keys starting at 3 or 5. NOVICE names, rounds 4
	 * and 5, and unlisted pools all give an empty map.
	 */
	public static HashMap<Integer, Integer> getPlacementRanks(int round, String catname, int pool) {
		HashMap<Integer, Integer> ranks = new HashMap<Integer, Integer>();
		String level = getLevel(catname);
	
		if (level.equals("WORLD")) {
			// Keys 5 to 11 reuse the rotation value = ((pool - key) mod 4) + 1, which repeats
			// every four keys, so pool 1 gives 1, 4, 3, 2, 1, 4, 3.
			if (round == 1) {
				if (pool == 1) {
					ranks.put(5, 1);
					ranks.put(6, 4);
					ranks.put(7, 3);
					ranks.put(8, 2);
					ranks.put(9, 1);
					ranks.put(10, 4);
					ranks.put(11, 3);
				}
				if (pool == 2) {
					ranks.put(5, 2);
					ranks.put(6, 1);
					ranks.put(7, 4);
					ranks.put(8, 3);
					ranks.put(9, 2);
					ranks.put(10, 1);
					ranks.put(11, 4);
				}
				if (pool == 3) {
					ranks.put(5, 3);
					ranks.put(6, 2);
					ranks.put(7, 1);
					ranks.put(8, 4);
					ranks.put(9, 3);
					ranks.put(10, 2);
					ranks.put(11, 1);
				}
				if (pool == 4) {
					ranks.put(5, 4);
					ranks.put(6, 3);
					ranks.put(7, 2);
					ranks.put(8, 1);
					ranks.put(9, 4);
					ranks.put(10, 3);
					ranks.put(11, 2);
				}
			}
			// Values for keys 3 and 4 are set pool by pool, with no shared rotation.
			if (round == 2) {
				if (pool == 1) {
					ranks.put(3, 4);
					ranks.put(4, 2);
				}
				if (pool == 2) {
					ranks.put(3, 4);
					ranks.put(4, 3);
				}
				if (pool == 3) {
					ranks.put(3, 1);
					ranks.put(4, 2);
				}
				if (pool == 4) {
					ranks.put(3, 3);
					ranks.put(4, 1);
				}
			}
			if (round == 3) {
				if (pool == 1) {
					ranks.put(3, 1);
					ranks.put(4, 2);
				}
				if (pool == 2) {
					ranks.put(3, 2);
					ranks.put(4, 1);
				}
			}
		}

		// Round 1 alternates 1 and 2 over keys 3 to 7, starting with 1 in odd pools and 2 in even
		// pools. Round 2 starts the other way round for keys 3 and 4.
		if (level.equals("ADVANCED")) {
			if (round == 1) {
				if (pool == 1) {
					ranks.put(3, 1);
					ranks.put(4, 2);
					ranks.put(5, 1);
					ranks.put(6, 2);
					ranks.put(7, 1);
				}
				if (pool == 2) {
					ranks.put(3, 2);
					ranks.put(4, 1);
					ranks.put(5, 2);
					ranks.put(6, 1);
					ranks.put(7, 2);
				}
				if (pool == 3) {
					ranks.put(3, 1);
					ranks.put(4, 2);
					ranks.put(5, 1);
					ranks.put(6, 2);
					ranks.put(7, 1);
				}
				if (pool == 4) {
					ranks.put(3, 2);
					ranks.put(4, 1);
					ranks.put(5, 2);
					ranks.put(6, 1);
					ranks.put(7, 2);
				}
			}
			if (round == 2) {
				if (pool == 1) {
					ranks.put(3, 2);
					ranks.put(4, 1);
				}
				if (pool == 2) {
					ranks.put(3, 1);
					ranks.put(4, 2);
				}
				if (pool == 3) {
					ranks.put(3, 2);
					ranks.put(4, 1);
				}
				if (pool == 4) {
					ranks.put(3, 1);
					ranks.put(4, 2);
				}
			}
			// Keys 3 to 6 are listed, and pool 2 holds pool 1's values swapped in pairs: 1, 2, 2,
			// 1 becomes 2, 1, 1, 2.
			if (round == 3) {
				if (pool == 1) {
					ranks.put(3, 1);
					ranks.put(4, 2);
					ranks.put(5, 2);
					ranks.put(6, 1);
				}
				if (pool == 2) {
					ranks.put(3, 2);
					ranks.put(4, 1);
					ranks.put(5, 1);
					ranks.put(6, 2);
				}
			}
		}
	
		return ranks;
	}

}
