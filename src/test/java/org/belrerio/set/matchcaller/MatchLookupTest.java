package org.belrerio.set.matchcaller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.belrerio.set.model2.Match;
import org.belrerio.set.category.EventFixture;
import org.belrerio.set.db.category.MatchCallingDb;
import org.belrerio.set.match.MatchIdCodec;
import org.belrerio.set.model2.CategoryInfo;
import org.junit.jupiter.api.Test;

/** Match calling finds a match by its place in the draw and shows numbers counted per block. */
class MatchLookupTest {

	private static Match match(int number, int pool, int tabletype, int fieldpos, int fieldposold) {
		Match m = new Match();
		m.setMatchNumber(number);
		m.setPool(pool);
		m.setTableType(tabletype);
		m.setFieldPos(fieldpos);
		m.setFieldPosOld(fieldposold);
		return m;
	}

	@Test
	void findsMatchesByDrawPositionAndNumbersThemForDisplay() {
		Vector<Match> matches = new Vector<>(Arrays.asList(match(11, 1, 0, 33, 1), match(12, 1, 0, 34, 3),
				match(13, 2, 0, 33, 1)));
		// Only match 13 has pool 2, table type 0 and old field position 1. Pool 3 has no match,
		// and not found gives 0.
		assertEquals(13, MatchLookup.findNumberByFieldPos(matches, 2, 0, 1));
		assertEquals(0, MatchLookup.findNumberByFieldPos(matches, 3, 0, 1));
		// Field position 34 belongs only to match 12.
		assertEquals(12, MatchLookup.findMatchNumber(matches, 34));

		Vector<Integer> blockStarts = new Vector<>(Arrays.asList(10, 5));
		// The list of block starts is not sorted. Match 12 counts from the block starting at 10:
		// 12 − 10 + 1 = 3. Match 10 is the first of its block.
		assertEquals(3, MatchLookup.toDisplayNumber(12, blockStarts));
		assertEquals(1, MatchLookup.toDisplayNumber(10, blockStarts));
	}

	/** The match number in a shown match name is replaced by the new one. */
	@Test
	void matchNameGetsTheNewNumber() {
		// Only the number after "#" changes; the rest of the name stays.
		assertEquals("Kata #9", MatchCallingDb.replaceMatchNumberInName("Kata #5", 9));
		assertEquals("Kumite -60 (U21) #9", MatchCallingDb.replaceMatchNumber("Kumite -60 (U21) #5", "Kumite -60 (U21)", 9));
	}

	/** A bout shown on a scoreboard (by its match id) is found in the schedule by its match-calling number. */
	@Test
	void scoreboardMatchIdFindsTheScheduledMatch() throws Exception {
		EventFixture.openEvent("matchcalling40");
		CategoryInfo cat = EventFixture.category("Men -60", 18, 99, "m", "");
		// Pool 1, table type 5, old field position 3: the values the id below is built from.
		Match m = match(7, 1, 5, 0, 3);
		m.setCatId(cat.getCategoryNumber());
		MatchCallingDb.insertMatch(m);

		// the id a draw sheet gives the bout of field positions 3 and 4
		assertEquals(7, MatchLookup.findMatchNumberById(MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 3, 4)));
		// Positions 5 and 4 match no stored bout. Both that and an empty id give 0, not an error.
		assertEquals(0, MatchLookup.findMatchNumberById(MatchIdCodec.encodeMatchIdLastField(cat.getCategoryNumber(), 1, 5, 5, 4)));
		assertEquals(0, MatchLookup.findMatchNumberById(""));
	}
}
