/*
 * Checks the extra score string that ScoringRules returns for one Obedience category at level 4
 * with no prior score, under two draw modes and the two top qualification labels.
 */
package org.belrerio.set.mode.punkte.auslosung.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.junit.jupiter.api.Test;

/**
 * Extra points of the qualification in draw modes 30 and 32: the top qualification,
 * ECCELLENTE NETTO, earns more than ECCELLENTE.
 */
class ScoringRulesTest {

	@Test
	void eccellenteNettoEarnsTheTopQualificationPoints() {
		CategoryInfo cat = new CategoryInfo();
		cat.setCategoryName("Obedience COMBINATA");
		CompetitionSettings settings = new CompetitionSettings();
		settings.setDrawMode(30);
		assertEquals("3.5", ScoringRules.computeExtraScore(cat, settings, 0f, 4, "ECCELLENTE NETTO"));
		assertEquals("3.0", ScoringRules.computeExtraScore(cat, settings, 0f, 4, "ECCELLENTE"));
		// The same category and settings object are reused and only the draw mode changes, so the
		// two modes are compared on identical input.
		settings.setDrawMode(32);
		assertEquals("2.0", ScoringRules.computeExtraScore(cat, settings, 0f, 4, "ECCELLENTE NETTO"));
		assertEquals("1.5", ScoringRules.computeExtraScore(cat, settings, 0f, 4, "ECCELLENTE"));
	}
}
