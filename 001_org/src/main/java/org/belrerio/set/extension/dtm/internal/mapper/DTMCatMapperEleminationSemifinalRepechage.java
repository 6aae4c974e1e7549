/*
 * Builds CategoryTreeBean rows for an elimination draw whose repechage is one fixed row. It adds
 * the parent, pools and pool winners when counts allow, a repechage row once there are more than
 * three entries, then a final row. Match counts for parent, pools and repechage come from
 * ConsolationFightCounter, and the number of pool-winner rows from FightCalculator.calcByes. Map
 * keys are pool numbers and values entries per pool, and every method only appends to the shared
 * list, so call order fixes row order.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.mode.consolation2.ConsolationFightCounter;

public class DTMCatMapperEleminationSemifinalRepechage {
	/**
	 * Pool rows need more than two entries, pool-winner rows more than two pools, and the
	 * repechage more than three entries. For example, when countEntries gives 3 with one pool, the
	 * list is parent, one pool, final.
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
		if(CategoryDTMMapper.countEntries(entries) > 3) {
			createRepechageBeanWorldGames(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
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
		// The parent match total comes from ConsolationFightCounter.countTotalFights on the total
		// entries, with 0 as the second argument.
		parentcat.setMatches(ConsolationFightCounter.countTotalFights(CategoryDTMMapper.countEntries(entries), 0));
		auslosungen.add(parentcat);
	}
	
	/**
	 * creates beans for pool rounds
	 */
	public static void createPoolBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
		int pooltype = 1;
		// With only one pool, or none, each pool row shows one match fewer than
		// ConsolationFightCounter.countFights returns; with two or more pools nothing is
		// subtracted.
		int removefinal = 0;
		if(entries.size() < 2) {
			removefinal = 1;
		}
		Iterator<Integer> it = entries.keySet().iterator();
		// Rows follow HashMap key order and are labelled "name Pool key/poolcount".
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
			poolcat.setMatches(ConsolationFightCounter.countFights(entries.get(key), pooltype)-removefinal);
			auslosungen.add(poolcat);
		}
		
	}
	
	/**
	 * creates beans for different repechages
	 */
	public static void createRepechageBeanWorldGames(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype) {
			// The repechage row does not depend on the map. It always has type 3, pool 1 of 1 and
			// 2 entries, with matches from ConsolationFightCounter.countRepechageFights for those
			// 2 entries.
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
			int repentries  = 2;
			int repmatches = ConsolationFightCounter.countRepechageFights(repentries);
			repcat.setEntries(repentries);
			repcat.setMatches(repmatches);
			auslosungen.add(repcat);	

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
