package org.belrerio.set.print2.render;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Paints a draw sheet panel into an image (white background) so it can be saved as a file; the
 * panel need not be shown. The image has the panel's size, or its preferred size when it was
 * never laid out.
 */
public class ImageRenderer {

	public static BufferedImage renderImage(JComponent panel) {
		int w = panel.getWidth();
		int h = panel.getHeight();
		// A panel that was never laid out has size 0. It is sized to its preferred size, at least
		// 1x1 because BufferedImage rejects zero, and laid out before painting. The panel keeps
		// this size afterwards.
		if (w <= 0 || h <= 0) {
			Dimension size = panel.getPreferredSize();
			w = Math.max(1, size.width);
			h = Math.max(1, size.height);
			panel.setSize(w, h);
			panel.doLayout();
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		// The image is filled white first, because a TYPE_INT_RGB image starts black and the panel
		// may not paint its own background.
		g2.setColor(Color.white);
		g2.fillRect(0, 0, w, h);
		panel.paint(g2);
		g2.dispose();
		return image;
	}

	public static BufferedImage render(JComponent panel) {
		return renderImage(panel);
	}
}
