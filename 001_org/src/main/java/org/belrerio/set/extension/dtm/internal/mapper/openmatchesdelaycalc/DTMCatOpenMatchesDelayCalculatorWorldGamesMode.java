/*
 * Estimates how many matches of a category are still open, and how many there are in total, and
 * writes both back into the dynamic category bean. It first builds a map of pool sizes from the
 * timetable's entry and pool counts. From that map it derives the counts of pool, pool-winner and
 * repechage matches, and each draw mode can override these counts. It then works out the matches
 * already done from the stage given by the bean's type.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.consolation.MatchCounter;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.utils.NumberUtils;

public class DTMCatOpenMatchesDelayCalculatorWorldGamesMode {

    public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime, CompetitionSettings catevent) {
        int fightsPool = 0;
        int repFights = 0;
        int totalFights = 0;
        int doneFights = 0;
        int totalFightsLeft = 0;
        int poolwinnerFights = 0;

        HashMap<Integer, Integer> entries = new HashMap<Integer, Integer>();

        // When the pool count is not a power of two, the pools are numbered 1..n and filled one by
        // one; otherwise every pool gets one uniform size.
        if (!NumberUtils.isPowerOfTwo(ttBean.getPools())) {

            ArrayList<Integer> pools = new ArrayList<Integer>();
            for (int i = 0; i < ttBean.getPools(); i++) {
                pools.add(i + 1);
            }

            entries = PoolDraw.fillPoolSizesForPools(entries, pools, ttBean.getEntries(), 0);
        } else {

            double teilerdraw = (double) ttBean.getEntries() / (double) ttBean.getPools();
            int ganzteilerdraw = (int) teilerdraw;

            // This is true for odd or fractional quotients. For example, 10 entries over 4 pools
            // gives 2.5, which becomes 2 and is raised to 3. 8 over 4 gives 2.0 and stays 2. 12
            // over 4 gives 3.0, which is odd and becomes 4.
            if (teilerdraw % 2 != 0) {
                ganzteilerdraw++;
            }

            entries = PoolDraw.fillPoolSizes(entries, ganzteilerdraw, ttBean.getEntries());
        }

        fightsPool = MatchCounter.countFightsUpTo(entries.size(), entries);

        poolwinnerFights = FightCalculator.calcByes(ttBean.getPools() * 2);

        if (ttBean.getPools() > 1) {
            repFights = MatchCounter.roundRobinMatches(2);
        }

        // Later checks override earlier ones: mode 2 computes byes from the pool count alone and
        // drops repechage, and modes 3 and 4 drop both stages.
        if (catevent.getDrawMode() == 2) {
            poolwinnerFights = FightCalculator.calcByes(ttBean.getPools());
            repFights = 0;
        }

        if (catevent.getDrawMode() == 3 || catevent.getDrawMode() == 4) {
            poolwinnerFights = 0;
            repFights = 0;
        }

        // Modes 29 and 49 use fixed counts. More than two pools gives 7 pool-winner matches (11
        // for mode 49) and 2 repechage matches, two pools give 3, and one pool gives 1. Zero pools
        // keep the earlier values.
        if (catevent.getDrawMode() == 29 || catevent.getDrawMode() == 49) {
            if (ttBean.getPools() > 2) {
                poolwinnerFights = 7;
                repFights = 2;

                if (catevent.getDrawMode() == 49) {
                    poolwinnerFights = 11;
                }
            } else {
                if (ttBean.getPools() == 2) {
                    poolwinnerFights = 3;
                    repFights = 0;
                }

                if (ttBean.getPools() == 1) {
                    poolwinnerFights = 1;
                    repFights = 0;
                }
            }
        }

        totalFights = MatchCounter.countMatches(entries, catevent);

        System.out.println("pools: " + ttBean.getPools() + " dynbean pool: " + dynBean.getPool() + " total: " + totalFights + " pools: " + fightsPool + " poolwinner: " + poolwinnerFights + " rep: " + repFights);
        System.out.println("pools: " + dynBean.getPoolVon() + " dynbean pool: " + dynBean.getPool() + " total: " + totalFights + " pools: " + fightsPool + " poolwinner: " + poolwinnerFights + " rep: " + repFights);

        // Type 1 counts all matches of earlier pools plus the finished ones in the current pool.
        // Types 2 and 3 add the finished later stages to the full pool count, and type 4 means
        // everything is done. Any other type leaves doneFights at 0, so all matches count as open.
        switch (dynBean.getType()) {
            case 1:
                doneFights = MatchCounter.countFightsUpTo(dynBean.getPool() - 1, entries) + (MatchCounter.countPoolFights(dynBean.getPool(), entries) - dynBean.getMatchesLeft());
                break;
            case 2:
                //Poolwinner
                int poolwinfightsopen = dynBean.getMatchesLeft();
                // The bean's open count may cover more than this stage, so it is capped to keep
                // the done count from going negative.
                if (poolwinfightsopen > poolwinnerFights) {
                    poolwinfightsopen = poolwinnerFights;
                }
                doneFights = fightsPool + (poolwinnerFights - poolwinfightsopen);
                break;
            case 3:
                doneFights = fightsPool + poolwinnerFights + (repFights - dynBean.getMatchesLeft());
                break;
            case 4:
                doneFights = totalFights;
                break;
        }

        totalFightsLeft = totalFights - doneFights;
        // This only triggers when doneFights is negative, for example when matchesLeft exceeds
        // repFights in type 3.
        if (totalFightsLeft > totalFights) {
            totalFightsLeft = totalFights;
        }

        dynBean.setMatchesLeft(totalFightsLeft);
        dynBean.setTotalMatches(totalFights);
    }
}
