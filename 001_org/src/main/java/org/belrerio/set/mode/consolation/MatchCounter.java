/*
 * Counts the fights a consolation stage needs from a map of pool number to pool size, and derives
 * a pool size from an entry count. countMatches sums the pool fights and then adds knockout fights
 * per draw mode through FightCalculator. countFightsUpTo and countPoolFights both rely on
 * countFightsForSize, which gives a two-entry pool one fight and asks RoundRobinPairing about
 * larger pools.
 */
package org.belrerio.set.mode.consolation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.utils.NumberUtils;
import org.belrerio.set.validation.draw.CompetitionValidator;

public class MatchCounter {

	public static final int MAX_POOL_SIZE = 4;
	public static final int MIN_POOL_SIZE = 2;
	public static final int PAIR_SIZE = 2;

	/**
	 * The map size serves as the highest pool number counted. Modes 3 and 4 add nothing but still
	 * skip the default. Any other mode with at least two pools adds roundRobinMatches(2), which is
	 * 1, plus the main fights for twice the pool count.
	 */
	public static int countMatches(final HashMap<Integer, Integer> entries, final CompetitionSettings catevent) {
		int matches = 0;
		matches = countFightsUpTo(entries.size(), entries);
		boolean hassubmode = false;
		
		if (catevent.getDrawMode() == 2) {
			matches += FightCalculator.calcMainFights(entries.size(), 0);
			hassubmode = true;
		}
		if (catevent.getDrawMode() == 3 || catevent.getDrawMode() == 4) {
			hassubmode=true;
		}
		if (catevent.getDrawMode() == 29 || catevent.getDrawMode() == 49) {
			matches += 2 + FightCalculator.calcMainFights(entries.size(), 0);
			hassubmode = true;
		}
		if (hassubmode == false && entries.size() > 1) {
			matches += roundRobinMatches(PAIR_SIZE) + FightCalculator.calcMainFights(entries.size() * PAIR_SIZE, 0);
		}

		return matches;
	}

	/**
	 * Zählt die Kämpfe des Pools mit der angegebenen Nummer.
	 */
	public static int countPoolFights(final int poolnumber, final HashMap<Integer, Integer> entries) {
		// Returns 0 when no key equals poolnumber; the loop stops at the first match because map
		// keys are unique.
		int fights = 0;

		final Iterator<Integer> it = entries.keySet().iterator();
		while (it.hasNext()) {
			final int key = it.next();
			if (key == poolnumber) {
				fights += countFightsForSize(entries.get(key));
				break;
			}
		}

		return fights;
	}

	/**
	 * Wie viele Kämpfe bei Größe X benötigt werden.
	 */
	public static int countFightsForSize(final int n) {
		if (n == PAIR_SIZE) {
			return 1;
		} else {
			final int matches = RoundRobinPairing.countMatches(n);
			return matches;
		}
	}

	/**
	 * One less than the count, so 5 gives 4, and 0 for counts below 2.
	 */
	public static int roundRobinMatches(final int entries) {
		if (entries < PAIR_SIZE) {
			return 0;
		}
		return (entries - 1);
	}

	/**
	 * Bis und Mit einer gewissen Anzahl Pools
	 */
	public static int countFightsUpTo(final int poolnumber, final HashMap<Integer, Integer> entries) {
		// Keys are tested one by one, so gaps in the numbering just add nothing.
		int fights = 0;

		final Iterator<Integer> it = entries.keySet().iterator();
		while (it.hasNext()) {
			final int key = it.next();
			if (key <= poolnumber) {
				fights += countFightsForSize(entries.get(key));
			}
		}

		return fights;
	}

	/**
	 * Berechnet die Poolgröße. Ist keine Poolanzahl angegeben, wird die erste
	 * erlaubte Poolanzahl genommen, die eine Zweierpotenz ist, sonst die erste
	 * erlaubte. Ist der Quotient nicht gerade, wird der ganzzahlige Teil um eins
	 * erhöht.
	 */
	public static int calculatePoolSize(final int pools, final int mode, final int entries) {
		if (pools == 0) {

			final ArrayList<Integer> allowedpools = CompetitionValidator.getAllowedPools(mode, entries);

			if (allowedpools.size() > 0) {

				// poolanzahl organisieren suchen
				int poolcountindex = -1;
				for (int i = 0; i < allowedpools.size(); i++) {
					if (NumberUtils.isPowerOfTwo(allowedpools.get(i))) {
						poolcountindex = i;
						break;
					}
				}
				if (poolcountindex < 0) {
					poolcountindex = 0;
				}
				final int poolsnumber = allowedpools.get(poolcountindex);
				final double teilerdraw = (double) entries / poolsnumber;
				int ganzteilerdraw = (int) teilerdraw;
				// The test is on the quotient modulo 2, so only an even whole quotient stays
				// unchanged. For example, 8 entries in 4 pools gives 2.0 and stays 2, 12 in 4
				// gives 3.0 and becomes 4, and 10 in 4 gives 2.5 and becomes 3.
				if (teilerdraw % 2 != 0) {
					ganzteilerdraw = ganzteilerdraw + 1;
				}
				return ganzteilerdraw;
			}

		} else {
			final double teilerdraw = (double) entries / pools;
			int ganzteilerdraw = (int) teilerdraw;
			if (teilerdraw % 2 != 0) {
				ganzteilerdraw = ganzteilerdraw + 1;
			}
			return ganzteilerdraw;
		}

		// Reached only when pools is 0 and getAllowedPools returns no pool count.
		return 0;

	}

}
