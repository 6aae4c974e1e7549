/*
 * Computes a whole-category open-match count for the double elimination mode counted by
 * ThreePlaceMatches, starting from the open matches of the list on the bean. The bean's type
 * selects the stage: pool lists (1), pool-winner matches (2), final part (7) or finished (4).
 * Every earlier stage is taken as done, and the remainder of the total replaces matchesLeft
 * alongside the new totalMatches.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.matches.ThreePlaceMatches;

public class DTMCatOpenMatchesDelayCalculatorDoubleEliminationWithoutFinalists3rdplacematch {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime) {
		int doneFights = 0;
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		int fightsPerPool = ThreePlaceMatches.bracketMatches(entriesPerPool, 1);
		if (ttBean.getPools() == 1) {
			fightsPerPool--;
		}
		
		int poolwinnerFights = ThreePlaceMatches.poolMatches(ttBean.getPools());
		int doubleeliminatonfights = ThreePlaceMatches.threePlaceMatches(ttBean.getEntries(), 7);
		int totalFights = ThreePlaceMatches.totalMatches(ttBean.getEntries(), 0);
		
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
		case 4:
			doneFights = totalFights;
			break;
		case 7:
			// With 2 pools of 3, 1 pool-winner match, 6 final-part matches and 2 left: 6 + 1 + 4 =
			// 11 done.
			doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + (doubleeliminatonfights - dynBean.getMatchesLeft());	
			break;	
		}

		// A type outside the switch keeps the done count at 0, so the whole total stays open.
		int totalFightsLeft = totalFights - doneFights;
		if (totalFightsLeft > totalFights) {
			totalFightsLeft = totalFights;
		}
		dynBean.setMatchesLeft(totalFightsLeft);
		dynBean.setTotalMatches(totalFights);
	}
}
