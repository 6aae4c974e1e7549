package org.belrerio.set.swing.extensions;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints its image stretched over the whole panel (board backgrounds).
 */
public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final Image image;

	public ImagePanel(Image image) {
		this.image = image;
		// The preferred size is the image's own size, at least 1 by 1, since getWidth(null)
		// returns -1 while the size is still unknown.
		setPreferredSize(new Dimension(Math.max(image.getWidth(null), 1), Math.max(image.getHeight(null), 1)));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
