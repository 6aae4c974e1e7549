/*
 * Picks and orders referees for a match draw. selectRefereesForDraw keeps the rows flagged active,
 * runs the active draw filters in priority order with each fed the previous one's output, then
 * swaps one row into first place and returns the last filter's output. The other helpers turn
 * selection labels into match numbers, take a subset of a match map and pick a random country or
 * referee.
 */
package org.belrerio.set.referee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.referee.filter.RefereeFilter;
import org.belrerio.set.referee.filter.RefereeLicenseFilter;

public class RefereeDrawHelper {

	/**
	 * Rows are positional vectors: 0 holds an id, 3 is what the console messages print, 9 the
	 * license, 13 a Boolean active flag and 16 an Integer used for the position-1 balance. Returns
	 * null when no referee is active, the match map is empty or no filter is active;
	 * selectedMatchNumber is not read.
	 */
	public static Vector<Vector<Object>> selectRefereesForDraw(Vector<Vector> input, HashMap<Integer, ArrayList<String>> currentMatchMap, int selectedMatchNumber, HashMap<String, Integer> refereesPerLicense, String importantLicense) {

		boolean goon = true;
		Vector<Vector<Object>> activeReferees = new Vector<Vector<Object>>();

		for (Vector ref : input) { // analyze all available referees
			// A row passes only if its flag at 13 is true and either the do-not-use-last setting
			// is "false", or it is "true" and the id is absent from getSetRusModeUseComments; any
			// other setting value drops every row.
			if (((((Boolean) ref.get(13)) == true) && ((AppSettings.getSetRefereeDoNotUseLast().equals("true") && !MainFrame.getInstance().getSetRusModeUseComments().contains((Integer) ref.get(0))) ||
					(AppSettings.getSetRefereeDoNotUseLast().equals("false"))))) {

				activeReferees.add(ref);

			} else {
				System.out.println("********** NOT ACTIVE REFEREES ***********");
				System.out.println(ref.get(3));
			}
		}

		// goon becomes false at the first empty check, so every later step is skipped and the
		// method reaches return null.
		if (goon) {
			if (activeReferees.size() == 0) {
				goon = false;
				MainFrame.getInstance().getLogger().info("Number of available referees to small: " + activeReferees.size());
			}
		}
		if (goon) {
			if (currentMatchMap.size() == 0) {
				goon = false;
				MainFrame.getInstance().getLogger().info("Number of available matches to small: " + currentMatchMap.size());
			}
		}

		if (goon) { // apply filter(s)
			RefereeFilter previousFilter = null;

			int nrActiveFilters = 0, count = 0;

			// Re-keying by priority in a TreeMap makes filters run in ascending priority order;
			// two filters with equal priority collapse to one.
			HashMap<Integer, RefereeFilter> unsortedMap = MainFrame.getInstance().getDrawFilters();
			TreeMap<Integer, RefereeFilter> sortedMap = new TreeMap<Integer, RefereeFilter>();
			for (Integer key : unsortedMap.keySet()) {
				RefereeFilter candidate = unsortedMap.get(key);
				sortedMap.put(candidate.getPriority(), candidate);
			}
			// Counting first lets the loop below flag the last active filter as final, e.g. the
			// third one reached when three are active.
			for (RefereeFilter sortedFilter : sortedMap.values()) {
				if (sortedFilter.isActive()) {
					nrActiveFilters++;
				}
			}

			for (Integer key : sortedMap.keySet()) {
				RefereeFilter filter = sortedMap.get(key);
				filter.clear();
				if (filter.isActive()) {
					count++;
					if (filter instanceof RefereeLicenseFilter) {
						((RefereeLicenseFilter) filter).setRefereesPerLicense(refereesPerLicense);
					}
					if (count == nrActiveFilters) {
						filter.setFinalFilter(true);
					}
					// The first active filter reads the active referees; each later one chains to
					// its predecessor, so previousFilter ends as the last active filter.
					if (previousFilter == null) {
						filter.applyToInput(activeReferees, new Vector<Vector<Object>>(), currentMatchMap);
					} else {
						filter.applyChained(previousFilter);
					}
					previousFilter = filter;
				}
			}

			// With the manipulator on and a preferred license given, the first row whose license
			// text contains it swaps with row 0.
			if (AppSettings.getRefPositionManipulator().equals("true") && importantLicense != null && previousFilter != null && !previousFilter.getOutputRefs().isEmpty()) {

				Vector<Object> refOn1 = previousFilter.getOutputRefs().get(0);
				for (int i = 0; i < previousFilter.getOutputRefs().size(); i++) {
					Vector<Object> v = previousFilter.getOutputRefs().get(i);
					if (v.get(9).toString().contains(importantLicense)) {
						previousFilter.getOutputRefs().setElementAt(v, 0);
						previousFilter.getOutputRefs().setElementAt(refOn1, i);
						System.out.println("----------------------------------------------------------");
						System.out.println("Position Manipulator: Moved " + v.get(3) + " to position 1 -> preffered license");
						System.out.println("----------------------------------------------------------");
						break;
					}
				}
			} else if (previousFilter != null) {

				int index = -1;
				int lastpos1number = -1;

				if (previousFilter.getOutputRefs().size() > 1) {
					Vector<Object> v = previousFilter.getOutputRefs().get(0);

					String license = "";

					// A missing or null license at 9 leaves the text empty, so that row counts as
					// a normal referee.
					try {
						license = v.get(9).toString().toUpperCase();
					} catch (Exception e) {
					}

					if (license.indexOf("NO REFEREE") > -1) {
						for (int i = 1; i < previousFilter.getOutputRefs().size(); i++) {
							Vector<Object> v2 = previousFilter.getOutputRefs().get(i);
							String license2 = "";
							try {
								license2 = v2.get(9).toString().toUpperCase();
							} catch (Exception e) {
							}
							if (license2.indexOf("NO REFEREE") == -1) {
								previousFilter.getOutputRefs().setElementAt(v2, 0);
								previousFilter.getOutputRefs().setElementAt(v, i);

								break;
							}
						}
					}
				}

				// Finds the smallest value at 16, taking row 0 as the baseline whatever its
				// license and skipping later "NO REFEREE" rows; only a strictly smaller value
				// wins. Example: values 3, 1, 0 with row 2 "NO REFEREE" give index 1, so rows 0
				// and 1 swap.
				for (int i = 0; i < previousFilter.getOutputRefs().size(); i++) {
					Vector<Object> v = previousFilter.getOutputRefs().get(i);
					int pos1 = (int) v.get(16);
					String license = "";
					try {
						license = v.get(9).toString().toUpperCase();
					} catch (Exception e) {
					}
					if (i == 0) {
						lastpos1number = pos1 + 0;
						index = i + 0;
					} else if (pos1 < lastpos1number && license.indexOf("NO REFEREE") == -1) {
						index = i + 0;
						lastpos1number = pos1 + 0;

					}
				}
				if (index > 0) {
					Vector<Object> refOn1 = previousFilter.getOutputRefs().get(0);
					Vector<Object> v = previousFilter.getOutputRefs().get(index);
					previousFilter.getOutputRefs().setElementAt(v, 0);
					previousFilter.getOutputRefs().setElementAt(refOn1, index);
					System.out.println("----------------------------------------------------------");
					System.out.println("Position Manipulator: Moved " + v.get(3) + " to position 1 -> postition 1 balance");
					System.out.println("----------------------------------------------------------");
				}
			}

			if (previousFilter != null) {
				// This is the filter's own list, already reordered in place.
				return previousFilter.getOutputRefs();
			}
		}
		return null;
	}

