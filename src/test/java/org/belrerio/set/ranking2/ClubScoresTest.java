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
		EventResults reslist = new EventResults();
		reslist.setResults(new ArrayList<>(List.of(
				result("Alpha", "AUT", "1"), result("Alpha", "AUT", "3"),
				result("Beta", "GER", "2"), result("Beta", "GER", "2"),
				result("Gamma", "ITA", "1"), result("Gamma", "ITA", "2"),
				result("Beta", "GER", "5"))));

		ArrayList<String> almain = ClubScores.collectClubKeys(reslist);
		assertEquals(List.of("Alpha, AUT", "Beta, GER", "Gamma, ITA"), almain);

		List<ArrayList<Long>> l = new ArrayList<>();
		for (int i = 0; i < 18; i++) {
			ArrayList<Long> a = new ArrayList<>();
			ClubScores.padWithZeros(almain, a);
			l.add(a);
		}
		ClubScores.tallyResults(reslist, almain, l.get(0), l.get(1), l.get(2), l.get(3), l.get(4), l.get(5), l.get(6), l.get(7),
				l.get(8), l.get(9), l.get(10), l.get(11), l.get(12), l.get(13), l.get(14), l.get(15), l.get(16), l.get(17));
		assertEquals(List.of(1L, 0L, 1L), l.get(0));
		assertEquals(List.of(0L, 2L, 1L), l.get(1));
		assertEquals(List.of(1L, 0L, 0L), l.get(2));
		assertEquals(List.of(0L, 1L, 0L), l.get(4));

		long[] total = ClubScores.weightedScores(l.get(0), l.get(1), l.get(2), l.get(3), l.get(4), l.get(5), l.get(6), l.get(7),
				l.get(8), l.get(9), l.get(10), l.get(11), l.get(12), l.get(13), l.get(14), l.get(15), l.get(16), l.get(17));
		String[] names = almain.toArray(new String[0]);
		long[][] p = new long[18][];
		for (int i = 0; i < 18; i++) {
			p[i] = ClubScores.toLongArray(l.get(i));
		}
		ClubScores.sortByScore(names, p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10], p[11], p[12], p[13],
				p[14], p[15], p[16], p[17], total);

		// one gold and one silver beat one gold and one bronze, which beat two silvers
		assertArrayEquals(new String[] { "Gamma, ITA", "Alpha, AUT", "Beta, GER" }, names);
		assertArrayEquals(new long[] { 1, 1, 0 }, p[0]);
		assertArrayEquals(new long[] { 1, 0, 2 }, p[1]);
	}
}
