package org.belrerio.set.taskpanes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class AgeGroupFormatterTest {

	@Test
	void partsOfWtCategoryNames() {
		// as the WT entry import names categories: discipline | division | name
		String name = "Kyorugi | Senior | Male -58kg";
		assertEquals("Kyorugi", AgeGroupFormatter.getPart(name, 0));
		assertEquals("Male -58kg", AgeGroupFormatter.getPart(name, 2));
		assertEquals("Male -58kg", AgeGroupFormatter.format(name, 2));
		// a name without that part: empty for the OVR attributes, an error for the scoreboards,
		// which then show the whole name
		assertEquals("", AgeGroupFormatter.getPart("U21 -60kg", 2));
		assertThrows(RuntimeException.class, () -> AgeGroupFormatter.format("U21 -60kg", 2));
	}
}
