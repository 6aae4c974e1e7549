package org.belrerio.setppbjj.anzeige.circlejabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label drawn inside a circle (the penalty markers of the BJJ display): the circle is filled in
 * the background colour (the display marks a given penalty by switching it to the side's colour)
 * and outlined in the foreground colour. The label stays non-opaque, so no rectangle is painted.
 */
public class JCircleLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public JCircleLabel(String text) {
		super(text);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Drawn on a copy, so the hint and colours do not carry over into the graphics the text is
		// painted with.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The diameter is the shorter side less 2, which leaves room for the outline; e.g. 40x30
		// gives a 28-pixel circle at (6, 1).
		int d = Math.min(getWidth(), getHeight()) - 2;
		int x = (getWidth() - d) / 2;
		int y = (getHeight() - d) / 2;
		if (getBackground() != null) {
			g2.setColor(getBackground());
			g2.fillOval(x, y, d, d);
		}
		g2.setColor(getForeground());
		g2.drawOval(x, y, d, d);
		g2.dispose();
		// The text is painted last, over the circle.
		super.paintComponent(g);
	}
}
