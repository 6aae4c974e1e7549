package org.belrerio.set.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The photo of a press type read from data is stored and loaded under the press file name. */
class PhotoPanelTest {

	@Test
	void aPressTypeReadFromDataGetsThePressFileName() throws Exception {
		PhotoPanel panel = new PhotoPanel(new String("type_press"), 0);
		assertEquals("press_photo_", SmallPhotoWindowTest.field(panel, "filePrefix"));
	}
}
