/*
 * Paints competitor names onto a draw sheet in two passes, one for each slot map, where each map
 * key is a slot index into the fixed coordinate arrays of Positions. Names in trost1 are placed at
 * positionsA/positionsB, and those in trost2 at positionsC/positionsD. A name whose abbreviated
 * form is in delcomp gets a strike-through, and one in delcompAdmin gets an X; the two checks are
 * independent. The stroke is widened to 2 for these marks and set back to 1 at the end.
 */
package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.config.Positions;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;

public class NamePainter {

    /**
     * Every key in either map must index the Positions arrays used for that map, or the array
     * access throws and painting stops partway through.
     */
    public static void paintNames(Graphics graphics, HashMap<Integer, String> trost1, HashMap<Integer, String> trost2
            , String fonttype , ArrayList<String> delcomp
            , CategoryInfo cat
            , ArrayList<String> delcompAdmin
            ) {

        // A font-size setting that does not parse as an integer falls back to 11, so a blank or
        // malformed value still paints.
        int fontsize = 11;
        try {
            fontsize = Integer.parseInt(AppSettings.getDrawTableFontSize());
        } catch (NumberFormatException e) {
            fontsize = 11;
        }
        Font font3 = new Font(fonttype, Font.BOLD, fontsize);


        graphics.setFont(font3);
        graphics.setColor(Color.black);
        // The cast sits inside a try so that a Graphics which is not a Graphics2D still gets
        // painted, only with its current stroke.
        try {
            ((Graphics2D) graphics).setStroke(new BasicStroke(2.0f));
        } catch (Exception e) {
        }


        Iterator it = trost1.keySet().iterator();
        while (it.hasNext()) {
            int key = (Integer) it.next();

            graphics.drawString(trost1.get(key), Positions.positionsA[key] + 5, Positions.positionsB[key] + 12);
            // Matching uses the abbreviated name from DisplayNameUtil, so delcomp must hold names
            // in that form rather than the raw map strings.
            if (delcomp.contains(
                    DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true))) {
                // The strike runs at y + 8, halfway down the 16-pixel band that the X marks span.
                graphics.drawLine(Positions.positionsA[key], Positions.positionsB[key] + 8, Positions.positionsC[key] + 100, Positions.positionsB[key] + 8);
            }
            if (delcompAdmin.contains(
                    DisplayNameUtil.abbreviatedName(cat, trost1.get(key), true))) {
                // The diagonals cross that band in opposite directions; for y = 200, one runs from
                // 200 to 216 and the other from 216 to 200.
                graphics.drawLine(Positions.positionsA[key], Positions.positionsB[key], Positions.positionsC[key] + 100, Positions.positionsB[key] + 16);
                graphics.drawLine(Positions.positionsA[key], Positions.positionsB[key] + 16, Positions.positionsC[key] + 100, Positions.positionsB[key]);
            }

        }
        it = trost2.keySet().iterator();
        while (it.hasNext()) {
            int key = (Integer) it.next();
            graphics.drawString(trost2.get(key), Positions.positionsC[key] + 5, Positions.positionsD[key] + 12);
            if (delcomp.contains(
                    DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true))) {
                graphics.drawLine(Positions.positionsC[key], Positions.positionsD[key] + 8, Positions.positionsC[key] + 100, Positions.positionsD[key] + 8);
            }
            if (delcompAdmin.contains(
                    DisplayNameUtil.abbreviatedName(cat, trost2.get(key), true))) {
                graphics.drawLine(Positions.positionsC[key], Positions.positionsD[key], Positions.positionsC[key] + 100, Positions.positionsD[key] + 16);
                graphics.drawLine(Positions.positionsC[key], Positions.positionsD[key] + 16, Positions.positionsC[key] + 100, Positions.positionsD[key]);
            }
        }
        // Resetting to width 1 keeps the wide stroke from carrying into later drawing on the same
        // Graphics.
        try {
            ((Graphics2D) graphics).setStroke(new BasicStroke(1.0f));
        } catch (Exception e) {
        }
    }

}
