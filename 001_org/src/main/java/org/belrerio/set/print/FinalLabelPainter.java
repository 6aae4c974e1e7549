/*
 * Draws the translated "draw.final" label in bold 14-point black type at one of two fixed table
 * positions, and leaves the drawing colour black afterwards.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.set.i18n2.Translator;

/**
 * Paints the final-placement label (e.g. "Final") on the draw table.
 */
public class FinalLabelPainter {

    public static void drawFinalLabel(java.awt.Graphics g, String fonttype, int tabletype) {


        Font schrift6 = new Font(fonttype, 1, 14);
        g.setFont(schrift6);
        g.setColor(Color.black);
        
        // Table type 0 puts the label at (510, 175) and type 1 at (660, 188); any other type draws
        // no text.
        if (tabletype == 0) {
			g.drawString(Translator.translate("draw.final"), 510, 175);
				}

			if (tabletype == 1) {
			g.drawString(Translator.translate("draw.final"), 660, 188);
			}        
        
        g.setColor(Color.black);

    }
}
