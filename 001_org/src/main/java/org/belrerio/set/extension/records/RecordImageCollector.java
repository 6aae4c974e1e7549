/*
 * Collects every PNG for one result category: the category images always, then pool winners,
 * repechage and double-elimination images according to the category's getRoundRobin() value and
 * what has been saved for the current event. Each exporter appends to one shared list, so entries
 * come out in that order. The save path is read back from the main frame's file chooser after it
 * is set to "temp", so that selection has to come first.
 */
package org.belrerio.set.extension.records;

import java.io.File;
import java.util.ArrayList;

import org.belrerio.set.db.category.CategoryDao2;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ConsolationPoolDao;
import org.belrerio.set.db.category.DoubleEliminationDao;
import org.belrerio.set.db.category.PoolResultQueries;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.mode.doubleelimination.DoubleEliminationDrawExporter;
import org.belrerio.set.mode.elimination.auslosung.helper.DrawOptionFormatter;
import org.belrerio.set.mode.elimination.auslosung.pooltable.CategoryImageGenerator;
import org.belrerio.set.mode.elimination.auslosung.poolwinner2.PoolWinnerImages;
import org.belrerio.set.mode.elimination.auslosung.repechage.RepechageExporter;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;

public class RecordImageCollector {
	public static ArrayList<String> loadRecords() {
		try {
			// On failure the stack trace is printed and an empty list is returned.
			return ResultQueries2.listCategoryNames();
		} catch (Exception e) {
				e.printStackTrace();
		}
		return new ArrayList<String>();
	}

	public static ArrayList<ArrayList<String>> collectRecordImages(String catname) {
		// The category is found by name, and its settings are then loaded by that category's
		// number.
		CategoryInfo cat = CategoryDao3.findByName(catname);
		CompetitionSettings catevent = CategoryDao2.loadCategory(cat.getCategoryNumber());

		File tempath = new File("temp");
		MainFrame.getInstance().getFileChooser().setSelectedFile(tempath);
		ArrayList<ArrayList<String>> imageUrls = new ArrayList<ArrayList<String>>();

		// grasp all draws
		CategoryImageGenerator.generateCategoryImages(EventData.getInstance().getDesignationAndStartDate(), 1,
				new String[] { catname }, DrawOptionFormatter.currentDrawOption(), "png",
				MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
				imageUrls);

		// grasp pool winners
		if (catevent.getRoundRobin() != 1) {
			// Skipped for getRoundRobin() 1; otherwise runs only if pool results were saved for
			// the current event.
			if (PoolResultQueries.hasSavedResults(cat, EventData.getInstance().getNumber())) {
				PoolWinnerImages.generatePoolWinners(EventData.getInstance().getDesignationAndStartDate(), 1,
						new String[] { catname }, DrawOptionFormatter.currentDrawOption(), "png",
						MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
						imageUrls);
			}
		}

		// grasp repechage
		if (catevent.getRoundRobin() == 0
				|| catevent.getRoundRobin() == 2
				|| catevent.getRoundRobin() == 6) {
			ArrayList<Long> trostids = ConsolationPoolDao.findIdsByCategory(cat, EventData.getInstance().getNumber());
			if (trostids.size() > 0) {
				// The consolation ids are turned into strings because
				// RepechageExporter.exportAllDraws takes a String array.
				String[] ids = new String[trostids.size()];
				for (int i = 0; i < trostids.size(); i++) {
					ids[i] = "" + trostids.get(i) + "";
				}

				RepechageExporter.exportAllDraws(ids, DrawOptionFormatter.currentDrawOption(), "png",
						MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
						imageUrls);
			}
		}

		// grasp double elimination bracket
		if (catevent.getRoundRobin() == 4
				|| catevent.getRoundRobin() == 7
				|| catevent.getRoundRobin() == 8) {
			if (DoubleEliminationDao.hasBracketEntry(cat, EventData.getInstance().getNumber())) {
				DoubleEliminationDrawExporter.exportDoubleElimination(
						EventData.getInstance().getDesignationAndStartDate(), 1, new String[] { catname },
						DrawOptionFormatter.currentDrawOption(), "png",
						MainFrame.getInstance().getFileChooser().getSelectedFile().toString().replace('\\', '/'),
						imageUrls);
			}
		}

		return imageUrls;
	}
}
