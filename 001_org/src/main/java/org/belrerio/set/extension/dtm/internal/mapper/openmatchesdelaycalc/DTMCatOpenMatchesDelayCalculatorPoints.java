/*
 * Computes the whole-category open-match count for points mode, where each pool list has as many
 * matches as entries and the category total equals the entry count. Type 6 pool lists count
 * earlier pools as done, and type 4 counts everything.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;

public class DTMCatOpenMatchesDelayCalculatorPoints {

	public static void calcOpenMatchesDelay(DynamicCategoryBean dynBean, TimetableBean ttBean,
			Timestamp currentTime) {
		int doneFights = 0;
		int entriesPerPool = ttBean.getEntries() / ttBean.getPools();
		int fightsPerPool = entriesPerPool;
		int totalFights = ttBean.getEntries();
		switch (dynBean.getType()) {
		case 4:
			doneFights = totalFights;
			break;
		case 6:
			// With 12 entries in 3 pools, pool 2 with 1 left gives 4 + 3 = 7 done and 5 open.
			doneFights = ((dynBean.getPool() - 1) * fightsPerPool) + (fightsPerPool - dynBean.getMatchesLeft());	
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
