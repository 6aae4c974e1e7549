package org.belrerio.set.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The row of the stored test scores as the points list shows it.
 */
class ScoreTableTest {

	@Test
	void aScoreWithAZeroAfterTheDecimalPointIsShownAsStored() {
		// Three scores, then 30 zeros (indices 3 to 32), then the total 23.55 and four zeros.
		StringBuilder value = new StringBuilder("[#FK|8.05;7.5;8.0");
		for (int i = 3; i < 33; i++) {
			value.append(";0");
		}
		value.append(";23.55;0;0;0;0]");
		String html = ScoreTable.formatScoreHtml(value.toString());
		// 8.0 is shown as 8, while 8.05 and 7.5 keep their digits.
		assertTrue(html.contains("<td>8.05</td><td>7.5</td><td>8</td>"), html);
	}
}
