/*
 * Writes competitors' looked-up numbers into the round-robin slots of the pool grid. The entrant
 * count is rounded up to an even number, with a flag marking the added slot. That count and the
 * Italian-mode setting go to RoundRobinPairing. The returned index sequence says which entrant
 * fills each slot. Slot coordinates come from RoundPointTable's point tables.
 */
package org.belrerio.set.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.competitornumber.CompetitorNumberCache;
import org.belrerio.set.config.RoundPointTable;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.mode.elimination.auslosung.helper.DisplayNameUtil;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;
import org.belrerio.set.model2.CategoryInfo;

/**
 * Prints the round-robin pairing names onto the pool grid.
 */
public class RoundRobinNamesPainter {

    public static void drawRoundRobinNames(java.awt.Graphics g, String[] Vorname, String[] NachName, int anzahl, CategoryInfo cat) {

        CategoryDao2.loadCategory(cat.getCategoryNumber());

        g.setColor(Color.black);

        // The stroke change needs a Graphics2D; failure to cast is silently ignored and the names
        // are still drawn.
        try {
            ((Graphics2D) g).setStroke(new BasicStroke((float) 2));
        } catch (Exception e) {
        }


        if (anzahl > 1) {

            // Example: five entrants become six with the flag set, while four stay four with the
            // flag cleared.
            int anzahlrr = anzahl + 0;
            boolean wildard = false;

           // an odd number of competitors gets a wildcard slot
           if (anzahlrr%2 ==1){
            anzahlrr++;
            wildard = true;
            }

				int[] comroundrobin =null;

    		  // The pairing call receives the Italian-mode setting as true only when it equals the
    		  // string "true".
    		  comroundrobin = RoundRobinPairing.buildPairs(anzahlrr, wildard,AppSettings.getSetItalienMode().equals("true"));

             // Entry i gives the entrant for slot roundRobinSlots[Vorname.length - 1][i]; the text
             // sits 10 right of and 22 below that point.
             for (int i = 0; i < comroundrobin.length; i++) {
        
        		  g.drawString( (CompetitorNumberCache.lookupNumber(DisplayNameUtil.abbreviatedName(cat, (Vorname[comroundrobin[i]] + " " + NachName[comroundrobin[i]]), true))),
        		      RoundPointTable.pointX[RoundPointTable.roundRobinSlots[Vorname.length - 1][i]] + 10,
					  RoundPointTable.pointY[RoundPointTable.roundRobinSlots[Vorname.length - 1][i]] + 8+14);
				  }
            
        }
    }
}
