package org.belrerio.set.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The photo of a press type read from data is loaded under the press file name. */
class PhotoPanel2Test {

	@Test
	void aPressTypeReadFromDataGetsThePressFileName() throws Exception {
		PhotoPanel2 panel = new PhotoPanel2(new String("type_press"), 0);
		assertEquals("press_photo_", SmallPhotoWindowTest.field(panel, "filePrefix"));
	}
}
