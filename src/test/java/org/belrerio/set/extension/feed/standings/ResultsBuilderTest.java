/*
 * Builds four standings and sorts them in their natural order, then assigns ranks. The test checks
 * the order, rank, tie flag and sort order of each entry. It finally shuffles the list and
 * re-sorts it with Ranking.sortComparator, which must bring back the same order.
 */
package org.belrerio.set.extension.feed.standings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.belrerio.set.extension.feed.standings.table.Ranking;
import org.junit.jupiter.api.Test;

/** Pool standings (ODF): sorted by ranking points, ties share a rank, sort order keeps counting. */
class ResultsBuilderTest {

	/**
	 * Builds one standing from a competitor code, ranking points and games played.
	 */
	private static Ranking entry(String code, int points, String played) {
		Ranking r = new Ranking();
		r.getCompetitor().setCode(code);
		r.setRankingPoints(points);
		r.setPlayed(played);
		return r;
	}

	@Test
	void tiedPointsShareTheRank() {
		ResultsBuilder b = new ResultsBuilder();
		b.getResults().add(entry("C", 3, "2"));
		b.getResults().add(entry("A", 6, "2"));
		b.getResults().add(entry("B", 6, "2"));
		b.getResults().add(entry("D", 0, "2"));
		Collections.sort(b.getResults());
		b.assignRanks(null, null);

		assertEquals(List.of("A", "B", "C", "D"), b.getResults().stream().map(r -> r.getCompetitor().getCode()).toList());
		// A and B tie on 6 points and share rank 1 with the rank-equal flag "Y". C gets rank 3,
		// not 2, because two entries come before it. The sort order counts 1 to 4 whatever the
		// ties.
		assertEquals(List.of("1", "1", "3", "4"), b.getResults().stream().map(Ranking::getRank).toList());
		assertEquals(List.of("Y", "Y", "", ""), b.getResults().stream().map(Ranking::getRankEqual).toList());
		assertEquals(List.of("1", "2", "3", "4"), b.getResults().stream().map(Ranking::getSortOrder).toList());

		Collections.shuffle(b.getResults());
		// After the shuffle, the comparator alone must restore A, B, C, D, including the order of
		// the tied pair.
		b.getResults().sort(Ranking.sortComparator);
		assertEquals(List.of("A", "B", "C", "D"), b.getResults().stream().map(r -> r.getCompetitor().getCode()).toList());
	}
}
