package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.set.i18n2.Translator;

/**
 * Draws the "Original" stamp at the bottom of printed draw sheets.
 */
public class OriginalMarkBottomPainter {

	public static void drawOriginalMarkBottom(java.awt.Graphics g, String fonttype) {

		Font schrift8 = new Font(fonttype, 2, 18);
		g.setFont(schrift8);
		g.setColor(Color.GRAY);
		// Same text as the top mark, placed at x 850, y 685, to the right of the referee row.
		g.drawString(Translator.translate("setting.markdraws.original"), 850, 685);
		g.setColor(Color.black);


	}
}
