/*
 * Refreshes the saved repechage frames of a category and stores them again. For each saved draw id
 * of the category it loads a RepechageFrame through RepechageLoader.loadFrame, fires its refresh
 * action, then saves and closes it. Nothing happens when the category has no consolation pools.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.ArrayList;

import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.placement.RepechageFrame;
import org.belrerio.set.swing.extensions.scrolldesktoppane.ScrollDesktopFrame;
import org.belrerio.set.i18n2.Translator;

public class RepechageUpdater {

	public static void refreshFrames(CategoryInfo cat, CompetitionSettings catevent) {
		if (ConsolationPoolDao.hasPoolsForCategory(cat)) {
			try {
				// only draw modes 9 and 13 are refreshed
				if (catevent.getDrawMode() == 9 || catevent.getDrawMode() == 13) {
					ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getUserId());
					for (int i = 0; i < trostids.size(); i++) {
						// If loadFrame returns null, the title call throws and the catch ends the
						// loop, so the remaining ids are skipped.
						ScrollDesktopFrame frame = RepechageLoader.loadFrame(trostids.get(i)+"", DrawOptionFormatter.currentDrawOption(),false);
						// Only a frame titled with the translated repechage label, " - " and the
						// category name is refreshed. The no-reopen flag is set before the refresh
						// action fires.
						if (frame.getTitle().equals(Translator.translate("draw.repecharge") + " - " + cat.getCategoryName())
						        && frame instanceof RepechageFrame) {
							((RepechageFrame) frame).setDoNotOpenAfterRefresh(true);
							((RepechageFrame) frame).actionPerformed(
							        new java.awt.event.ActionEvent(new java.lang.Object(), 1, Translator.translate("system.actualize")));
							((RepechageFrame) frame).saveAndClose();
						}
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
