/*
 * Draws competitor numbers for brackets larger than 16 at slots from the seed matrix for the pool
 * and seed mode. x comes from baseRowHeights and y from coordinateSteps, both indexed by the
 * entrant's slot. Slots in the first 32 are drawn 6 units higher than later ones.
 */
package org.belrerio.set.print;

import java.awt.Color;

import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Prints the seeded competitor names onto the draw grid.
 */
public class SeededNamesPainter {

    public static void drawSeededNames(java.awt.Graphics g, String[] Vorname, String[] NachName, int anzahl, CategoryInfo cat, int pool, int seedmode) {

        g.setColor(Color.black);
        if (anzahl > 16) {
            for (int i = 0; i < anzahl; i++) {

                // The test holds for slot indices 0 to 31: slot 31 gives 32 < 33 and uses y = step
                // + 22, while slot 32 uses step + 28.
                if (BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i] + 1 < 33) {
                    g.drawString((CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[i] + " " + NachName[i]), true))),
                    BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 10,
					BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 8+14);

                } else {
                    g.drawString((CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[i] + " " + NachName[i]), true))),
                     BracketSeeding.baseRowHeights[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 10,
                     BracketSeeding.coordinateSteps[BracketSeeding.buildSeedMatrix(pool, seedmode)[Vorname.length - 1][i]] + 8+20);
                }
            }
        }
    }
}
