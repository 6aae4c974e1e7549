package org.belrerio.set.mode.doubleelimination.draw.generator;

import org.belrerio.set.mode.doubleelimination.draw.action.DoubleEliminationGenerator;
import org.belrerio.set.model2.CategoryInfo;

/**
 * The double elimination generated from the semi finals on (see DoubleEliminationGenerator).
 */
public class DoubleEliminationFromSemiFinals extends DoubleEliminationGenerator {

	/**
	 * firstRoundMatches is passed through unchanged; the caller supplies 2 for the semi finals.
	 */
	public DoubleEliminationFromSemiFinals(CategoryInfo cat, int firstRoundMatches) {
		super(cat, firstRoundMatches);
	}
}
