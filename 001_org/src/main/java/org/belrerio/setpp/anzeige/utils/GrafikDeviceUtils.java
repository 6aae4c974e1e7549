/*
 * Reads the pixel size of the default screen's current display mode.
 */
package org.belrerio.setpp.anzeige.utils;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * Screen helpers.
 */
public class GrafikDeviceUtils {

	/** The size of the default screen. */
	public static Dimension getDefaultScreenSize() {
		try {
			java.awt.DisplayMode dm = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
			return new Dimension(dm.getWidth(), dm.getHeight());
		} catch (Exception e) {
			// Falls back to the toolkit's screen size if reading the display mode throws.
			return Toolkit.getDefaultToolkit().getScreenSize();
		}
	}
}
