package org.belrerio.set.mode.doubleelimination.auslosung.output;

import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.doubleelimination.BracketBuilder;
import org.belrerio.set.mode.doubleelimination.draw.init.DrawInitializer;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Double elimination of a category (draw option dialog, mode 41): the losers' bracket is filled
 * from the saved elimination draw record and the sheets of all pools are opened.
 */
public class DoubleEliminationDraw {

	public static void runDoubleElimination(CategoryInfo cat, String option) {
		int vernr = EventData.getInstance().getNumber();
		// Works only on a category whose elimination draw record is saved; otherwise an error
		// dialog is shown and nothing changes.
		if (!ResultQueries2.isCategorySaved(cat, vernr)) {
			new MessageDialog(Translator.translate("general.error") + "! " + cat.getCategoryName() + " "
					+ Translator.translate("poolwinner.error.1"));
			return;
		}
		// Stored field positions are loaded and initialised before the sheets of all pools are
		// opened.
		DrawInitializer.initialize(cat, DoubleEliminationDao.loadFieldPositions(cat, vernr));
		BracketBuilder.showBracket(cat.getCategoryName(), option, false);
	}
}
