/*
 * Turns one category's pool layout into a flat list of CategoryTreeBean rows for an elimination
 * draw with repechage. addCategoryBeans appends rows in this order: a parent row, one row per
 * pool, pool-winner rows, repechage rows and a final row. Each step is gated by entry and pool
 * counts and by the draw mode in CompetitionSettings. The map passed throughout uses pool numbers
 * as keys and per-pool entry counts as values, and every builder only appends to the shared
 * auslosungen list, so the order of calls is the order of rows. createMatchBeans separately lists
 * one row per match of a category already saved for the current event.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.ResultQueries2;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.match.dispatch.CategoryDispatcher;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.model2.EventData;

/**
 * Holds only static builders and keeps no state between calls; all output goes into the list
 * passed in.
 */
public class DTMCatMapperElemination {

	/**
	 * Pool, pool-winner and repechage rows are added only when countEntries reports more than two
	 * entries, and pool-winner rows additionally need more than two pools. Draw mode 8 gets no
	 * final row.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes", "unused" })
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype, int roundrobin,
			CompetitionSettings catevent) {

		createParentBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, catevent);
		if (CategoryDTMMapper.countEntries(entries) > 2) {
			createPoolBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			if (entries.size() > 2) {
				createPoolwinnerBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			}
			// the minimum number of entries for a repechage depends on the draw mode
			boolean dorepechage = true;
			// Mode 8 needs at least 3 entries, mode 7 at least 4 and any other mode at least 5;
			// for example 4 entries give a repechage under mode 7 but none under mode 9.
			if (catevent.getDrawMode() != 8) {
				if (catevent.getDrawMode() != 7) {
					if (CategoryDTMMapper.countEntries(entries) < 5) {
						dorepechage = false;
					}
				} else {
					if (CategoryDTMMapper.countEntries(entries) < 4) {
						dorepechage = false;
					}
				}
			} else {
				if (CategoryDTMMapper.countEntries(entries) < 3) {
					dorepechage = false;
				}
			}
			if (dorepechage) {
				createRepechageBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype,
						catevent);
			}
		}
		// Draw mode 8 ends without a final row, even when no pool or repechage rows were added
		// before.
		if (catevent.getDrawMode() != 8) {
			createFinalBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
		}

	}

	/**
	 * The parent row uses type 0 and pool 0, carries the number of pools and the total from
	 * countEntries, and takes its match total from FightCalculator.calcTotalFights with the
	 * competition settings.
	 */
	public static void createParentBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype,
			CompetitionSettings catevent) {

		CategoryTreeBean parentcat = new CategoryTreeBean();
		parentcat.setKnr(lastkatid);
		parentcat.setOrigkatbez(lastkatbez);
		parentcat.setKatbez(lastkatbez);
		parentcat.setPools(entries.size());
		parentcat.setTeam(lastkatteam);
		parentcat.setSex(lastkatsex);
		parentcat.setType(0);
		parentcat.setPool(0);
		parentcat.setEntries(CategoryDTMMapper.countEntries(entries));
		parentcat.setMatches(FightCalculator.calcTotalFights(CategoryDTMMapper.countEntries(entries), 0, catevent));
		auslosungen.add(parentcat);
	}

	/**
	 * creates beans for pool rounds
	 */
	public static void createPoolBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype) {
		// Pool rows are type 1, and the same value is passed to calcMainFights as the fight-count
		// mode.
		int pooltype = 1;
		Iterator<Integer> it = entries.keySet().iterator();
		// With fewer than two pools, the lone pool's match count is one less than calcMainFights
		// returns; with two or more pools nothing is subtracted. For example, a result of 7 for a
		// single pool is stored as 6.
		int removefinal = 0;
		if (entries.size() < 2) {
			removefinal = 1;
		}
		// Rows follow HashMap key order, which need not be ascending pool order. Each label reads
		// like "name Pool 2/3", using the translated pool word, the key and the pool count.
		while (it.hasNext()) {
			int key = it.next();
			CategoryTreeBean poolcat = new CategoryTreeBean();
			poolcat.setKnr(lastkatid);
			poolcat.setOrigkatbez(lastkatbez);
			String katbez = lastkatbez + " " + Translator.translate("general.pool") + " " + key + "/" + entries.size();
			poolcat.setKatbez(katbez);
			poolcat.setPools(entries.size());
			poolcat.setTeam(lastkatteam);
			poolcat.setSex(lastkatsex);
			poolcat.setType(pooltype);
			poolcat.setPool(key);
			poolcat.setEntries(entries.get(key));
			poolcat.setMatches(
					FightCalculator.calcMainFights(entries.get(Integer.valueOf(key)), pooltype) - removefinal);
			auslosungen.add(poolcat);
		}

	}

	/**
	 * creates beans for poolwinners
	 */
	public static void createPoolwinnerBean(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
		// The number of pool-winner rows comes from FightCalculator.calcByes on the pool count.
		// Each row is type 2, numbered from 1, and fixed at 2 entries and 1 match.
		int poolwinnerrounds = FightCalculator.calcByes(entries.size());
		for (int i = 0; i < poolwinnerrounds; i++) {
			CategoryTreeBean poolwinnercat = new CategoryTreeBean();
			poolwinnercat.setKnr(lastkatid);
			poolwinnercat.setOrigkatbez(lastkatbez);
			String katbez = lastkatbez + " " + Translator.translate("poolwinner.head") + " " + (i + 1);
			poolwinnercat.setKatbez(katbez);
			poolwinnercat.setPools(poolwinnerrounds);
			poolwinnercat.setTeam(lastkatteam);
			poolwinnercat.setSex(lastkatsex);
			poolwinnercat.setType(2);
			poolwinnercat.setPool(i + 1);
			poolwinnercat.setEntries(2);
			poolwinnercat.setMatches(1);
			auslosungen.add(poolwinnercat);
		}
	}

	/**
	 * creates beans for different repechages
	 */
	public static void createRepechageBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype,
			CompetitionSettings catevent) {
		// A single pool gets one unnumbered repechage row, and two or more pools take the branch
		// below. An empty map adds nothing here.
		if (entries.size() == 1) {
			CategoryTreeBean repcat = new CategoryTreeBean();
			repcat.setKnr(lastkatid);
			repcat.setOrigkatbez(lastkatbez);
			String katbez = lastkatbez + " " + Translator.translate("draw.repecharge");
			repcat.setKatbez(katbez);
			repcat.setPools(1);
			repcat.setTeam(lastkatteam);
			repcat.setSex(lastkatsex);
			repcat.setType(3);
			repcat.setPool(1);
			// Base values come from calcRepechageRounds with 1 and from calcLosersBracketFights on
			// the total entries. The mode checks below then adjust them, and at most one applies
			// because each tests a different mode.
			int repentries = FightCalculator.calcRepechageRounds(CategoryDTMMapper.countEntries(entries), 1);
			int repmatches = FightCalculator.calcLosersBracketFights(CategoryDTMMapper.countEntries(entries));

			// Mode 9 doubles the matches and sets entries to one more; for example, 3 matches
			// become 6 with 7 entries.
			if (catevent.getDrawMode() == 9) {
				repmatches = repmatches * 2;
				repentries = repmatches + 1;
			}

			// Mode 13 doubles as mode 9 does, then caps matches at 4 and entries at 6. Entries are
			// derived before the cap, so 3 matches become 6 with 7 entries and are stored as 4 and
			// 6.
			if (catevent.getDrawMode() == 13) {
				repmatches = repmatches * 2;
				repentries = repmatches + 1;
				if (repmatches > 4)
					repmatches = 4;
				if (repentries > 6)
					repentries = 6;
			}

			// Mode 8 replaces both values: entries become calcRepechageRounds with 2 plus one, and
			// matches become calcRoundFights of those entries.
			if (catevent.getDrawMode() == 8) {
				repentries = FightCalculator.calcRepechageRounds(CategoryDTMMapper.countEntries(entries), 2) + 1;
				repmatches = FightCalculator.calcRoundFights(repentries);
			}
			// Mode 7 keeps the base values and adds one match.
			if (catevent.getDrawMode() == 7) {
				repmatches = repmatches + 1;
			}

			repcat.setEntries(repentries);
			repcat.setMatches(repmatches);
			auslosungen.add(repcat);

		}
		// With two or more pools, repechage 1 is added and, except under mode 8, repechage 2; both
		// report 2 pools.
		if (entries.size() > 1) { // Repechage 1
			CategoryTreeBean repcat = new CategoryTreeBean();
			repcat.setKnr(lastkatid);
			repcat.setOrigkatbez(lastkatbez);
			String katbez = lastkatbez + " " + Translator.translate("draw.repecharge") + " 1";
			repcat.setKatbez(katbez);
			repcat.setPools(2);
			repcat.setTeam(lastkatteam);
			repcat.setSex(lastkatsex);
			repcat.setType(3);
			repcat.setPool(1);
			// Here the base match count is calcRoundFights of the repechage entries, not the
			// loser-bracket count used in the single-pool case.
			int repentries = FightCalculator.calcRepechageRounds(CategoryDTMMapper.countEntries(entries), 2);
			int repmatches = FightCalculator.calcRoundFights(repentries);

			if (catevent.getDrawMode() == 9) {
				repmatches = repmatches * 2;
				repentries = repmatches + 1;
			}

			if (catevent.getDrawMode() == 13) {
				repmatches = repmatches * 2;
				repentries = repmatches + 1;
				if (repmatches > 4)
					repmatches = 4;
				if (repentries > 6)
					repentries = 6;
			}

			// Mode 8 here adds one entry to the base value and recomputes matches from it, without
			// calling calcRepechageRounds again.
			if (catevent.getDrawMode() == 8) {
				repentries = repentries + 1;
				repmatches = FightCalculator.calcRoundFights(repentries);
			}

			if (catevent.getDrawMode() == 7) {
				repmatches = repmatches + 1;
			}

			repcat.setEntries(repentries);
			repcat.setMatches(repmatches);
			auslosungen.add(repcat);

			// Repechage 2 copies repechage 1's entries after the mode adjustments. Under mode 7 it
			// takes the extra match away again, so it shows the plain calcRoundFights count; for
			// example, a base of 3 gives repechage 1 four matches and repechage 2 three.
			if (catevent.getDrawMode() != 8) { // Repechage 2
				CategoryTreeBean repcat2 = new CategoryTreeBean();
				repcat2.setKnr(lastkatid);
				repcat2.setOrigkatbez(lastkatbez);
				String katbez2 = lastkatbez + " " + Translator.translate("draw.repecharge") + " 2";
				repcat2.setKatbez(katbez2);
				repcat2.setPools(2);
				repcat2.setTeam(lastkatteam);
				repcat2.setSex(lastkatsex);
				repcat2.setType(3);
				repcat2.setPool(2);
				repcat2.setEntries(repentries);
				if (catevent.getDrawMode() == 7) {
					repcat2.setMatches(repmatches-1);
				} else {
					repcat2.setMatches(repmatches);
				}
				auslosungen.add(repcat2);

			}

		}
	}

	/**
	 * creates beans for finals
	 */
	public static void createFinalBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype) {
		// The final row is fixed at type 4, pool 1, two entries and one match, whatever the map
		// holds.
		CategoryTreeBean finalcat = new CategoryTreeBean();
		finalcat.setKnr(lastkatid);
		finalcat.setOrigkatbez(lastkatbez);
		String katbez = lastkatbez + " " + Translator.translate("draw.final");
		finalcat.setKatbez(katbez);
		finalcat.setPools(1);
		finalcat.setTeam(lastkatteam);
		finalcat.setSex(lastkatsex);
		finalcat.setType(4);
		finalcat.setPool(1);
		finalcat.setEntries(2);
		finalcat.setMatches(1);
		auslosungen.add(finalcat);
	}

	/**
	 * Rows are added only for a category that ResultQueries2 reports as saved for the current
	 * event number. CategoryDispatcher.dispatchCategory fills the vector with one column row per
	 * match, and each row becomes a type 8 bean with 2 entries and 1 match.
	 */
	public static void createMatchBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype, int roundrobin,
			CompetitionSettings catevent) {

		CategoryInfo ks = CategoryDao3.findByNumber(lastkatid);

		if (ResultQueries2.isCategorySaved(ks, EventData.getInstance().getNumber())) {

			Vector<Vector<Object>> data_matches_detail = new Vector<Vector<Object>>();
			int entriescount = CategoryDTMMapper.countEntries(entries);
			CategoryDispatcher.dispatchCategory(ks.getCategoryNumber(), data_matches_detail, catevent, ks,
					entriescount);
			if (data_matches_detail != null) {
				for (int i1 = 0; i1 < data_matches_detail.size(); i1++) {
					try {
						String matchstring = "";
						String typestr = "";
						// The label starts with "#n", then " Final " when column 8 is 1 or "
						// Round" plus column 2, then a part chosen by column 5, then column 6, "
						// vs. " and column 7. Example: row 1 with column 8 = 0, column 2 = 2,
						// column 5 = 6, column 1 = 1, column 6 = "A" and column 7 = "B" gives "#1
						// Round2 Repechage1 A vs. B".
						matchstring += "#" + (i1 + 1);
						if ((Integer) data_matches_detail.get(i1).get(8) == 1) {
							matchstring += " Final ";
						} else {
							matchstring += " Round" + data_matches_detail.get(i1).get(2);
						}

						// Table type 6 gives "Repechage" plus column 1, and types 3 and 4 give
						// "PoolWinner". Every other type, 0 and 1 included, ends up as "Pool" plus
						// column 1.
						int tabletype = (Integer) data_matches_detail.get(i1).get(5);

						if (tabletype == 6) {
							typestr = " Repechage" + (Integer) data_matches_detail.get(i1).get(1);
						}

						if (tabletype == 3) {
							typestr = " PoolWinner";
						}

						if (tabletype == 4) {
							typestr = " PoolWinner";
						}

						if (tabletype == 0) {
							typestr = " Pool" + (Integer) data_matches_detail.get(i1).get(1);
						}

						if (tabletype == 1) {
							typestr = " Pool" + (Integer) data_matches_detail.get(i1).get(1);
						}

						if (typestr.equals("")) {
							typestr = " Pool" + (Integer) data_matches_detail.get(i1).get(1);
						}

						matchstring += typestr;
						matchstring += " " + data_matches_detail.get(i1).get(6);
						matchstring += " vs. " + data_matches_detail.get(i1).get(7);

						CategoryTreeBean finalcat = new CategoryTreeBean();
						finalcat.setKnr(lastkatid);
						finalcat.setOrigkatbez(lastkatbez);
						finalcat.setKatbez(matchstring);
						finalcat.setPools(1);
						finalcat.setTeam(lastkatteam);
						finalcat.setSex(lastkatsex);
						finalcat.setType(8);
						finalcat.setPool(0);
						finalcat.setEntries(2);
						finalcat.setMatches(1);
						auslosungen.add(finalcat);

					}

					catch (Exception e) {
						// A row whose columns cannot be read or cast prints its stack trace and
						// adds no bean, and the loop continues with the next row.
						e.printStackTrace();
					}
				}
			}

		}

	}
}
