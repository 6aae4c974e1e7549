/*
 * Builds the bean rows for one category in double-elimination mode and appends them to the
 * caller's list in a fixed order: a parent row, then pool rows and pool-winner rows when there are
 * enough entrants, then one double-elimination bracket row and a final row. Each row carries the
 * category id and name, team, sex, a type code (0 parent, 1 pool, 2 pool winner, 7 bracket, 4
 * final), a pool number, and entry and match counts. Match counts come from EliminationMatches and
 * FightCalculator.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.matches.EliminationMatches;
import org.belrerio.set.model2.CompetitionSettings;

public class DTMCatMapperDoubleElimination {

	/**
	 * Pool rows appear only with more than two entrants in total, and pool-winner rows only with
	 * more than two pools. The bracket and final rows are always added.
	 */
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype, int roundrobin, CompetitionSettings catevent) {
		// -----------Parent
		createParentBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex,
				drawtype, catevent);

		// -----------Pools
		if (CategoryDTMMapper.countEntries(entries) > 2) {
			createPoolBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex,
					drawtype);
			if (entries.size() > 2) {
				createPoolwinnerBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam,
						lastkatsex, drawtype);
			}
		}

		// ----------- Bracket
		createDoubleEliminatonBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam,
				lastkatsex, drawtype, catevent);

		// ----------- Final
		createFinalBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex,
				drawtype);
	}

	/**
	 * The parent row covers the whole category: pool 0, the number of pools in entries, and
	 * matches from totalMatches over all entrants with mode 0 and the given settings.
	 */
	public static void createParentBean(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype, CompetitionSettings catevent) {
		CategoryTreeBean parentcat = new CategoryTreeBean();
		parentcat.setKnr(lastkatid);
		parentcat.setOrigkatbez(lastkatbez);
		parentcat.setKatbez(lastkatbez);
		parentcat.setPools(entries.size());
		parentcat.setTeam(lastkatteam);
		parentcat.setSex(lastkatsex);
		parentcat.setType(0); // Parent Zeile 0
		parentcat.setPool(0); // pool
		parentcat.setEntries(CategoryDTMMapper.countEntries(entries));
		parentcat.setMatches(EliminationMatches.totalMatches(
				CategoryDTMMapper.countEntries(entries), 0, catevent));
		auslosungen.add(parentcat);
	}

	public static void createPoolBean(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype) {
		int pooltype = 1;// Bracket
		// With a single pool, one match is subtracted from that pool's bracket count. For example,
		// {1=5} gives bracketMatches(5, 1) minus 1.
		int removefinal = 0;
		if (entries.size() < 2) {
			removefinal = 1;
		}
		// Rows follow HashMap key order. Each label is the name, the translated pool word and
		// key/pool count, for example "... 2/4".
		Iterator<Integer> it = entries.keySet().iterator();
		while (it.hasNext()) {
			int key = it.next();
			CategoryTreeBean poolcat = new CategoryTreeBean();
			poolcat.setKnr(lastkatid);
			poolcat.setOrigkatbez(lastkatbez);
			poolcat.setKatbez(lastkatbez + " " + Translator.translate("general.pool") + " " + key
					+ "/" + entries.size());
			poolcat.setPools(entries.size());
			poolcat.setTeam(lastkatteam);
			poolcat.setSex(lastkatsex);
			poolcat.setType(pooltype); // pooltype
			poolcat.setPool(key); // pool
			poolcat.setEntries(entries.get(key));
			poolcat.setMatches(EliminationMatches.bracketMatches(entries.get(key), pooltype)
					- removefinal);
			auslosungen.add(poolcat);
		}
	}

	public static void createPoolwinnerBean(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype) {
		// The number of pool-winner rows is FightCalculator.calcByes applied to the pool count.
		// Each row is one match between two entrants, numbered from 1.
		int poolwinnerrounds = FightCalculator.calcByes(entries.size());
		for (int i = 0; i < poolwinnerrounds; i++) {
			CategoryTreeBean poolwinnercat = new CategoryTreeBean();
			poolwinnercat.setKnr(lastkatid);
			poolwinnercat.setOrigkatbez(lastkatbez);
			poolwinnercat.setKatbez(lastkatbez + " "
					+ Translator.translate("poolwinner.head") + " " + (i + 1));
			poolwinnercat.setPools(poolwinnerrounds);
			poolwinnercat.setTeam(lastkatteam);
			poolwinnercat.setSex(lastkatsex);
			poolwinnercat.setType(2); // pooltype
			poolwinnercat.setPool(i + 1); // pool
			poolwinnercat.setEntries(2);
			poolwinnercat.setMatches(1);
			auslosungen.add(poolwinnercat);
		}
	}

	/**
	 * A single bracket row holds all entrants as pool 1 of 1. Its matches come from bracketMatches
	 * with mode 7 and the settings.
	 */
	public static void createDoubleEliminatonBean(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype, CompetitionSettings catevent) {
		int pooltype = 7;// Bracket
		CategoryTreeBean poolcat = new CategoryTreeBean();
		poolcat.setKnr(lastkatid);
		poolcat.setOrigkatbez(lastkatbez);
		poolcat.setKatbez(lastkatbez
				+ " "
				+ Translator.translate("draw.mode.elemination.doulbe")
				+ Translator.translate("general.draw.mode.elimination") + " 1/1");
		poolcat.setPools(entries.size());
		poolcat.setTeam(lastkatteam);
		poolcat.setSex(lastkatsex);
		poolcat.setType(pooltype);
		poolcat.setPool(1);
		poolcat.setEntries(CategoryDTMMapper.countEntries(entries));
		poolcat.setMatches(EliminationMatches.bracketMatches(
				CategoryDTMMapper.countEntries(entries), 7, catevent));
		auslosungen.add(poolcat);
	}

	/**
	 * The final is fixed at two entrants and one match, whatever the category size.
	 */
	public static void createFinalBean(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam,
			String lastkatsex, String drawtype) {
		CategoryTreeBean finalcat = new CategoryTreeBean();
		finalcat.setKnr(lastkatid);
		finalcat.setOrigkatbez(lastkatbez);
		finalcat.setKatbez(lastkatbez + " " + Translator.translate("draw.final"));
		finalcat.setPools(1);
		finalcat.setTeam(lastkatteam);
		finalcat.setSex(lastkatsex);
		finalcat.setType(4); // final
		finalcat.setPool(1);
		finalcat.setEntries(2);
		finalcat.setMatches(1);
		auslosungen.add(finalcat);
	}
}
