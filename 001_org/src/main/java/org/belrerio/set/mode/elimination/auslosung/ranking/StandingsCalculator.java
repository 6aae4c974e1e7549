/*
 * Works out standings for an elimination draw from parallel arrays of first names, last names and
 * field positions, where index i of each array describes the same row. The counting helpers check
 * how often one searched name, or how many distinct names, appear in the main field (positions
 * below 17), in the reserve positions (above 16), or in the played range (1 to 70). The two
 * ranking methods run the same pipeline. They seed every named athlete with zero in each map the
 * caller passes, count wins, record beaten opponents and ties through the RoundPointTable field
 * tables, then fill point totals through ScoreCalculator. Finally they compute one ranking integer
 * per athlete according to the selected sport and return the names ordered by that integer,
 * highest first. The caller's maps are filled in place, so after the call they still hold every
 * intermediate figure next to the returned sorted view.
 */
package org.belrerio.set.mode.elimination.auslosung.ranking;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.mode.elimination.auslosung.rules.FieldChecks;
import org.belrerio.set.config.RoundPointTable;

public class StandingsCalculator {
	


	/**
	 * Delegates unchanged to countDuplicatesInMainField, so both names give the same result for
	 * the same arrays.
	 */
	public static int countMainFieldDuplicates(int[] fieldpos,
			String[] vorname, String[] nachname) {
		return countDuplicatesInMainField(fieldpos, vorname, nachname);
	}

	/**
	 * Delegates unchanged to countDuplicatesInPlayedRange.
	 */
	public static int countPlayedDuplicates(int[] x1, String[] vorname,
			String[] nachname) {
		return countDuplicatesInPlayedRange(x1, vorname, nachname);
	}

	// count all duplicates in main field 1 - 16
	public static int countDuplicatesInMainField(int[] fieldpos,
			String[] vorname, String[] nachname) {
		int eae = 0;
		// Only one name is checked: the first row's "first last" key, or, if that is blank, the
		// first row whose key is not blank. Duplicates of any other name are not counted.
		String namesearch = vorname[0] + " " + nachname[0];
		if (namesearch.trim().equals("")) {
			for (int i = 0; i < vorname.length; i++) {
				if (!(vorname[i] + " " + nachname[i]).trim().equals("")) {
					namesearch = (vorname[i] + " " + nachname[i]);
					break;
				}
			}
		}
		int namecount = 0;
		for (int i = 0; i < vorname.length; i++) {
			// The position test accepts any value below 17, including zero and negative positions,
			// not just fields 1 to 16.
			if (namesearch.equals(vorname[i] + " "
					+ nachname[i]) && fieldpos[i] < 17) {
				namecount++;

			}
		}
		if (namecount > 1) {
			// The result is either 0 or at least 3. A name found twice returns 3 and a name found
			// three times returns 4, while a single occurrence returns 0.
			eae = namecount + 1;
		}
		return eae;
	}

	public static int countDistinctMainFieldNames(int[] fieldpos,
			String[] vorname, String[] nachname) {
		int eae = 0;
		String namesearch = vorname[0] + " " + nachname[0];
		if (namesearch.trim().equals("")) {
			for (int i = 0; i < vorname.length; i++) {
				if (!(vorname[i] + " " + nachname[i]).trim().equals("")) {
					namesearch = (vorname[i] + " " + nachname[i]);
					break;
				}
			}
		}
		int namecount = 0;
		ArrayList<String> names = new ArrayList<String>();
		// The list starts with the searched name, so that name is never counted. Rows A at 1, B at
		// 2 and A at 3, with A first, give the list [A, B] and a return value of 1.
		names.add(namesearch);
		for (int i = 0; i < vorname.length; i++) {
			if (!names.contains(vorname[i] + " "
					+ nachname[i])
					&& fieldpos[i] < 17) {
				names.add(vorname[i] + " "
						+ nachname[i]);
				namecount++;
			}
		}
		names.clear();
		return namecount;
	}

