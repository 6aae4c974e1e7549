package org.belrerio.set.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.ranking.constants.Codes;
import org.junit.jupiter.api.Test;

/**
 * Ranking points: the rounds the ranking awarder records for an entry are counted by
 * kind; a bye before a main-round win counts as one more won round, and round-robin wins are taken
 * out before counting.
 */
class EntryResultTest {

	private static RoundResult round(int type, boolean bye, boolean mainRound, boolean roundRobin) {
		RoundResult r = new RoundResult();
		r.setType(type);
		r.setHasBye(bye);
		r.setWinInMainRound(mainRound);
		r.setRrRoundWin(roundRobin);
		return r;
	}

	@Test
	void roundsAreCountedByKind() {
		EntryResult entry = new EntryResult();
		// A participation with a bye counts as an advanced round, not a won one.
		entry.getRounds().add(round(Codes.PARTICIPATION, true, false, false));
		entry.getRounds().add(round(Codes.ROUND_WON, false, true, false));
		entry.getRounds().add(round(Codes.ROUND_WON, false, true, true));
		entry.getRounds().add(round(Codes.QUARTER_FINAL_LOSER, false, false, false));
		entry.getRounds().add(round(Codes.TIE_MATCH, false, false, false));

		assertEquals(1, entry.countAdvancedRounds());
		assertEquals(1, entry.countLostRounds());
		assertEquals(1, entry.countRoundsTied());
		// two wins plus one for the bye before a main-round win
		assertEquals(3, entry.countRoundsWon());
		assertEquals(1, entry.removeRrWins());
		// Only the round-robin win is removed. The bye bonus stays, so 3 becomes 2.
		assertEquals(2, entry.countRoundsWon());

		// team rounds use their own codes and count the same way
		EntryResult team = new EntryResult();
		team.getRounds().add(round(Codes.TEAM_ROUND_WON, false, false, false));
		team.getRounds().add(round(Codes.TEAM_PARTICIPATION, true, false, false));
		// The team bye stands on a participation round, not before a main-round win, so no won
		// round is added for it.
		assertEquals(1, team.countRoundsWon());
		assertEquals(1, team.countAdvancedRounds());
	}
}
