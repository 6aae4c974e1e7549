package org.belrerio.set.extension.standings;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Team award standings: score from medals, wins and weigh-ins, and the tie-break order. */
class ClubScoreTest {

	private static ClubScore club(String name, int gold, int silver, int bronze, int wins, int weighin) {
		ClubScore c = new ClubScore();
		c.setName(name);
		c.setGold(gold);
		c.setSilver(silver);
		c.setBronze(bronze);
		c.setWins(wins);
		c.setWeighInPassed(weighin);
		return c;
	}

	@Test
	void totalAndOrder() {
		ClubScore a = club("A", 1, 0, 2, 3, 4);
		// Gold 120, bronze 20 each, 1 per win and 1 per passed weigh-in: 120 + 2 × 20 + 3 + 4 =
		// 167.
		assertEquals(120 + 40 + 3 + 4, a.getTotal());

		// B and C have the same total (170); C wins on gold
		ClubScore b = club("B", 0, 3, 1, 0, 0);
		// B: 3 × 50 + 20 = 170; C: 120 + 50 = 170. D totals 2.
		ClubScore c = club("C", 1, 1, 0, 0, 0);
		ClubScore d = club("D", 0, 0, 0, 1, 1);
		List<ClubScore> l = new ArrayList<>(List.of(d, b, a, c));
		// The natural order sorts the highest total first and breaks equal totals by gold.
		Collections.sort(l);
		assertEquals(List.of("C", "B", "A", "D"), l.stream().map(ClubScore::getName).toList());
	}
}
