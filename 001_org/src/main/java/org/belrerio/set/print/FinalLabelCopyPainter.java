/*
 * Draws the translated "draw.final" label in bold 14-point black text at a spot chosen by the
 * table type: (510, 175) for type 0, (660, 188) for type 1, and nothing for any other value.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.set.i18n2.Translator;

/**
 * Prints the "Final" label text on the draw table.
 */
public class FinalLabelCopyPainter {

    public static void drawFinalLabelCopy(java.awt.Graphics g, String fonttype, int tabletype) {

        Font schrift6 = new Font(fonttype, 1, 14);
        g.setFont(schrift6);
        g.setColor(Color.black);
        
        if (tabletype == 0) {
			g.drawString(Translator.translate("draw.final"), 510, 175);
				}

			if (tabletype == 1) {
			g.drawString(Translator.translate("draw.final"), 660, 188);
			}        
        
        g.setColor(Color.black);
    }
    
}
