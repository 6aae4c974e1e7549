package org.belrerio.set.config;

import java.awt.Color;

/**
 * A colour that prints as "#rrggbb", so the same getter serves painting (as a Color) and HTML
 * attributes (bgcolor=" + color + ").
 */
public class HtmlColor extends Color {

	private static final long serialVersionUID = 1L;

	public HtmlColor(Color color) {
		// Only red, green and blue are copied, so the result is always opaque.
		super(color.getRed(), color.getGreen(), color.getBlue());
	}

	public HtmlColor(int rgb) {
		// The low 24 bits hold red, green and blue; Color(int) ignores the top byte.
		super(rgb);
	}

	@Override
	public String toString() {
		// Two lowercase hex digits per channel. For example, red 255, green 128 and blue 0 give
		// #ff8000.
		return String.format("#%02x%02x%02x", getRed(), getGreen(), getBlue());
	}
}
