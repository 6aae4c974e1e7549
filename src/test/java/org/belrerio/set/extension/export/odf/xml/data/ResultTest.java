/*
 * Checks Result.medalForRank. Ranks 1 to 3 give the gold, silver and bronze codes, and the spaces
 * around " 3 " are ignored. Rank 5 and null both give an empty string.
 */
package org.belrerio.set.extension.export.odf.xml.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The ODF medal codes of the DT_MEDALLISTS message by rank. */
class ResultTest {

	@Test
	void medalCodesByRank() {
		Result result = new Result();
		assertEquals("ME_GOLD", result.medalForRank("1"));
		assertEquals("ME_SILVER", result.medalForRank("2"));
		assertEquals("ME_BRONZE", result.medalForRank(" 3 "));
		assertEquals("", result.medalForRank("5"));
		assertEquals("", result.medalForRank(null));
	}
}
