package org.belrerio.set.mode.punkte.auslosung.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.belrerio.set.model2.CategoryInfo;
import org.junit.jupiter.api.Test;

/**
 * Point lists (throwing/sprint events of draw mode 44): a measured result becomes points
 * from the event's table; a faster sprint or a longer throw never scores fewer points.
 */
class ThrowScoringTest {

	@Test
	void resultsBecomePointsFromTheEventTables() {
		// sprint: lower times score more, nothing beyond 15.3 s
		assertEquals(100f, ThrowScoring.getScore1(7.0f));
		assertEquals(76f, ThrowScoring.getScore1(9.45f));
		assertEquals(1f, ThrowScoring.getScore1(15.3f));
		assertEquals(0f, ThrowScoring.getScore1(15.4f));
		// A missing time of 0 scores nothing, not the top score.
		assertEquals(0f, ThrowScoring.getScore1(0f));
		// Schlagball, Kugel and the fourth event: longer is better, below the table nothing
		assertEquals(0f, ThrowScoring.getScore2(9.4f));
		// The table starts between 9.4 m and 9.7 m: 9.4 scores 0 and 9.7 scores 1.
		assertEquals(1f, ThrowScoring.getScore2(9.7f));
		assertEquals(110f, ThrowScoring.getScore2(95f));
		assertEquals(22f, ThrowScoring.getScore3(5.0f));
		assertEquals(0f, ThrowScoring.getScore3(2.5f));
		assertEquals(1f, ThrowScoring.getScore4(1.49f));
		assertEquals(84f, ThrowScoring.getScore4(4.02f));
		assertEquals(130f, ThrowScoring.getScore4(7f));
	}

	@Test
	void sprintFasterThanTheTableScoresTheTop() {
		// Times faster than the table's best of 7.0 s are held at 100 points.
		assertEquals(100f, ThrowScoring.getScore1(6.5f));
	}

	@Test
	void betterResultsNeverScoreLess() {
		// (the Kugel table had 3.62 m for 12 points before 3.71 m for 11: a longer throw scored less)
		float last = Float.MAX_VALUE;
		// Stepping 0.05 s up to 15.35 crosses the table's end at 15.3 s.
		for (float t = 7.0f; t < 15.35f; t += 0.05f) {
			float p = ThrowScoring.getScore1(t);
			assertTrue(p <= last, "sprint " + t);
			last = p;
		}
		// Starting at 0 checks that the first scores are not negative.
		float[] lastUp = { 0, 0, 0 };
		for (float d = 0.5f; d < 100f; d += 0.05f) {
			float[] p = { ThrowScoring.getScore2(d), ThrowScoring.getScore3(d), ThrowScoring.getScore4(d) };
			for (int i = 0; i < 3; i++) {
				assertTrue(p[i] >= lastUp[i], "table " + (i + 2) + " at " + d);
				lastUp[i] = p[i];
			}
		}
	}

	@Test
	void classesCToHThrowTheSchlagball() {
		CategoryInfo young = new CategoryInfo();
		young.setCategoryName("Mehrkampf Klasse E");
		CategoryInfo old = new CategoryInfo();
		old.setCategoryName("Mehrkampf Klasse A");
		// Class E throws the Schlagball and class A the Kugel, judged by the category name.
		assertEquals(ThrowScoring.SCHLAGBALL_LABEL, ThrowScoring.getEventType(young));
		assertEquals(ThrowScoring.KUGEL_LABEL, ThrowScoring.getEventType(old));
	}
}
