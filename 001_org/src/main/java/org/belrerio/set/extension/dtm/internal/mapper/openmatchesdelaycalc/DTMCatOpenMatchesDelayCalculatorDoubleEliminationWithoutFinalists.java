/*
 * Computes a whole-category open-match count for the double elimination mode counted by
 * FourPlaceMatches, starting from the open matches of the list on the bean. Type 1 pool lists,
 * type 2 pool-winner matches and type 7 final part count all earlier stages as done. Type 4 counts
 * everything as done. matchesLeft and totalMatches are overwritten.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.matches.FourPlaceMatches;

public class DTMCatOpenMatchesDelayCalculatorDoubleEliminationWithoutFinalists {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime) {
		int doneFights = 0;
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		int fightsPerPool = FourPlaceMatches.bracketMatches(entriesPerPool, 1);
		if (ttBean.getPools() == 1) {
			fightsPerPool--;
		}
		
		int poolwinnerFights = FourPlaceMatches.poolMatches(ttBean.getPools());
		int doubleeliminatonfights = FourPlaceMatches.fourPlaceMatches(ttBean.getEntries(), 7);
		int totalFights = FourPlaceMatches.totalMatches(ttBean.getEntries(), 0);
		
		switch (dynBean.getType()) {
		case 1:
			doneFights = ((dynBean.getPool() - 1) * fightsPerPool) + (fightsPerPool - dynBean.getMatchesLeft());	
			break;
		case 2:
			int poolwinfightsopen = dynBean.getMatchesLeft();
			// Caps open pool-winner matches at the stage size, so the done count never drops below
			// the pool stage. With 4 pools of 7, 3 pool-winner matches and 5 left, done is 28 + 0
			// = 28.
			if (poolwinfightsopen > poolwinnerFights) {
				poolwinfightsopen = poolwinnerFights;
			}
			doneFights = (ttBean.getPools() * fightsPerPool) + (poolwinnerFights - poolwinfightsopen);	
			break;	
		case 4:
			doneFights = totalFights;
			break;
		case 7:
			doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + (doubleeliminatonfights - dynBean.getMatchesLeft());	
			break;	
		}

		// A type outside the switch keeps the done count at 0, so the full total stays open.
		int totalFightsLeft = totalFights - doneFights;
		if (totalFightsLeft > totalFights) {
			totalFightsLeft = totalFights;
		}
		dynBean.setMatchesLeft(totalFightsLeft);
		dynBean.setTotalMatches(totalFights);
	}
}
