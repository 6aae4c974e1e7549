/*
 * Runs ClubScores' medal-table steps in order: collect one key per club, pad eighteen per-place
 * count lists with zeros, tally each result's place into its list, weight the counts into one
 * score per club, then sort the names and place arrays together by score. Seven results of three
 * clubs must give the expected counts and the order Gamma, Alpha, Beta.
 */
package org.belrerio.set.ranking2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model2.EventResults;
import org.belrerio.set.model2.ResultEntry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Medal counting for the medal tables: places tallied per club, weighted and sorted. */
class ClubScoresTest {

	@BeforeAll
	static void defaultWeights() {
		// empty factors mean the built-in weights (1st 100.000.000, 2nd 1.000.000, 3rd 10.000, ...)
		for (int i = 1; i <= 18; i++) {
			// The factors are set on the shared MainFrame properties before any test runs, so
			// every scoring below uses the built-in weights.
			MainFrame.getInstance().getProperties().setProperty("medalstatisticfactor" + i, "");
		}
	}

	private static ResultEntry result(String club, String nation, String place) {
		ResultEntry r = new ResultEntry();
		r.setClub(club);
		r.setNationShort(nation);
		r.setPlace(place);
		return r;
	}

	@Test
	void goldOutweighsSilversAndTheTableIsSortedByWeightedScore() {
		EventResults results = new EventResults();
		results.setResults(new ArrayList<>(List.of(
				result("Alpha", "AUT", "1"), result("Alpha", "AUT", "3"),
				result("Beta", "GER", "2"), result("Beta", "GER", "2"),
				result("Gamma", "ITA", "1"), result("Gamma", "ITA", "2"),
				result("Beta", "GER", "5"))));

		// Each key is "club, nation", with duplicates merged: Beta's three results give one key,
		// so seven results give three keys.
		ArrayList<String> clubKeys = ClubScores.collectClubKeys(results);
		assertEquals(List.of("Alpha, AUT", "Beta, GER", "Gamma, ITA"), clubKeys);

		List<ArrayList<Long>> byPlace = new ArrayList<>();
		for (int i = 0; i < 18; i++) {
			ArrayList<Long> counts = new ArrayList<>();
			// Each list gets one zero per club key, so that a club's position in clubKeys indexes
			// its count in every place list.
			ClubScores.padWithZeros(clubKeys, counts);
			byPlace.add(counts);
		}
		ClubScores.tallyResults(results, clubKeys, byPlace.get(0), byPlace.get(1), byPlace.get(2), byPlace.get(3), byPlace.get(4), byPlace.get(5), byPlace.get(6), byPlace.get(7),
				byPlace.get(8), byPlace.get(9), byPlace.get(10), byPlace.get(11), byPlace.get(12), byPlace.get(13), byPlace.get(14), byPlace.get(15), byPlace.get(16), byPlace.get(17));
		// List 0 holds the first places by club position: Alpha 1, Beta 0, Gamma 1.
		assertEquals(List.of(1L, 0L, 1L), byPlace.get(0));
		assertEquals(List.of(0L, 2L, 1L), byPlace.get(1));
		assertEquals(List.of(1L, 0L, 0L), byPlace.get(2));
		// Place 5 goes into list index 4, which is Beta's fifth place; list index 2 held Alpha's
		// third place.
		assertEquals(List.of(0L, 1L, 0L), byPlace.get(4));

		// With the built-in weights, Gamma scores 100,000,000 + 1,000,000 = 101,000,000 and Alpha
		// scores 100,000,000 + 10,000 = 100,010,000. Beta has 2,000,000 plus its fifth-place
		// weight, which is less than one gold.
		long[] total = ClubScores.weightedScores(byPlace.get(0), byPlace.get(1), byPlace.get(2), byPlace.get(3), byPlace.get(4), byPlace.get(5), byPlace.get(6), byPlace.get(7),
				byPlace.get(8), byPlace.get(9), byPlace.get(10), byPlace.get(11), byPlace.get(12), byPlace.get(13), byPlace.get(14), byPlace.get(15), byPlace.get(16), byPlace.get(17));
		String[] names = clubKeys.toArray(new String[0]);
		long[][] p = new long[18][];
		for (int i = 0; i < 18; i++) {
			// sortByScore works on arrays, so each count list is converted before sorting.
			p[i] = ClubScores.toLongArray(byPlace.get(i));
		}
		ClubScores.sortByScore(names, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11], p[12], p[13],
				p[14], p[15], p[16], p[17], total);

		// one gold and one silver beat one gold and one bronze, which beat two silvers
		assertArrayEquals(new String[] { "Gamma, ITA", "Alpha, AUT", "Beta, GER" }, names);
		// The place arrays are reordered along with the names: first places in the order Gamma,
		// Alpha, Beta are 1, 1, 0.
		assertArrayEquals(new long[] { 1, 1, 0 }, p[0]);
		assertArrayEquals(new long[] { 1, 0, 2 }, p[1]);
	}
}
