/*
 * Draws competitor numbers for large brackets at slots taken from the seed matrix for the pool and
 * seed mode. Each entrant's slot picks an x from columnOffsets and a y from coordinateSteps.
 * Entries whose column lies beyond x 800 are drawn 6 units higher than the rest.
 */
package org.belrerio.set.print;

import java.awt.Color;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Prints the seeded competitor names at their X-axis positions on the draw grid.
 */
public class SeededNamesByXPainter {

    public static void drawSeededNamesByX(java.awt.Graphics g, String[] Vorname, String[] NachName, int anzahl, CategoryInfo cat, int pool, int seedmode) {

        g.setColor(Color.black);
        // Only brackets of more than 16 entrants are drawn here; 16 or fewer leave the sheet
        // unchanged.
        if (anzahl > 16) {
            for (int i = 0; i < anzahl; i++) {

                // Example: a slot whose column offset is 820 gets its text at y = step + 22, while
                // one at 400 gets step + 28; x is always the offset plus 10.
                if (BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] > 800) {
                    g.drawString((CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[i] + " " + NachName[i]), true))),
                    BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 10,
					BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 8+14);

                } else {
                    g.drawString((CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[i] + " " + NachName[i]), true))),
                     BracketSeeding.columnOffsets[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 10,
                     BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 8+20);
                }
            }
        }
    }
}
