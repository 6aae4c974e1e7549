package org.belrerio.set.swing.extensions;

import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Tile button of the button panels: the icon set later sits above the centred text.
 */
public class IconButton extends JButton {

	private static final long serialVersionUID = 1L;

	public IconButton(String text) {
		super(text);
		// Text goes below the icon and is centred under it; this only matters once an icon is set.
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}
}
