package org.belrerio.set.display;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Redraws the program's display windows (award ceremony screen, boards) after their content has
 * changed.
 */
public class DisplayController {

	private static DisplayController instance;

	/**
	 * The method is synchronized so that two threads cannot both create an instance on the first
	 * call.
	 */
	public static synchronized DisplayController getInstance() {
		if (instance == null) {
			instance = new DisplayController();
		}
		return instance;
	}

	/** Repaints every window that is showing, on the event thread. */
	public void refresh() {
		// invokeLater lets refresh be called from any thread; the repaint happens later on the
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (Window window : Window.getWindows()) {
					if (window.isShowing()) {
						// Invalidating before validate makes the layout be recomputed even where
						// Swing still counts it as valid.
						window.invalidate();
						window.validate();
						window.repaint();
					}
				}
			}
		});
	}
}