	/**
	 * Reads the number before the first colon, e.g. " 12 : A - B" gives 12; no colon or a
	 * non-numeric prefix throws.
	 */
	public static ArrayList<Integer> parseSelectedIndices(ArrayList<String> selections) {
		ArrayList<Integer> sel = new ArrayList<Integer>();
		for (String s : selections) {
			int index = Integer.parseInt(s.substring(0, s.indexOf(":")).trim());
			sel.add(Integer.valueOf(index));
		}
		return sel;
	}

	/**
	 * A key absent from map is still added with a null value.
	 */
	public static HashMap<Integer, ArrayList<String>> selectMatches(HashMap<Integer, ArrayList<String>> map, ArrayList<Integer> indizes) {
		HashMap<Integer, ArrayList<String>> selectedMatches = new HashMap<Integer, ArrayList<String>>();
		for (int i : indizes) {
			selectedMatches.put(i, map.get(i));
		}
		return selectedMatches;
	}

	/**
	 * An empty map throws IllegalArgumentException, since nextInt(0) is invalid.
	 */
	public static String randomCountryKey(HashMap<String, Vector<Vector<Object>>> refereeCountryNew) {

		Random random = new Random();
		List<String> keys = new ArrayList<String>(refereeCountryNew.keySet());

		return keys.get(random.nextInt(keys.size()));

	}

	/**
	 * An unknown countrykey throws NullPointerException; a country with no referees makes
	 * nextInt(0) throw.
	 */
	public static Vector<Object> randomRefereeFromCountry(HashMap<String, Vector<Vector<Object>>> refereeCountryNew, String countrykey) {
		Random random = new Random();

		int randomIndex = random.nextInt(refereeCountryNew.get(countrykey).size());
		return refereeCountryNew.get(countrykey).get(randomIndex);

	}

}
