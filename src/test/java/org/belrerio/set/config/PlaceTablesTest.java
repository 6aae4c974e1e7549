package org.belrerio.set.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PlaceTablesTest {

	/** Placings: losers of a round share a place; a match for 3rd place splits 3 and 4; lists count on. */
	@Test
	void sharedPlacesByMode() {
		// Indices are zero-based ranks. Ranks 8 to 15 all hold place 9 and rank 16 starts place
		// 17, so all losers of one round share a place.
		int[] twoBronzes = PlaceTables.drawMode0Places;
		assertEquals(3, twoBronzes[3]);
		assertEquals(9, twoBronzes[8]);
		assertEquals(9, twoBronzes[15]);
		assertEquals(17, twoBronzes[16]);
		assertEquals(4, PlaceTables.drawMode0Sub7Places[3]);
		assertEquals(5, PlaceTables.drawMode3Places[7]);
		assertEquals(8, PlaceTables.drawMode1Places[7]);
		assertEquals(3, PlaceTables.drawMode1Sub10Places[3]);
		assertEquals(5, PlaceTables.drawMode1Sub10Places[4]);
		// placesFinal must have one entry for each of the SIZE positions.
		assertEquals(PlaceTables.SIZE, PlaceTables.placesFinal.length);
	}
}
