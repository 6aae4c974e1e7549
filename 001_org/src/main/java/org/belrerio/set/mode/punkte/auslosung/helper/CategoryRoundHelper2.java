/*
 * Static helpers that read round numbers, group numbers and medal-match suffixes out of category
 * names by substring search, and that derive round names and per-round point lists from an entry
 * count. Names carry markers such as " R1-" or " R1 " for a round and "-G<n>" for a group.
 * roundNamesFor appends " R1 " / " R2 " markers, which roundOfCategoryName and roundOfCategory can
 * later read back. No state is kept, so the methods can be called in any order.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import java.util.ArrayList;

import org.belrerio.set.model2.CategoryInfo;

public class CategoryRoundHelper2 {

	/**
	 * Ignores its argument and returns 1 for any entry count.
	 */
	public static int fixedRoundCount(int entries) {
		return 1;
	}
	
	/**
	 * Matches only the hyphen form " R1-" to " R5-", not the space form " R1 " that
	 * roundOfCategory also accepts, so a name built by roundNamesFor is not recognised here unless
	 * it holds one of the three match phrases.
	 */
	public static boolean isSpecialMatchName(String katname) {
		if (katname.indexOf(" R1-") > -1) return true;
		if (katname.indexOf(" R2-") > -1) return true;
		if (katname.indexOf(" R3-") > -1) return true;
		if (katname.indexOf(" R4-") > -1) return true;
		if (katname.indexOf(" R5-") > -1) return true;
		if (katname.indexOf("Gold Medal Match") > -1) return true;
		if (katname.indexOf("Bronze Medal Match") > -1) return true;
		if (katname.indexOf("Tie Match") > -1) return true;
		
		return false;
	}

	/**
	 * The three tests cover every int, so the result is 1 up to 4 entries and 2 above: 3 gives 1,
	 * 4 gives 1, 5 gives 2.
	 */
	public static int roundCountFor(int entries) {
		
		if (entries < 4) return 1;
		if (entries == 4) return 1;
		if (entries > 4) return 2;
		return 1;
	}
	
	/**
	 * Tests R1 to R5 in turn, each in hyphen or space form, and returns the first hit, so "Foil
	 * R3-G2" gives 3. A name with no marker also gives 1, which cannot be told apart from a real
	 * R1.
	 */
	public static int roundOfCategory(CategoryInfo cat) {
		
		if ((cat.getCategoryName().indexOf(" R1-") > -1) || (cat.getCategoryName().indexOf(" R1 ") > -1)) {
			return 1; 
		}
		if ((cat.getCategoryName().indexOf(" R2-") > -1) || (cat.getCategoryName().indexOf(" R2 ") > -1)) {
			return 2; 
		}
		if ((cat.getCategoryName().indexOf(" R3-") > -1) || (cat.getCategoryName().indexOf(" R3 ") > -1)) {
			return 3; 
		}
		if ((cat.getCategoryName().indexOf(" R4-") > -1) || (cat.getCategoryName().indexOf(" R4 ") > -1)) {
			return 4; 
		}
		if ((cat.getCategoryName().indexOf(" R5-") > -1) || (cat.getCategoryName().indexOf(" R5 ") > -1)) {
			return 5; 
		}
		return 1; 
		
	}

	/**
	 * Same scan as roundOfCategory, applied to a bare name string.
	 */
	public static int roundOfCategoryName(String cat) {
		
		if ((cat.indexOf(" R1-") > -1) || (cat.indexOf(" R1 ") > -1)) {
			return 1; 
		}
		if ((cat.indexOf(" R2-") > -1) || (cat.indexOf(" R2 ") > -1)) {
			return 2; 
		}
		if ((cat.indexOf(" R3-") > -1) || (cat.indexOf(" R3 ") > -1)) {
			return 3; 
		}
		if ((cat.indexOf(" R4-") > -1) || (cat.indexOf(" R4 ") > -1)) {
			return 4; 
		}
		if ((cat.indexOf(" R5-") > -1) || (cat.indexOf(" R5 ") > -1)) {
			return 5; 
		}
		return 1; 
		
	}

	/**
	 * Bronze Match 1 is tested before Match 2; a name with neither medal phrase yields the empty
	 * string.
	 */
	public static String medalMatchSuffix(String cat) {

		if (cat.indexOf(" Gold Medal ") > -1) {
			return " Gold-Match";
		}

		if (cat.indexOf(" Bronze Medal Match 1") > -1) {
			return " Bronze-Match-1";
		}

		if (cat.indexOf(" Bronze Medal Match 2") > -1) {
			return " Bronze-Match-2";
		}

		return "";
	}	
	
	/**
	 * Counts down from 16 so that two-digit tags win over their one-digit prefix: for "X-G12",
	 * tags 16 to 13 fail and 12 matches before "-G1" is tried. The pool argument is returned only
	 * when no tag from 1 to 16 is present.
	 */
	public static int groupNumberOf(int pool, String katname) {
		for (int i=16; i > 0; i--) {
			if (katname.indexOf("-G"+i) > -1) {
				return i;
			}
		}
		return pool;
	}	
	
	/**
	 * The trailing space in each marker lets roundOfCategoryName recognise it later; "Epee" with 6
	 * entries gives ["Epee R1 ", "Epee R2 "], with 4 entries just ["Epee R2 "].
	 */
	public static ArrayList<String> roundNamesFor(String katname, int entries) {
		ArrayList<String> names = new ArrayList<String>();
		
		if (entries <= 4 ) {
			names.add(katname + " R2 ");
		}
		
		if (entries > 4) {
			names.add(katname + " R1 ");
			names.add(katname + " R2 ");
		}
		
		return names;
	}

	/**
	 * Returns one value per name that roundNamesFor makes for the same entry count, each value 1;
	 * katname is not read.
	 */
	public static ArrayList<Integer> roundPointsFor(String katname, int entries) {
		ArrayList<Integer> names = new ArrayList<Integer>();
		
		if (entries <= 4 ) {
			names.add(1);
		}
		
		if (entries > 4) {
			names.add(1);
			names.add(1);
		}
		
		return names;
	}	
	
	
	/**
	 * Any round below 2 gets the " R2 " marker; pool and entries are not read.
	 */
	public static String roundSuffix(int pool, int round, int entries) {
		if (round < 2 ) {
			return " R2 ";
		}
		return "";
	}
	
	/**
	 * The return value of fixedRoundCount is discarded. Round 1 gives [5, 5, 1], round 2 gives [1,
	 * 1, 1], and any other round an empty list.
	 */
	public static ArrayList<Integer> pointsForRound(int pool, int round, int entries) {
		fixedRoundCount(entries);
		
		ArrayList<Integer> results = new ArrayList<Integer>();
		
		if (round == 1) {
			results.add(5);
			results.add(5);
			results.add(1);
		}
		if (round == 2) {
			results.add(1);
			results.add(1);
			results.add(1);
		}
		
		return results;
	}
}
