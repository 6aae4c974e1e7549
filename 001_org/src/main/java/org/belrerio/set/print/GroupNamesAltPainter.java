/*
 * Writes each pool entrant's looked-up competitor number onto the draw sheet, using coordinates
 * taken from static slot tables. The category's settings are loaded first and decide the layout.
 * With three or four entrants and a round-robin setting of 1 or 2, a pairing sequence from
 * RoundRobinPairing decides which entrant fills each round-robin slot. Otherwise each entrant goes
 * to the slot given by the category's seed matrix, with x read from slotOffsetsB. Fewer than two
 * entrants draw nothing.
 */
package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.BracketSeeding;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;

/**
 * Prints the pool entries onto the draw grid using the alternative column offsets.
 */
public class GroupNamesAltPainter {

    public static void drawGroupNamesAlt(java.awt.Graphics g, String[] Vorname, String[] NachName, int anzahl, CategoryInfo cat, int pool, int seedmode) {

        CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());


        g.setColor(Color.black);

        // The wider stroke needs a Graphics2D; if the cast fails, the exception is swallowed and
        // the text is still drawn.
        try {
            ((Graphics2D) g).setStroke(new BasicStroke((float) 2));
        } catch (Exception e) {
        }


        if (anzahl > 1) {

			if ((anzahl == 3 || anzahl == 4) && (catevent.getRoundRobin() ==1 || catevent.getRoundRobin()==2)){

				int[] comroundrobin =null;
				
				if (anzahl == 3){
				// Three entrants still build pairs for four, with the same flag
				// RoundRobinNamesPainter sets for an odd count; the Italian-mode setting is passed
				// as a boolean.
				comroundrobin = RoundRobinPairing.buildPairs(4, true, AppSettings.getSetItalienMode().equals("true"));
				}
				
				if (anzahl == 4){
				comroundrobin = RoundRobinPairing.buildPairs(4, false, AppSettings.getSetItalienMode().equals("true"));
    			}

             // Entry i names the entrant for slot roundRobinOrder[Vorname.length - 1][i], so the
             // row depends on the array length, not anzahl; the text sits 10 right of and 28 below
             // the slot position.
             for (int i = 0; i < comroundrobin.length; i++) {
            		  g.drawString( (CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[comroundrobin[i]] + " " + NachName[comroundrobin[i]]), true))),
        		      BracketSeeding.slotOffsetsA[RoundPointTable.roundRobinOrder[Vorname.length - 1][i]] + 10,
					  BracketSeeding.rowYPositions[RoundPointTable.roundRobinOrder[Vorname.length - 1][i]] + 8+20);
				  }
			
			}         

			else {
            // Each entrant i goes to the slot in the seed matrix at row Vorname.length - 1, column
            // i; the matrix is built again for each of the x and y lookups.
            for (int i = 0; i < anzahl; i++) {
                g.drawString((CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[i] + " " + NachName[i]), true))),
                BracketSeeding.slotOffsetsB[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 10,
                        BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 8+20);

            }
            }

        }

    }
}
