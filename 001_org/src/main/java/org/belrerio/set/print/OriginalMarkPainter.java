/*
 * Draws the translated "setting.markdraws.original" stamp in italic 18-point grey at (800, 315),
 * then resets the colour to black.
 */
package org.belrerio.set.print;

import java.awt.Color;
import java.awt.Font;

import org.belrerio.set.i18n2.Translator;

/**
 * Paints the "Original" mark label on the draw sheet.
 */
public class OriginalMarkPainter {

    public static void drawOriginalMark(java.awt.Graphics g, String fonttype) {

        Font schrift7 = new Font(fonttype, 2, 18);
        g.setFont(schrift7);
        g.setColor(Color.GRAY);
        g.drawString(Translator.translate("setting.markdraws.original"), 800, 315);
        g.setColor(Color.black);

    }
}
