package org.belrerio.set.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

/** The online photo of a press type read from data is looked up under the press file name. */
class SmallPhotoWindowTest {

	@Test
	void aPressTypeReadFromDataGetsThePressFileName() throws Exception {
		SmallPhotoWindow window = new SmallPhotoWindow(new String("type_press_id"), 0, "Press");
		try {
			assertEquals("press_id_", field(window, "filePrefix"));
		} finally {
			window.dispose();
		}
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
