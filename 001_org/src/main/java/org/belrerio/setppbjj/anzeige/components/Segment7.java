/*
 * Draws a non-negative integer as seven-segment digits made of filled rectangles. Each digit is
 * sized from a unit that averages the minimum and maximum factors. Setting the value or the
 * factors revalidates and repaints, so layout picks up the new preferred size. Painting splits the
 * decimal string into digits and draws each one from its bit mask.
 */
package org.belrerio.setppbjj.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * A number drawn as seven-segment digits. The digits are drawn in the "no focus" colour (the
 * components set it to the background to let the score blink); the factors scale the digit size
 * between a minimum and a maximum.
 */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = 1L;

	// segments a..g per digit
	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	private int value;
	private final int thickness;
	private Color colorfocus;
	private Color colornofocus;
	private int minFactor = 4;
	private int maxFactor = 6;

	public Segment7(int thickness, Color colorfocus, Color colornofocus, boolean a, boolean b, boolean c, boolean d, int mode) {
		this.thickness = Math.max(1, thickness);
		this.colorfocus = colorfocus;
		this.colornofocus = colornofocus;
		setOpaque(false);
	}

	public void setValue(int value) {
		// Clamping to zero keeps a minus sign out of the decimal string, so every character maps
		// to an index 0 to 9 of the mask table.
		this.value = Math.max(0, value);
		revalidate();
		repaint();
	}

	public int getValue() {
		return value;
	}

	public void setFactor(int min, int max) {
		this.minFactor = Math.max(1, min);
		// Max is raised to at least min, e.g. setFactor(0, -3) leaves both at 1.
		this.maxFactor = Math.max(this.minFactor, max);
		revalidate();
		repaint();
	}

	public void setColornofocus(Color colornofocus) {
		this.colornofocus = colornofocus;
	}

	public void setColorfocus(Color colorfocus) {
		this.colorfocus = colorfocus;
	}

	private int unit() {
		return (minFactor + maxFactor) / 2;
	}

	@Override
	public Dimension getPreferredSize() {
		int digits = Integer.toString(value).length();
		int u = unit();
		// Each digit takes 8 units and one unit of margin is added both ways; with factors 4 and 6
		// the unit is 5, so value 12 asks for 90 by 80 pixels.
		return new Dimension(digits * u * 8 + u * 2, u * 14 + u * 2);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(colornofocus);
		String s = Integer.toString(value);
		int u = unit();
		// Bar thickness scales with the unit but never drops below 2; unit 5 with thickness 3
		// gives 15/11 = 1, which is raised to 2.
		int t = Math.max(2, u * thickness / 11);
		for (int i = 0; i < s.length(); i++) {
			drawDigit(g2, s.charAt(i) - '0', u + i * u * 8, u, u * 6, u * 6, t);
		}
	}

	private void drawDigit(Graphics2D g, int digit, int x, int y, int w, int h, int t) {
		int m = SEGMENTS[digit];
		// Bits 1, 8 and 64 give the top, bottom and middle bars at y, y + 2h and y + h; the other
		// four bits give the vertical bars.
		if ((m & 1) != 0) g.fillRect(x + t, y, w - 2 * t, t);
		if ((m & 2) != 0) g.fillRect(x + w - t, y + t, t, h - t);
		if ((m & 4) != 0) g.fillRect(x + w - t, y + h + t, t, h - t);
		if ((m & 8) != 0) g.fillRect(x + t, y + 2 * h, w - 2 * t, t);
		if ((m & 16) != 0) g.fillRect(x, y + h + t, t, h - t);
		if ((m & 32) != 0) g.fillRect(x, y + t, t, h - t);
		if ((m & 64) != 0) g.fillRect(x + t, y + h, w - 2 * t, t);
	}
}
