package org.belrerio.set.swing.extensions;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.belrerio.set.W.settings.AppSettings;

/**
 * Panel with an optional background image. The image is stretched over the whole panel when the
 * award ceremony setting "scale image" is on, else drawn at its own size in the top left corner.
 */
public class ContentPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private Image backgroundImage = null;

	/** An empty or blank path removes the background image. */
	public void setBackgroundImage(String path) {
		// A null, empty or whitespace-only path clears the image; any other path is trimmed before
		// it is loaded.
		if (path == null || path.trim().equals("")) {
			backgroundImage = null;
		} else {
			backgroundImage = new ImageIcon(path.trim()).getImage();
		}
		// Repaint so the change shows at once.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundImage != null) {
			// The setting is read on every paint, so a change shows at the next repaint; any value
			// other than "true" draws the image unscaled.
			if ("true".equals(AppSettings.getSetAwardCeremonyBackgroundImageScale())) {
				g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
			} else {
				g.drawImage(backgroundImage, 0, 0, this);
			}
		}
	}
}