	/**
	 * Unlike the main-field variant, no name is excluded up front. Each distinct "first last" key
	 * at a position above 16 counts once, and a blank row's key counts like any other name.
	 */
	public static int countDistinctReserveNames(int[] fieldpos,
			String[] vorname, String[] nachname) {
		int namecount = 0;
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < vorname.length; i++) {
			if (!names.contains(vorname[i] + " "
					+ nachname[i])
					&& fieldpos[i] > 16) {
				names.add(vorname[i] + " "
						+ nachname[i]);
				namecount++;
			}
		}
		names.clear();
		return namecount;
	}

	// count all duplicates on the played fields 1 - 70
	public static int countDuplicatesInPlayedRange(int[] x1, String[] vorname,
			String[] nachname) {
		int eae = 0;
		String namesearch = vorname[0] + " " + nachname[0];
		if (namesearch.trim().equals("")) {
			for (int i = 0; i < vorname.length; i++) {
				if (!(vorname[i] + " " + nachname[i]).trim().equals("")) {
					namesearch = (vorname[i] + " " + nachname[i]);
					break;
				}
			}
		}
		int namecount = 0;
		// The played range runs from 1 to 70 inclusive; rows at position 0 or below are ignored.
		for (int i = 0; i < vorname.length; i++) {
			if (namesearch.equals(vorname[i] + " "
					+ nachname[i]) && x1[i] <= 70 && x1[i] > 0) {
				namecount++;
			}
		}
		// Uses the same rule as the main-field count: two hits return 3, and fewer than two return
		// 0.
		if (namecount > 1) {
			eae = namecount + 1;
		}

		return eae;
	}

	// true if the searched name occurs more than once on the played fields
	// and more than 16 played fields carry a name
	public static boolean hasDuplicateAndFullTeam(int[] x1, String[] vorname,
			String[] nachname) {
		boolean eae = false;
		String namesearch = vorname[0] + " " + nachname[0];
		if (namesearch.trim().equals("")) {
			for (int i = 0; i < vorname.length; i++) {
				if (!(vorname[i] + " " + nachname[i]).trim().equals("")) {
					namesearch = (vorname[i] + " " + nachname[i]);
					break;
				}
			}
		}
		int namecount = 0;
		int namecountother = 0;
		for (int i = 0; i < vorname.length; i++) {
			// This counter ignores the last name and counts every played row whose first name is
			// not blank, whoever it is.
			if (x1[i] <= 70 && x1[i] > 0 && !vorname[i].trim().equals("")) {
				namecountother++;
			}
			if (namesearch.equals(vorname[i] + " "
					+ nachname[i]) && x1[i] <= 70 && x1[i] > 0) {
				namecount++;
			}
		}
		// True needs the searched name at least twice and at least 17 played rows carrying a first
		// name.
		if (namecount > 1 && namecountother > 16) {
			eae = true;
		}

		return eae;
	}

	/**
	 * Sorts by a comparator that reads values from the source map in reverse order and never
	 * reports equality, so keys with equal values are all kept instead of being merged by the
	 * TreeMap. Ties keep the source map's iteration order: {A=5, B=7, C=5} iterated A, B, C gives
	 * B, A, C. Because compare never returns 0, key lookups on the result do not match; the result
	 * is meant for ordered iteration only. A null value in the source map makes the comparator
	 * throw.
	 */
	public static <K, V extends Comparable<V>> Map<K, V> sortByValueDescending(
			final Map<K, V> map) {
		Comparator<K> valueComparator =

		new Comparator<K>() {
			@Override
			public int compare(K k1, K k2) {
				int compare = map.get(k2).compareTo(map.get(k1));
				if (compare == 0)
					return 1;
				else
					return compare;
			}
		};

		Map<K, V> sortedByValues = new TreeMap<K, V>(valueComparator);

		sortedByValues.putAll(map);

		return sortedByValues;
	}

	/**
	 * Wins come from the athletes standing on the result fields from 17 upward, and the number of
	 * those fields depends on eaemode. Beaten opponents and ties come from
	 * RoundPointTable.advanceField. Each map must accept puts, and names already present in
	 * hmcountnames are not reset by the seeding loop.
	 */
	public static Map<String, Integer> computeRankingForMode(
			Map<String, Integer> hmcountnames,
			Map<String, Integer> hmcountnameswon,
			Map<String, Integer> hmcountnamespointscore,
			Map<String, Integer> hmcountnamespointopponent,
			Map<String, Integer> hmcountnamesscoreother,
			Map<String, Integer> hmcountnamesscoreother2,
			Map<String, Integer> hmcountnamesscoreother3,
			Map<String, Integer> hmcountnamestie,
			Map<String, Integer> hmcountnamespointsdiff,
			Map<String, ArrayList<String>> hmcountnameswinagainst,
			Map<String, Integer> hmcountnamestienocount, CategoryInfo cat,
			String[] Vorname, String[] Nachname, int[] fieldpos,
			int eaemode, HashMap<String, Integer> points,
			int[] x1, int[] y1,HashMap<String, String> wintype) {

		// Every row with a non-empty first name or last name gets a zero entry in each map before
		// any counting, because the later loops call get(...)+1 and intValue() on these keys.
		for (int i = 0; i < Vorname.length; i++) {
			// A row needs a non-null first name, plus either a non-empty first name or a non-blank
			// last name. A row whose key is already in hmcountnames is skipped, which keeps any
			// counts the caller stored earlier.
			if (Vorname[i] != null&&(!Vorname[i].equals("")||(Nachname[i] != null&&!Nachname[i].trim().equals("")))&&!hmcountnames
					.containsKey(Vorname[i] + " "
							+ Nachname[i])) {
				hmcountnames
						.put(Vorname[i] + " "
								+ Nachname[i], Integer.valueOf(0));
				hmcountnameswon
						.put(Vorname[i] + " "
								+ Nachname[i], Integer.valueOf(0));
				hmcountnamespointscore.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamespointopponent.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamesscoreother.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamesscoreother2.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamesscoreother3.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamestie.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));			
				hmcountnamespointsdiff.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnameswinagainst.put(Vorname[i] + " "
						+ Nachname[i], new ArrayList<String>());
				hmcountnamestienocount.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
			}
		}

		// names on the fields from 17 upwards
		String[] names = new String[RoundRobinPairing.countMatches(eaemode)];
		// Reads n = countMatches(eaemode) consecutive fields starting at 17. For example, n = 8
		// reads fields 17 to 24.
		int startfieldcount = 17;
		for (int i = 0; i < names.length; i++) {
			names[i] = FieldChecks.getAthleteName(startfieldcount, fieldpos, Vorname, Nachname);
			startfieldcount++;
		}
		// count wins per name
		for (int i = 0; i < names.length; i++) {
			// A name with no seeded entry makes get return null, and the unboxing in matcheswon +
			// 1 throws. The empty catch skips that field without counting it.
			try {
				if (!names[i].trim().equals("")) {
					Integer matcheswon = hmcountnameswon
							.get(names[i]);
						hmcountnameswon
								.put(names[i], matcheswon + 1);
				}
			} catch (Exception e) {}
		}
		// record which athletes each winner beat
		for (int i = 0; i < RoundPointTable.advanceField.length; i++) {
			// advanceField[i] names the field that field i+1 feeds into. Whoever stands there is
			// treated as having beaten the athlete on field i+1, unless both are the same athlete.
			String namewinner = FieldChecks.getAthleteName(RoundPointTable.advanceField[i],fieldpos,Vorname,Nachname);
			if (!namewinner.trim().equals("")) {
				String name = FieldChecks.getAthleteName(i + 1,
						fieldpos, Vorname, Nachname);
				if (!namewinner.trim().equals(name.trim())) {
						// This lookup has no guard; the setup loop gave every non-blank name an
						// entry.
						hmcountnameswinagainst.get(
								namewinner).add(name.trim());	
				}
			}
		}
		
		//count all ties events
		for (int i = 0; i < RoundPointTable.advanceField.length; i++) {
			// An empty advance field, together with a named athlete and recorded points on field
			// i+1, is counted as a tie for that athlete.
			String name = FieldChecks.getAthleteName(RoundPointTable.advanceField[i],fieldpos,Vorname,Nachname);
			if (name.trim().equals("")) {
				String nametie = FieldChecks.getAthleteName(i + 1,	fieldpos, Vorname, Nachname);
				Integer scoretie = FieldChecks.getPointsAt(i + 1, fieldpos, points, x1, y1);
				if (!nametie.trim().equals("")&&scoretie!=null) {
					Integer matchestie = hmcountnamestie.get(nametie);
					hmcountnamestie.put(nametie,matchestie + 1);
					// For the WKF sport, a tie scored 0 in a category whose team flag is not "t"
					// is also counted in hmcountnamestienocount, which only the WKF ranking
					// formula reads.
					if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF&&scoretie==0&&!cat
							.getTeam().equals("t")) {
						Integer matchestienocount = hmcountnamestienocount.get(nametie);
						hmcountnamestienocount.put(nametie,matchestienocount + 1);
					}
				}	
			}
		}
		
		// compute point totals per athlete
		Iterator<String> itcompnames = hmcountnamespointscore.keySet().iterator();
		while (itcompnames.hasNext()) {
			String compname = itcompnames.next();
			hmcountnamespointscore.put(compname,(Integer.valueOf(ScoreCalculator.sumPoints(compname, points, Vorname, Nachname, x1, y1))));									
			hmcountnamespointopponent.put(compname,(Integer.valueOf(ScoreCalculator.sumOpponentFieldPoints(compname, points, Vorname, Nachname, x1, y1, fieldpos))));									
			hmcountnamesscoreother.put(compname,(Integer.valueOf(ScoreCalculator.sumWinTypePoints(compname, wintype, Vorname, Nachname, x1, y1, fieldpos, cat.getCategoryName()))));
			hmcountnamesscoreother2.put(compname,(Integer.valueOf(ScoreCalculator.countWins(compname, wintype, Vorname, Nachname, x1, y1, fieldpos))));
			hmcountnamesscoreother3.put(compname,(Integer.valueOf(ScoreCalculator.countTies(compname, wintype, Vorname, Nachname, x1, y1, fieldpos))));
			int pointsdiff = 0;
			try {
				// The difference is own points minus opponent points; 12 scored and 7 conceded
				// give 5. If either value is missing, the catch leaves it at 0.
				pointsdiff = hmcountnamespointscore.get(compname).intValue()-hmcountnamespointopponent.get(compname).intValue();
			} catch (Exception e) {}
			hmcountnamespointsdiff.put(compname,(Integer.valueOf(pointsdiff)));
		}
	

		// compute ranking score per athlete
		Iterator<String> itnames = hmcountnames.keySet().iterator();
		while (itnames.hasNext()){
			String compname = itnames.next();
			// The sport chooses the formula. Wrestling uses rankingKey with all eight figures. WKF
			// uses rankingScoreNoTies, which also takes the beaten-opponent list and the no-count
			// ties. Every other sport uses rankingScore with five figures. Each branch unboxes get
			// results, so every key in hmcountnames needs entries in the other maps.
			if (MainFrame.getInstance()
					.getSelectedSportdart() != AppConstants.SPORT_ID_WRESTLING) {
				if (MainFrame.getInstance()
				.getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
					hmcountnames.put(compname,(Integer.valueOf(ScoreCalculator.rankingScoreNoTies(hmcountnameswon.get(compname).intValue(), hmcountnamestie.get(compname).intValue(), hmcountnamespointscore.get(compname).intValue(), hmcountnamespointopponent.get(compname).intValue(), hmcountnamespointsdiff.get(compname).intValue() , hmcountnameswinagainst.get(compname), hmcountnamestienocount.get(compname).intValue()))));
				}else{
					hmcountnames.put(compname,(Integer.valueOf(ScoreCalculator.rankingScore(hmcountnameswon.get(compname).intValue(), hmcountnamestie.get(compname).intValue(), hmcountnamespointscore.get(compname).intValue(), hmcountnamespointopponent.get(compname).intValue(), hmcountnamespointsdiff.get(compname).intValue()))));
				}
			}else{
				hmcountnames.put(compname,(Integer.valueOf(ScoreCalculator.rankingKey(hmcountnameswon.get(compname).intValue(), hmcountnamespointscore.get(compname).intValue(), hmcountnamespointopponent.get(compname).intValue(), hmcountnamesscoreother.get(compname).intValue(), hmcountnamesscoreother2.get(compname).intValue(), hmcountnamesscoreother3.get(compname).intValue(), hmcountnamestie.get(compname).intValue(), hmcountnamespointsdiff.get(compname).intValue()))));
			}
		}
		
		// Builds a sorted copy only for the log line; the returned map below is sorted again
		// separately.
		MainFrame.getInstance().getLogger().
					info(sortByValueDescending(hmcountnames).toString());
		
		// return sorted map
		Map<String, Integer> hmcountnamessort = sortByValueDescending(hmcountnames);

		// hmcountnames itself stays unsorted and holds the same ranking integers as this returned
		// view.
		return hmcountnamessort;
	}

    

	/**
	 * Runs the same pipeline as computeRankingForMode, with two differences. Winners are read from
	 * the fields listed in RoundPointTable.winnerIndex instead of from a run of fields starting at
	 * 17. Beaten opponents and ties come from RoundPointTable.secondaryAdvanceField, where 0 marks
	 * a field without a follow-up field.
	 */
	public static Map<String, Integer> computeRanking(
			Map<String, Integer> hmcountnames,
			Map<String, Integer> hmcountnameswon,
			Map<String, Integer> hmcountnamespointscore,
			Map<String, Integer> hmcountnamespointopponent,
			Map<String, Integer> hmcountnamesscoreother,
			Map<String, Integer> hmcountnamesscoreother2,
			Map<String, Integer> hmcountnamesscoreother3,
			Map<String, Integer> hmcountnamestie,
			Map<String, Integer> hmcountnamespointsdiff,
			Map<String, ArrayList<String>> hmcountnameswinagainst,
			Map<String, Integer> hmcountnamestienocount, CategoryInfo cat,
			String[] Vorname, String[] Nachname, int[] fieldpos,
			HashMap<String, Integer> points,
			int[] x1, int[] y1,HashMap<String, String> wintype) {
		
		for (int i = 0; i < Vorname.length; i++) {
			if (Vorname[i] != null&&(!Vorname[i].equals("")||(Nachname[i] != null&&!Nachname[i].trim().equals("")))&&!hmcountnames
					.containsKey(Vorname[i] + " "
							+ Nachname[i])) {
				hmcountnames
						.put(Vorname[i] + " "
								+ Nachname[i], Integer.valueOf(0));
				hmcountnameswon
						.put(Vorname[i] + " "
								+ Nachname[i], Integer.valueOf(0));
				hmcountnamespointscore.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamespointopponent.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamesscoreother.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamesscoreother2.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamesscoreother3.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamestie.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnamespointsdiff.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
				hmcountnameswinagainst.put(Vorname[i] + " "
						+ Nachname[i], new ArrayList<String>());
				hmcountnamestienocount.put(Vorname[i]	+ " " + Nachname[i], Integer.valueOf(0));
			}
		}

		// names of the winners
		String[] names = new String[RoundPointTable.winnerIndex.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = "";
		}
		for (int i = 0; i < RoundPointTable.winnerIndex.length; i++) {
			// winnerIndex holds zero-based indexes, so adding 1 gives the field number; an entry
			// of 16 reads field 17.
			names[i] = FieldChecks.getAthleteName(
					RoundPointTable.winnerIndex[i] + 1, fieldpos, Vorname, Nachname);
		}
		// count wins per name
		for (int i = 0; i < names.length; i++) {
			// Unlike the other method, there is no blank check here. A name without a seeded entry
			// fails on unboxing, and the catch leaves the win counts unchanged.
			try {
				Integer matcheswon = hmcountnameswon
						.get(names[i]);
				hmcountnameswon
						.put(names[i], matcheswon + 1);
			} catch (Exception e1) {}
		}

	
	
		// record which athletes each winner beat
		for (int i = 0; i < RoundPointTable.secondaryAdvanceField.length; i++) {
			// Zero entries are skipped, so fields with no follow-up field record neither a beaten
			// opponent nor a tie.
			if (RoundPointTable.secondaryAdvanceField[i] != 0) {
				String namewinner = FieldChecks.getAthleteName(RoundPointTable.secondaryAdvanceField[i],fieldpos,Vorname,Nachname);
				if (!namewinner.trim().equals("")) {
					String name = FieldChecks.getAthleteName(i + 1,
							fieldpos, Vorname, Nachname);
					if (!namewinner.trim().equals(name.trim())) {
						// The seeding loop gave every name it accepted an empty list, so this get
						// finds a list for each of those names.
						hmcountnameswinagainst.get(namewinner).add(name.trim());
					}
				}
			}
		}
		
		//count all ties events
		for (int i = 0; i < RoundPointTable.secondaryAdvanceField.length; i++) {
			if (RoundPointTable.secondaryAdvanceField[i] != 0) {
				String name = FieldChecks.getAthleteName(RoundPointTable.secondaryAdvanceField[i],fieldpos,Vorname,Nachname);
				// As in the other method, an empty follow-up field with a named athlete and
				// recorded points on field i+1 counts as one tie.
				if (name.trim().equals("")) {
					String nametie = FieldChecks.getAthleteName(i + 1,fieldpos, Vorname, Nachname);
					Integer scoretie = FieldChecks.getPointsAt(i + 1, fieldpos, points, x1, y1);
					if (!nametie.trim().equals("")&&scoretie!=null) {
						Integer matchestie = hmcountnamestie.get(nametie);
						hmcountnamestie.put(nametie,matchestie + 1);
						if (MainFrame.getInstance().getSelectedSportdart() == AppConstants.SPORT_ID_WKF&&scoretie==0&&!cat
								.getTeam().equals("t")) {
							Integer matchestienocount = hmcountnamestienocount.get(nametie);
							hmcountnamestienocount.put(nametie,matchestienocount + 1);
						}
					}
				}					
			}
		}
		
		
		// compute point totals per athlete
		Iterator<String> itcompnames = hmcountnamespointscore.keySet().iterator();
		while (itcompnames.hasNext()) {
			String compname = itcompnames.next();
			// Same per-athlete totals as above; all five figures are recomputed from the arrays on
			// every call.
			hmcountnamespointscore.put(compname,(Integer.valueOf(ScoreCalculator.sumPoints(compname, points, Vorname, Nachname,x1, y1))));									
			hmcountnamespointopponent.put(compname,(Integer.valueOf(ScoreCalculator.sumOpponentFieldPoints(compname, points, Vorname, Nachname, x1, y1, fieldpos))));									
			hmcountnamesscoreother.put(compname,(Integer.valueOf(ScoreCalculator.sumWinTypePoints(compname, wintype, Vorname, Nachname, x1, y1, fieldpos, cat.getCategoryName()))));
			hmcountnamesscoreother2.put(compname,(Integer.valueOf(ScoreCalculator.countWins(compname, wintype, Vorname, Nachname, x1, y1, fieldpos))));
			hmcountnamesscoreother3.put(compname,(Integer.valueOf(ScoreCalculator.countTies(compname, wintype, Vorname, Nachname, x1, y1, fieldpos))));
			int pointsdiff = 0;
			try {
				pointsdiff = hmcountnamespointscore.get(compname).intValue()-hmcountnamespointopponent.get(compname).intValue();
			} catch (Exception e) {}
			hmcountnamespointsdiff.put(compname,(Integer.valueOf(pointsdiff)));
		}
	
				

		// compute ranking score per athlete
		Iterator<String> itnames = hmcountnames.keySet().iterator();
		while (itnames.hasNext()){
			String compname = itnames.next();
			if (MainFrame.getInstance()
					.getSelectedSportdart() != AppConstants.SPORT_ID_WRESTLING) {
				if (MainFrame.getInstance()
				.getSelectedSportdart() == AppConstants.SPORT_ID_WKF) {
					// Uses the same three formulas, chosen by the selected sport in the same way,
					// so the two ranking methods score athletes identically once their counts
					// match.
					hmcountnames.put(compname,(Integer.valueOf(ScoreCalculator.rankingScoreNoTies(hmcountnameswon.get(compname).intValue(), hmcountnamestie.get(compname).intValue(), hmcountnamespointscore.get(compname).intValue(), hmcountnamespointopponent.get(compname).intValue(), hmcountnamespointsdiff.get(compname).intValue() , hmcountnameswinagainst.get(compname), hmcountnamestienocount.get(compname).intValue()))));
				}else{
					hmcountnames.put(compname,(Integer.valueOf(ScoreCalculator.rankingScore(hmcountnameswon.get(compname).intValue(), hmcountnamestie.get(compname).intValue(), hmcountnamespointscore.get(compname).intValue(), hmcountnamespointopponent.get(compname).intValue(), hmcountnamespointsdiff.get(compname).intValue()))));
				}
			}else{
				hmcountnames.put(compname,(Integer.valueOf(ScoreCalculator.rankingKey(hmcountnameswon.get(compname).intValue(), hmcountnamespointscore.get(compname).intValue(), hmcountnamespointopponent.get(compname).intValue(), hmcountnamesscoreother.get(compname).intValue(), hmcountnamesscoreother2.get(compname).intValue(), hmcountnamesscoreother3.get(compname).intValue(), hmcountnamestie.get(compname).intValue(), hmcountnamespointsdiff.get(compname).intValue()))));
			}
		}
		
		MainFrame.getInstance().getLogger().
					info(sortByValueDescending(hmcountnames).toString());
		
		// return sorted map
		Map<String, Integer> hmcountnamessort = sortByValueDescending(hmcountnames);

		// Returns a TreeMap keyed by name, in descending order of the ranking integer.
		return hmcountnamessort;
	}

  

 

	/**
	 * Counts distinct "first last" keys, but only for rows whose first and last names are both
	 * non-null and non-blank. If an exception occurs, such as a shorter last-name array, the stack
	 * trace is printed and the number of names gathered so far is returned.
	 */
	public static int countDistinctNames(String[] vorname, String[] nachname) {
		ArrayList<String> names = new ArrayList<String>();
		try {
			for (int i = 0; i < vorname.length; i++) {
				if (vorname[i] != null && nachname[i] != null
						&& !vorname[i].trim().equals("")
						&& !nachname[i].trim().equals("")
						&& !names.contains(vorname[i] + " "
								+ nachname[i])) {
					names.add(vorname[i] + " " + nachname[i]);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return names.size();
	}

}
