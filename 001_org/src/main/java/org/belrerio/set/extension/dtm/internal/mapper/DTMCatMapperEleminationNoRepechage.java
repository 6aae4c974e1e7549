/*
 * Builds the CategoryTreeBean rows for an elimination draw without repechage. When the counts
 * allow, it adds a parent row, one row per pool and pool-winner rows, then always appends a final
 * row. The map's keys are pool numbers and its values per-pool entry counts. Fight counts for the
 * parent and pools come from FightCounter, and the number of pool-winner rows from
 * FightCalculator.calcByes. Every method only appends to the shared list, so call order sets row
 * order.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.knockout.FightCounter;

public class DTMCatMapperEleminationNoRepechage {
	/**
	 * Pool rows need more than two entries in total and pool-winner rows more than two pools. The
	 * final row follows regardless of either count.
	 */
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype, int roundrobin) {
		
		
		createParentBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
		if(CategoryDTMMapper.countEntries(entries) > 2) {
			createPoolBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			if(entries.size() > 2) {
				createPoolwinnerBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			}
		}

		createFinalBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
		
	}
	
	
	public static void createParentBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
		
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
		// The parent match total comes from FightCounter.countTotalFights on the total entries,
		// with 0 as the second argument.
		parentcat.setMatches(FightCounter.countTotalFights(CategoryDTMMapper.countEntries(entries), 0));
		auslosungen.add(parentcat);
	}
	
	/**
	 * creates beans for pool rounds
	 */
	public static void createPoolBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
		int pooltype = 1;
		// With only one pool, or none, each pool row shows one match fewer than
		// FightCounter.countFights reports, e.g. 5 becomes 4. With two or more pools nothing is
		// subtracted.
		int removefinal = 0;
		if(entries.size() < 2) {
			removefinal = 1;
		}
		Iterator<Integer> it = entries.keySet().iterator();
		// Rows follow HashMap key order and are labelled "name Pool key/poolcount" with the
		// translated pool word.
		while(it.hasNext()) {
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
			poolcat.setMatches(FightCounter.countFights(entries.get(key), pooltype)-removefinal);
			auslosungen.add(poolcat);
		}
		
	}
	
	/**
	 * creates beans for poolwinners
	 */
	public static void createPoolwinnerBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
		// One type 2 row is added per unit of calcByes on the pool count, numbered from 1, each
		// with 2 entries and 1 match.
		int poolwinnerrounds = FightCalculator.calcByes(entries.size());
		for(int i = 0; i < poolwinnerrounds; i++) {
			CategoryTreeBean poolwinnercat = new CategoryTreeBean();
			poolwinnercat.setKnr(lastkatid);
			poolwinnercat.setOrigkatbez(lastkatbez);
			String katbez = lastkatbez + " " + Translator.translate("poolwinner.head") +  " " + (i+1);
			poolwinnercat.setKatbez(katbez);
			poolwinnercat.setPools(poolwinnerrounds);
			poolwinnercat.setTeam(lastkatteam);
			poolwinnercat.setSex(lastkatsex);
			poolwinnercat.setType(2);
			poolwinnercat.setPool(i+1);
			poolwinnercat.setEntries(2);
			poolwinnercat.setMatches(1);
			auslosungen.add(poolwinnercat);
		}
	}
	
	
	/**
	 * creates beans for finals
	 */
	public static void createFinalBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
		// The final row is fixed at type 4, pool 1, two entries and one match.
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
}
