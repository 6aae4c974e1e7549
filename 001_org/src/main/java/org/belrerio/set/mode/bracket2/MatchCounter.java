/*
 * Returns the number of matches a draw needs, chosen by the numeric draw mode. Modes 0, 1, 3, 4,
 * 6, 7 and 8 each delegate to their own counter. Mode 5 returns the entry count as it stands, so
 * 12 entries give 12. Mode 2 first splits the entries into consolation pool sizes and then counts
 * the matches of those pools. Any other mode returns 0.
 */
package org.belrerio.set.mode.bracket2;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.elimination.auslosung.helper.PoolDraw;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.utils.NumberUtils;

public class MatchCounter
{


    /**
     * The mode checks are separate ifs, but drawmode holds one value, so at most one assigns.
     * poolscount is read only by mode 2, and catev only by modes 0, 2 and 4.
     */
    public static int countMatches(int drawmode, int entriescount, int poolscount, CompetitionSettings catev)
    {
        int matchescount = 0;

        // Knockout
        if (drawmode == 0)
            matchescount = FightCalculator.calcTotalFights(entriescount, 0 /* priority */, catev);

        if (drawmode == 3)
            matchescount = org.belrerio.set.mode.knockout.FightCounter.countTotalFights(entriescount, 0);

        if (drawmode == 6)
            matchescount = org.belrerio.set.mode.consolation2.ConsolationFightCounter.countTotalFights(entriescount, 0);

        // Round Robin
        if (drawmode == 1)
            matchescount = org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing.countMatches(entriescount);

        // Consolation Round
        if (drawmode == 2)
        {
            HashMap<Integer, Integer> entries = new HashMap<>();
            int ganzteiler = org.belrerio.set.mode.consolation.MatchCounter.calculatePoolSize(poolscount, drawmode, entriescount);
            // A ganzteiler of 0 or below leaves the count at 0.
            if (ganzteiler > 0)
            {
                // With zero pools or a power-of-two pool count, sizes are filled from ganzteiler.
                // Any other count lists the pool numbers explicitly, so 3 pools give [1, 2, 3],
                // and fills the sizes per listed pool.
                if (poolscount == 0 || NumberUtils.isPowerOfTwo(poolscount))
                {
                    entries = PoolDraw.fillPoolSizes(entries, ganzteiler, entriescount);
                    matchescount = org.belrerio.set.mode.consolation.MatchCounter.countMatches(entries, catev);
                }
                else
                {
                    ArrayList<Integer> pools = new ArrayList<>();
                    for (int i = 0; i < (poolscount); i++)
                    {
                        pools.add(i + 1); // pool numbers 1,2,3,...
                    }
                    entries = PoolDraw.fillPoolSizesForPools(entries, pools, entriescount, 0 /*priority*/);
                    matchescount = org.belrerio.set.mode.consolation.MatchCounter.countMatches(entries, catev);
                }
            }
        }

        // Elimination matches
        if (drawmode == 4)
            matchescount = org.belrerio.set.mode.matches.EliminationMatches.totalMatches(entriescount, 0 /*priority*/, catev);

        // Fast Elimination matches
        if (drawmode == 5)
            matchescount = entriescount;

        // Vier Platzierungsfaelle
        if (drawmode == 7)
            matchescount = org.belrerio.set.mode.matches.FourPlaceMatches.totalMatches(entriescount, 0 /*priority*/);

        // drei Platzierungsfaelle
        if (drawmode == 8)
            matchescount = org.belrerio.set.mode.matches.ThreePlaceMatches.totalMatches(entriescount, 0 /*priority*/);

        return matchescount;
    }

}
