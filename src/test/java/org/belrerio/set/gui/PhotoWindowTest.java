package org.belrerio.set.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The photo of a press type read from data is looked up under the press file name. */
class PhotoWindowTest {

	@Test
	void aPressTypeReadFromDataGetsThePressFileName() throws Exception {
		PhotoWindow window = new PhotoWindow(new String("type_press_id"), 0, "Press");
		try {
			assertEquals("press_id_", SmallPhotoWindowTest.field(window, "filePrefix"));
		} finally {
			window.dispose();
		}
	}
}
