package org.belrerio.set.model2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The referee exam's overall result: the theoretical score weighted with the exam's theoretical
 * percentage, the practical score with the rest.
 */
class ScoringTest {

	@Test
	void theOverallResultWeightsTheoryWithItsPercentage() {
		Scoring exam = new Scoring();
		exam.setTheoreticalPercentage(25);
		assertEquals(65f, exam.calcResult(80f, 60f), 0.001f); // 0.25 * 80 + 0.75 * 60
		exam.setTheoreticalPercentage(10);
		assertEquals(62f, exam.calcResult(80f, 60f), 0.001f); // 0.1 * 80 + 0.9 * 60
	}
}
