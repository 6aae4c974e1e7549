/*
 * Turns the open matches of the list a DynamicCategoryBean stands for into open matches for the
 * whole double elimination category. The bean's type picks the stage: pool lists (1), pool-winner
 * matches (2), double elimination part (7) or finished (4). Every earlier stage counts as fully
 * played. The done count is taken from the total, and both values are written back to the bean.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.mode.matches.EliminationMatches;

public class DTMCatOpenMatchesDelayCalculatorDoubleElimination {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime, CompetitionSettings catevent) {
		int doneFights = 0;
		// Integer division, so 10 entries in 3 pools gives 3; zero pools throws
		// ArithmeticException.
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		
		int fightsPerPool = EliminationMatches.bracketMatches(entriesPerPool, 1);
		if (ttBean.getPools() == 1) {
			fightsPerPool--;
		}
		
		int poolwinnerFights = EliminationMatches.poolMatches(ttBean.getPools());
		int doubleeliminatonfights = EliminationMatches.bracketMatches(ttBean.getEntries(), 7, catevent);
		int totalFights = EliminationMatches.totalMatches(ttBean.getEntries(), 0, catevent);
		
		switch (dynBean.getType()) {
		case 1:
			// With 4 pools of 7 matches, pool 3 with 2 left gives 2*7 + 5 = 19 done.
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
			doneFights = (ttBean.getPools() * fightsPerPool) + poolwinnerFights + (doubleeliminatonfights - dynBean.getMatchesLeft());	
			break;	
		}

		int totalFightsLeft = totalFights - doneFights;
		// Only a negative done count, such as more matches left than the stage holds, can trigger
		// this cap.
		if (totalFightsLeft > totalFights) {
			totalFightsLeft = totalFights;
		}
		dynBean.setMatchesLeft(totalFightsLeft);
		dynBean.setTotalMatches(totalFights);
	}
}
