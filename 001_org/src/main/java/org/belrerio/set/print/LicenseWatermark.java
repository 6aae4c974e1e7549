/*
 * Draws a 90pt license-holder string across the sheet when no license is present. It also draws
 * the competitor count in brackets near the top right when that setting is "true" and the count is
 * positive. Both branches leave the colour black.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.license.LicenseUtils;

public class LicenseWatermark {

	
	public static void drawWatermark(Graphics g, String font, int compsCount){
		if (!LicenseUtils.hasLicense()) {
			Font licFont = new Font(font, Font.BOLD, 90);
			g.setColor(Color.DARK_GRAY);
			g.setFont(licFont);
			g.drawString(LicenseUtils.getLicenseHolder(), 30, 330);
			g.setColor(Color.black);
		}
		
		if (AppSettings.getSetDrawRecordShowNumberOfDrawCompetitors().equals("true")
				&& compsCount > 0) {
			g.setColor(Color.black);
			Font licFont = new Font(font, Font.BOLD, 16);
			g.setFont(licFont);
			g.drawString("[" + compsCount + "]", 800, 37);
			g.setColor(Color.black);
		}
	}
}
