/*
 * Checks the point lookups getPoints, calculate and forDecision, and the isWin and isTie checks,
 * against win-type codes and a category name. Judging by the expected values (VFA gives 5 and 0),
 * the second argument selects the winner with 0 and the loser with 1.
 */
package org.belrerio.set.scoring.points;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** UWW (sport 16) classification points as the pool standings and broadcasts count them. */
class ClassificationPointsTest {

	@Test
	void winnerAndLoserGetThePointsOfTheWinType() {
		assertEquals(5, ClassificationPoints.getPoints("VFA", 0, "GR 60kg"));
		assertEquals(0, ClassificationPoints.getPoints("VFA", 1, "GR 60kg"));
		assertEquals(4, ClassificationPoints.getPoints("VSU", 0, "GR 60kg"));
		assertEquals(1, ClassificationPoints.getPoints("VSU1", 1, "GR 60kg"));
		// The code is accepted in lower case with surrounding spaces: " vpo1 " still gives 3
		// winner points.
		assertEquals(3, ClassificationPoints.calculate(" vpo1 ", 0, "FS 74kg"));
		assertEquals(1, ClassificationPoints.forDecision("VPO1", 1, "FS 74kg"));
		// Both a disqualification code and null give 0 instead of an exception.
		assertEquals(0, ClassificationPoints.getPoints("2DSQ", 0, "FS 74kg"));
		assertEquals(0, ClassificationPoints.getPoints(null, 0, "FS 74kg"));
	}

	@Test
	void tieBreaksCountFallsAndTechnicalSuperiority() {
		assertTrue(ClassificationPoints.isWin("VFA"));
		assertTrue(ClassificationPoints.isWin("VIN"));
		assertFalse(ClassificationPoints.isWin("VSU"));
		assertTrue(ClassificationPoints.isTie("VSU1"));
		assertFalse(ClassificationPoints.isTie("VPO"));
	}
}
