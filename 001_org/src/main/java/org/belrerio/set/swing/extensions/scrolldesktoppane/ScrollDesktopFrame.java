package org.belrerio.set.swing.extensions.scrolldesktoppane;

import javax.swing.JInternalFrame;

/**
 * Internal frame shown on a ScrollDesktopPane (draw sheets, pool tables, repechage brackets).
 */
public class ScrollDesktopFrame extends JInternalFrame {

	private static final long serialVersionUID = 1L;

	public ScrollDesktopFrame() {
		super("", true, true, true, true);
	}
}
