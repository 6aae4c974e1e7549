package org.belrerio.set.mode.elimination.auslosung.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.belrerio.set.W.settings.AppSettings;
import org.junit.jupiter.api.Test;

/**
 * Seeding positions (normal seeding mode): in a bracket of 8, 16 or 32 the seeds 1 and 2
 * are in different halves, the seeds 1 to 4 in different quarters and the seeds 1 to 8 in
 * different eighths; no two seeds share a place.
 */
class SeedingHelperTest {

	@Test
	void seedsAreSpreadOverHalvesQuartersAndEighths() {
		// An empty seeding mode selects normal seeding.
		AppSettings.setSetSeedingMode("");
		for (int size : new int[] { 8, 16, 32 }) {
			// Capped at 8 because only seeds 1 to 8 are checked; in a bracket of 8 every place
			// gets a seed.
			int seeds = Math.min(size, 8);
			int[] pos = new int[seeds + 1];
			Set<Integer> used = new HashSet<Integer>();
			for (int seed = 1; seed <= seeds; seed++) {
				pos[seed] = SeedingHelper.findSeedPosition(seed, size, SeedingHelper.getInvertedBinary(seed, size), false);
				assertTrue(pos[seed] >= 0 && pos[seed] < size, "seed " + seed + " of " + size + ": " + pos[seed]);
				assertTrue(used.add(pos[seed]), "seed " + seed + " of " + size + " on a taken place " + pos[seed]);
			}
			for (int parts : new int[] { 2, 4, 8 }) {
				if (parts > seeds) {
					continue;
				}
				Set<Integer> sections = new HashSet<Integer>();
				for (int seed = 1; seed <= parts; seed++) {
					// Section index of a place: with size 16 and parts 4 a section holds 4 places,
					// so place 13 is in quarter 3.
					sections.add(pos[seed] / (size / parts));
				}
				assertEquals(parts, sections.size(), "seeds 1.." + parts + " of " + size);
			}
		}
	}
}
