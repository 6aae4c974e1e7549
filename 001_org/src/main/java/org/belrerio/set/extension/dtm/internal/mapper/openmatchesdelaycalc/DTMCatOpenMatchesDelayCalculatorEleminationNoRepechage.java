/*
 * Computes the whole-category open-match count for elimination without repechage, using
 * FightCounter. Type 1 pool lists count earlier pools as done, type 2 pool-winner matches count
 * every pool as done, and type 4 counts everything. Other types leave the full total open, and the
 * result replaces matchesLeft and totalMatches.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.knockout.FightCounter;

public class DTMCatOpenMatchesDelayCalculatorEleminationNoRepechage {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime) {
		int doneFights = 0;
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		int fightsPerPool = FightCounter.countFights(entriesPerPool, 1);
		if (ttBean.getPools() == 1) {
			fightsPerPool--;
		}
		
		int poolwinnerFights = FightCounter.countSecondRoundFights(ttBean.getPools());
		int totalFights = FightCounter.countTotalFights(ttBean.getEntries(), 0);
		
		switch (dynBean.getType()) {
		case 1:
			// With 2 pools of 15 matches, pool 2 with 4 left gives 15 + 11 = 26 done.
			doneFights = ((dynBean.getPool() - 1) * fightsPerPool) + (fightsPerPool - dynBean.getMatchesLeft());	
			break;
		case 2:
			int poolwinfightsopen = dynBean.getMatchesLeft();
			if (poolwinfightsopen > poolwinnerFights) {
				poolwinfightsopen = poolwinnerFights;
			}
			doneFights = (ttBean.getPools() * fightsPerPool) + (poolwinnerFights - poolwinfightsopen);	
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
