/*
 * Computes the whole-category open-match count for elimination with semifinal repechage, using
 * ConsolationFightCounter. The bean's type selects the stage: pool lists (1), pool-winner matches
 * (2), repechage (3) or finished (4). Earlier stages count as done, and the remainder of the total
 * is written to matchesLeft together with totalMatches.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.consolation2.ConsolationFightCounter;

public class DTMCatOpenMatchesDelayCalculatorEleminationSemifinalRepechage {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime) {
		int doneFights = 0;
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		int fightsPerPool = ConsolationFightCounter.countFights(entriesPerPool, 1);
		if (ttBean.getPools() == 1) {
			fightsPerPool--;
		}
		
		int poolwinnerFights = ConsolationFightCounter.countSecondRoundFights(ttBean.getPools());
		// The repechage count comes from the fixed argument 2, not from the entry count.
		int repFights = ConsolationFightCounter.countRepechageFights(2);
		int totalFights = ConsolationFightCounter.countTotalFights(ttBean.getEntries(), 0);
		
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
			// Before repechage, the pool lists plus the pool-winner count taken twice are counted
			// as done. With 2 pools of 7, 3 pool-winner and 2 repechage matches with 1 left: 14 +
			// 3 + 3 + 1 = 21.
			doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + poolwinnerFights + (repFights - dynBean.getMatchesLeft());	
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
