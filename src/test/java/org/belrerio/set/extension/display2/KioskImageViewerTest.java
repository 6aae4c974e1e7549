/*
 * Simulates a visitor pressing a kiosk category button that holds one freshly loaded draw sheet,
 * then checks that the image viewer frame opens. The private fields loadedAt and entries of
 * CategoryButton are filled by reflection, so renaming either field breaks the test. The viewer is
 * polled through MainFrame and hidden again at the end.
 */
package org.belrerio.set.extension.display2;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.SwingUtilities;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.junit.jupiter.api.Test;

class KioskImageViewerTest {

	/**
	 * Sets a field declared on CategoryButton itself, not on a superclass, by name. setAccessible
	 * allows writing private fields.
	 */
	private static void set(Object o, String name, Object value) throws Exception {
		Field f = CategoryButton.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(o, value);
	}

	@Test
	void aVisitorTouchingADrawSeesItFullScreen() throws Exception {
		AppSettings.applyDefaults();
		CategoryButton draws = new CategoryButton("Kumite U18");
		draws.setDrawType(CategoryButton.DRAW_TYPE_ONE);
		// the draw sheet was exported a moment ago; the button keeps it for a few minutes
		set(draws, "loadedAt", new GregorianCalendar());
		set(draws, "entries", new ArrayList<>(List.of(new ArrayList<>(List.of("Kumite U18", "images/ceremony_first_small.png")))));

		// Dispatches a left-button MOUSE_PRESSED at (5,5) with click count 1 directly to the
		// button on the EDT.
		SwingUtilities.invokeAndWait(() -> draws.dispatchEvent(new MouseEvent(draws, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));

		// a single sheet opens at once in the kiosk's image viewer
		FullScreenFrame viewer = null;
		// Polls up to 100 times at 100 ms, about ten seconds, until MainFrame returns a viewer
		// that is visible.
		for (int i = 0; i < 100 && (viewer == null || !viewer.isVisible()); i++) {
			Thread.sleep(100);
			viewer = MainFrame.getInstance().getTerminalImagerViewer();
		}
		assertNotNull(viewer);
		assertTrue(viewer.isVisible());
		SwingUtilities.invokeAndWait(() -> MainFrame.getInstance().hideImageViewer());
	}
}
