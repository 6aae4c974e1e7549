package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageDraw;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageDraw2;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.utils.dialog.MessageDialog;

/**
 * Repechage computation (draw option dialog, repechage mode): for each category with a written
 * draw, the step window of the repechage draw is opened with the category's pools (double
 * repechage, draw modes 9 and 13, in its own window); its steps compute the two consolation
 * lists and open the repechage. Without categories, all categories with a written draw are taken.
 */
public class PlacementDraw {

	/**
	 * option goes unchanged to each step window. One window is opened per category found.
	 */
	public PlacementDraw(String option, String[] categories) {
		ArrayList<String> names = new ArrayList<String>();
		if (categories == null || categories.length == 0) {
			// The TreeSet sorts the names and drops duplicates.
			names.addAll(new TreeSet<String>(ResultQueries2.listCategoryNames()));
		} else {
			for (String name : categories) {
				names.add(name);
			}
		}
		// The message is shown only when no name is given at all. Names with no category are
		// skipped silently.
		if (names.isEmpty()) {
			new MessageDialog(Translator.translate("main.error.draws.no"));
			return;
		}
		int vernr = EventData.getInstance().getNumber();
		for (String name : names) {
			CategoryInfo cat = CategoryDao3.findByName(name);
			if (cat == null) {
				continue;
			}
			// Pools in ascending order, without duplicates.
			Vector<Integer> pools = new Vector<Integer>(new TreeSet<Integer>(ResultQueries2.loadPoolTables(cat, vernr).keySet()));
			openRepechageDraw(cat, pools, option);
		}
	}

	/**
	 * Opens the step window of the repechage draw of the given pools of a category (double
	 * repechage, draw modes 9 and 13, in its own window).
	 */
	public static void openRepechageDraw(CategoryInfo cat, Vector<Integer> pools, String option) {
		int vernr = EventData.getInstance().getNumber();
		// When no settings can be loaded, the else branch runs with null settings.
		CompetitionSettings settings = CategoryDao2.loadCategory(cat.getCategoryNumber());
		// Only draw modes 9 and 13 use RepechageDraw2; every other mode, and missing settings, use
		// RepechageDraw.
		if (settings != null && (settings.getDrawMode() == 9 || settings.getDrawMode() == 13)) {
			RepechageDraw2 draw = new RepechageDraw2();
			draw.setNumber(vernr);
			draw.setPools(pools);
			draw.setCategory(cat);
			draw.setOption(option);
			draw.setDrawSettings(settings);
			draw.appendLog(Translator.translate("draw.repecharge.compute") + ": " + cat.getCategoryName() + "\n");
		} else {
			RepechageDraw draw = new RepechageDraw();
			draw.setDrawNumber(vernr);
			draw.setPools(pools);
			draw.setCategory(cat);
			draw.setOption(option);
			draw.setEvent(settings);
			draw.appendLog(Translator.translate("draw.repecharge.compute") + ": " + cat.getCategoryName() + "\n");
		}
	}
}
