/*
 * Writes each pool entrant's looked-up competitor number onto the draw grid at fixed slot
 * coordinates. The category settings are loaded to choose between two placements. A three- or
 * four-entrant pool with round-robin setting 1 or 2 follows the index order returned by
 * RoundRobinPairing. Every other pool uses the category seed matrix for the pool and seed mode.
 * Both branches read x from slotOffsetsA, which sets them apart from GroupNamesAltPainter's seeded
 * branch. Nothing is drawn unless there are at least two entrants.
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
 * Prints the group/round-robin pool entries onto the draw grid.
 */
public class GroupNamesPainter {

    public static void drawGroupNames(java.awt.Graphics g, String[] Vorname, String[] NachName, int anzahl, CategoryInfo cat, int pool, int seedmode) {

        CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());


        g.setColor(Color.black);

        // Thickening the stroke requires a Graphics2D; a failed cast is ignored and drawing
        // continues.
        try {
            ((Graphics2D) g).setStroke(new BasicStroke((float) 2));
        } catch (Exception e) {
        }


        if (anzahl > 1) {

			if ((anzahl == 3 || anzahl == 4) && (catevent.getRoundRobin() ==1 || catevent.getRoundRobin()==2)){

				int[] comroundrobin =null;
				
				if (anzahl == 3){
				// A three-entrant pool asks for a four-slot pairing with the boolean flag set,
				// while four entrants clear it; the Italian-mode setting string must equal "true"
				// to enable that flag.
				comroundrobin = RoundRobinPairing.buildPairs(4, true, AppSettings.getSetItalienMode().equals("true"));
				}
				
				if (anzahl == 4){
				comroundrobin = RoundRobinPairing.buildPairs(4, false, AppSettings.getSetItalienMode().equals("true"));
    			}

             // comroundrobin[i] picks the entrant and roundRobinOrder[Vorname.length - 1][i] picks
             // the slot; x adds 10 to slotOffsetsA and y adds 28 to rowYPositions.
             for (int i = 0; i < comroundrobin.length; i++) {
            		  g.drawString( (CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[comroundrobin[i]] + " " + NachName[comroundrobin[i]]), true))),
        		      BracketSeeding.slotOffsetsA[RoundPointTable.roundRobinOrder[Vorname.length - 1][i]] + 10,
					  BracketSeeding.rowYPositions[RoundPointTable.roundRobinOrder[Vorname.length - 1][i]] + 8+20);
				  }
			
			}         

			else {
            // Entrant i is placed at seed-matrix slot [Vorname.length - 1][i]; the seed matrix is
            // built again for the x and y lookups.
            for (int i = 0; i < anzahl; i++) {
                g.drawString((CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[i] + " " + NachName[i]), true))),
                BracketSeeding.slotOffsetsA[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 10,
                        BracketSeeding.rowYPositions[BracketSeeding.buildSeedMatrixForCategory(pool, cat, seedmode)[Vorname.length - 1][i]] + 8+20);

            }
            }

        }

    }
}
