package org.belrerio.set.mode.doubleelimination.draw.action;

import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.doubleelimination.draw.init.DrawInitializer;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;

/**
 * Generates the double elimination of a category from its elimination draw, counting the winners'
 * bracket from the round with the given number of matches (2 = from the semi finals), and opens
 * the double elimination sheets.
 */
public class DoubleEliminationGenerator {

	/**
	 * The field positions loaded for the event count as already taken slots, but only when the
	 * category has a single pool.
	 */
	public DoubleEliminationGenerator(CategoryInfo cat, int firstRoundMatches) {
		DrawInitializer.initialize(cat,
				DoubleEliminationDao.loadFieldPositions(cat, EventData.getInstance().getNumber()), firstRoundMatches);
		// Opened after the fill, so the sheets already show the dropped losers.
		BracketBuilder.showBracket(cat.getCategoryName(), DrawOptionFormatter.currentDrawOption(), false);
	}
}
