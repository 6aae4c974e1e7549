/*
 * Draws the translated "draw.final" label in bold 14-point black type at a side position that
 * depends on the table type, and leaves the colour black.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.set.i18n2.Translator;

/**
 * Paints the "Final" label at an alternative position of the draw table.
 */
public class FinalLabelSidePainter {

    public static void drawFinalLabelSide(java.awt.Graphics g, String fonttype, int tabletype) {


        Font schrift6 = new Font(fonttype, 1, 14);
        g.setFont(schrift6);
        g.setColor(Color.black);
        
        // Type 0 puts the label at (330, 175) and type 1 lower and further left at (180, 330);
        // other types draw no text.
        if (tabletype == 0) {
			g.drawString(Translator.translate("draw.final"), 330, 175);
				}

			if (tabletype == 1) {
			g.drawString(Translator.translate("draw.final"), 180, 330);
			}        
        
        g.setColor(Color.black);

    }
}
