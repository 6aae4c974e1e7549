package org.belrerio.set.utils;

import java.awt.Color;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.config.HtmlColor;

/**
 * Colours of the second corner (ao, usually blue) for draw sheets, tables and HTML boards, taken
 * from the corner colours in AppConstants (which follow the sport and the aka/ao swap setting).
 * The Color getters return HtmlColor, which prints as #rrggbb in HTML.
 */
public class ColorUtils {

	/** "#rrggbb" for HTML attributes. */
	public static String toHtmlColor(Color color) {
		// Alpha is dropped and the hex is lowercase, e.g. Color(0, 102, 204) gives "#0066cc".
		return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
	}

	// ---- side colour (lines, borders, gradient start)

	public static Color getAoColor() {
		// Each call builds a new object from the current AppConstants value, so a changed corner
		// setting shows at the next call.
		return new HtmlColor(AppConstants.getSecondCornerColor());
	}

	/**
	 * Every getter in this section returns the same colour as getAoColor.
	 */
	public static Color getAoBorderColor() {
		return getAoColor();
	}

	public static Color getBlueColor() {
		return getAoColor();
	}

	public static Color getColor() {
		return getAoColor();
	}

	public static Color getBorderColor() {
		return getAoColor();
	}

	public static Color getAltColor() {
		return getAoColor();
	}

	public static Color getAltRowColor() {
		return getAoColor();
	}

	public static Color getOddRowColor() {
		return getAoColor();
	}

	public static Color getOddLineColor() {
		return getAoColor();
	}

	public static Color getHighlightColor() {
		return getAoColor();
	}

	// ---- light shade of the side colour (row gradients)

	public static Color getOddRowGradient() {
		// The getters in this section all return this background shade.
		return new HtmlColor(AppConstants.getSecondCornerBackground());
	}

	public static Color getOddRowGradientColor() {
		return getOddRowGradient();
	}

	public static Color getOddGradientColor() {
		return getOddRowGradient();
	}

	public static Color getAltRowGradientColor() {
		return getOddRowGradient();
	}

	public static Color getAltGradientColor() {
		return getOddRowGradient();
	}

	// ---- text

	public static Color getTextColor() {
		return AppConstants.getSecondTextColor();
	}

	public static Color getBlueTextColor() {
		return getTextColor();
	}

	// ---- hex strings for HTML

	public static String getAoHexColor() {
		// Taken straight from AppConstants; the getters below are aliases of it.
		return AppConstants.getSecondCornerHexColor();
	}

	public static String getBlueCellColor() {
		return getAoHexColor();
	}

	public static String getSecondaryColor() {
		return getAoHexColor();
	}

	public static String getSecondaryColorHex() {
		return getAoHexColor();
	}

	public static String getBackgroundColor() {
		return getAoHexColor();
	}
}
