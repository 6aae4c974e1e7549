/*
 * Updates a category's open-match count on its DynamicCategoryBean according to its timetable
 * entry and draw mode. For timetable type 0 it loads the category settings and checks the
 * configured mode against the entry count, falling back to mode 0 if the check fails. It then
 * hands off to the matching per-mode calculator, which overwrites matchesLeft and totalMatches.
 * Timetable type 8 forces zero open matches, and any other or missing timetable entry only adjusts
 * a few dynamic types.
 */
package org.belrerio.set.extension.dtm.internal.mapper.openmatchesdelaycalc;

import java.sql.Timestamp;

import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.extension.dtm.beans.DynamicCategoryBean;
import org.belrerio.set.extension.dtm.beans.TimetableBean;
import org.belrerio.set.validation.draw.CompetitionValidator;

public class DTMCatOpenMatchesDelayCalculator {

	public static void getOpenMatchesDelayForMode(DynamicCategoryBean dynBean, TimetableBean ttBean, Timestamp currentTime) {
		if (ttBean != null && ttBean.getType() == 0) {
			MainFrame.getInstance().getLogger().info("Is parent -> get open matches for delay calculation...");
			CompetitionSettings catevent = CategoryDao2.loadCategory(dynBean.getKnr());

			
			int roundrobin = catevent.getRoundRobin();
			int entries = ttBean.getEntries();
			// A false result means the configured mode does not fit this entry count.
			boolean setdrawmode = CompetitionValidator.checkCompetitionCount("", roundrobin, entries, false, true);
			// fall back to elimination if the draw mode does not fit the entries
			if (!setdrawmode) {
				roundrobin = 0;
			}
			// Only codes 0 and 2 to 8 have a calculator; code 1 or any other value leaves dynBean
			// untouched.
			if (roundrobin == 0) {
				DTMCatOpenMatchesDelayCalculatorElemination.calcOpenMatchesDelay(dynBean, ttBean, currentTime, catevent);
			}
			if (roundrobin == 5) {
				DTMCatOpenMatchesDelayCalculatorPoints.calcOpenMatchesDelay(dynBean, ttBean, currentTime);
			}
			if (roundrobin == 3) {
				DTMCatOpenMatchesDelayCalculatorEleminationNoRepechage.calcOpenMatchesDelay(dynBean, ttBean, currentTime);
			}
			if (roundrobin == 2) {
				DTMCatOpenMatchesDelayCalculatorWorldGamesMode.calcOpenMatchesDelay(dynBean, ttBean, currentTime, catevent);
			}
			if (roundrobin == 4) {
				DTMCatOpenMatchesDelayCalculatorDoubleElimination.calcOpenMatchesDelay(dynBean, ttBean, currentTime, catevent);
			}
			if (roundrobin == 7) {
				DTMCatOpenMatchesDelayCalculatorDoubleEliminationWithoutFinalists.calcOpenMatchesDelay(dynBean, ttBean, currentTime);
			}
			if (roundrobin == 8) {
				DTMCatOpenMatchesDelayCalculatorDoubleEliminationWithoutFinalists3rdplacematch.calcOpenMatchesDelay(dynBean, ttBean, currentTime);
			}
			if (roundrobin == 6) {
				DTMCatOpenMatchesDelayCalculatorEleminationSemifinalRepechage.calcOpenMatchesDelay(dynBean, ttBean, currentTime);
			}

		} else if (ttBean != null && ttBean.getType() == 8) {
			dynBean.setMatchesLeft(0);
		} else {

			// Also reached when ttBean is null. Here no totals are computed; only matchesLeft may
			// be set to zero.
			if (dynBean.getType() == 2 && dynBean.getMatchesLeft() > 0) {
				dynBean.setMatchesLeft(0);
			}
			if (dynBean.getType() == 3 ) {
				CompetitionSettings catevent = CategoryDao2.loadCategory(dynBean.getKnr());

				int roundrobin = catevent.getRoundRobin();
				if (roundrobin == 0) {
					if (dynBean.getRepechageOnOneList() == 1) {
						// In mode 0 with repechage on one list, a type 3 entry in pool 1 with
						// exactly one match left is set to zero.
						if (dynBean.getPool() == 1 && dynBean.getMatchesLeft() == 1) {
							dynBean.setMatchesLeft(0);
						}
					}

				}

			}

		}



	}

}
