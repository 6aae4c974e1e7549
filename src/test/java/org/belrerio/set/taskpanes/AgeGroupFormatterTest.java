package org.belrerio.set.taskpanes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AgeGroupFormatterTest {

	@Test
	void partsOfWtCategoryNames() {
		// as the WT entry import names categories: discipline | division | name
		String name = "Kyorugi | Senior | Male -58kg";
		// Parts are counted from 0 and come back without the spaces around the bars.
		assertEquals("Kyorugi", AgeGroupFormatter.getPart(name, 0));
		assertEquals("Male -58kg", AgeGroupFormatter.getPart(name, 2));
		assertEquals("Male -58kg", AgeGroupFormatter.format(name, 2));
		// a name without that part: empty for the OVR attributes, the whole name for the
		// scoreboards and the participation counts
		assertEquals("", AgeGroupFormatter.getPart("U21 -60kg", 2));
		// format falls back to the whole name where getPart gives an empty string.
		assertEquals("U21 -60kg", AgeGroupFormatter.format("U21 -60kg", 2));
	}
}
