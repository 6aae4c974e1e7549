/*
 * Computes the whole-category open-match count for elimination with repechage, using
 * FightCalculator for the pool, pool-winner, repechage and total counts. The bean's type selects
 * the stage: pool lists (1), pool-winner matches (2), repechage (3) or finished (4). Earlier
 * stages count as done, and the bean's matchesLeft and totalMatches are replaced. Repechage is
 * handled either as one list or as two lists, each with its own open count.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.elimination.FightCalculator;

public class DTMCatOpenMatchesDelayCalculatorElemination {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime, CompetitionSettings catevent) {
		int doneFights = 0;
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		
		int fightsPerPool = FightCalculator.calcMainFights(entriesPerPool, 1);
		if (ttBean.getPools() == 1) {
			fightsPerPool--;
		}
		
		int poolwinnerFights = FightCalculator.calcByes(ttBean.getPools());
		// Repechage matches are counted from the full entry count, not per pool.
		int repFights = FightCalculator.calcLosersBracketFights(ttBean.getEntries());
		int totalFights = FightCalculator.calcTotalFights(ttBean.getEntries(), 0, catevent);
		
		// Both lines write the intermediate counts to standard output, not to the application
		// logger.
		System.out.println("pools: " + ttBean.getPools() + " dynbean pool: " + dynBean.getPool() + " total: " + totalFights + " perpool: " + fightsPerPool + " poolwinner: " + poolwinnerFights + " rep: " + repFights);

		System.out.println("pools: " + dynBean.getPoolVon() + " dynbean pool: " + dynBean.getPool() + " total: " + totalFights + " perpool: " + fightsPerPool + " poolwinner: " + poolwinnerFights + " rep: " + repFights);
		
		switch (dynBean.getType()) {
		case 1:
				doneFights = ((dynBean.getPool() - 1) * fightsPerPool) + (fightsPerPool - dynBean.getMatchesLeft());	
			break;
		case 2:
			int poolwinfightsopen = dynBean.getMatchesLeft();
			if (poolwinfightsopen > poolwinnerFights) {
				poolwinfightsopen = poolwinnerFights;
			}
			doneFights = (ttBean.getPools() * fightsPerPool) + (poolwinnerFights - poolwinfightsopen);	
			break;	
		case 3:
			if (dynBean.getRepechageOnOneList() == 1) {
				doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + (repFights - dynBean.getMatchesLeft());	
			} else {
				// repechage split into two lists: the first list covers half of the repechage fights
				if (dynBean.getPool() == 1) {
					// First of two lists: with 8 repechage matches and 3 left, 8/2 - 3 = 1
					// repechage match counts as done. An odd count rounds the half down.
					doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + (repFights /2 - dynBean.getMatchesLeft());	
				} else if (dynBean.getPool() == 2) {
					// Second list: the first half counts as done, so with 8 matches and 3 left, 5
					// are done. A pool other than 1 or 2 leaves the done count at 0.
					doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + (repFights - dynBean.getMatchesLeft());	
				}
			}
			break;	
		case 4:
			doneFights = totalFights;
			break;
		}
		int totalFightsLeft = totalFights - doneFights;
		if (totalFightsLeft > totalFights) {
			totalFightsLeft = totalFights;
		}
		dynBean.setMatchesLeft(totalFightsLeft);
		dynBean.setTotalMatches(totalFights);
	}



}
