/*
 * Draws empty 190×15 boxes where results are written by hand, at fixed page positions. One method
 * draws a left column of six or eight rows at x=20 from y=390. The other draws eight rows at x=790
 * from y=450 to y=555. Neither method reads cat, and both leave a 9-point plain font set on g.
 */
package org.belrerio.set.print;

import java.awt.Font;
import java.awt.Graphics;

import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.W.settings.AppSettings;

public class LeftRowGrid {

	// Einzelrunde 1
	public static void drawLeftGrid(Graphics g, CategoryInfo cat, String fonttype) {
		Font fontergebnisse = new Font(fonttype, Font.PLAIN, 9);
		g.setFont(fontergebnisse);

		// allgemeine Felder
		// Linke Seite
		g.drawRect(20,390,190,15);
		g.drawRect(20,405,190,15);
		g.drawRect(20,420,190,15);
		g.drawRect(20,435,190,15);
		g.drawRect(20,450,190,15);
		g.drawRect(20,465,190,15);

		// The last two boxes, at y=480 and y=495, are left out when the no-repechage-5-and-6
		// setting is exactly "true", giving six rows instead of eight.
		if (! AppSettings.getSetSkdUnresultEliminationNoRepchage5And6().equals("true")) {
			g.drawRect(20,480,190,15);
			g.drawRect(20,495,190,15);
		}
	}

	// Zwischenrunde
	public static void drawRightGridLower(Graphics g, CategoryInfo cat, String fonttype) {
		Font fontergebnisse = new Font(fonttype, Font.PLAIN, 9);
		g.setFont(fontergebnisse);

		// Zwischenplätze
		g.drawRect(790,450,190,15);
		g.drawRect(790,465,190,15);
		g.drawRect(790,480,190,15);
		g.drawRect(790,495,190,15);
		g.drawRect(790,510,190,15);
		g.drawRect(790,525,190,15);
		g.drawRect(790,540,190,15);
		g.drawRect(790,555,190,15);
	}
}
