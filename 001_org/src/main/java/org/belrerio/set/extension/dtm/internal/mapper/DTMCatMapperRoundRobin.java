/*
 * Builds the CategoryTreeBean rows for a round-robin category into a list owned by the caller: a
 * parent row, then one row per pool, in that order. Unlike the points mapper, pool rows have type
 * 1. Match counts come from RoundRobinPairing.countMatches applied to entry counts: the whole
 * category's count on the parent row, and each pool's own count on its pool row.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.elimination.auslosung.ranking.RoundRobinPairing;

public class DTMCatMapperRoundRobin {
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype, int roundrobin){

		createParentBeanRoundRobin(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);

		createPoolBeanRoundRobin(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
	}

	public static void createParentBeanRoundRobin(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
		CategoryTreeBean parentcat = new CategoryTreeBean();
		parentcat.setKnr(lastkatid);
		parentcat.setOrigkatbez(lastkatbez);
		parentcat.setKatbez(lastkatbez);
		// Pools is the number of map keys. Entries is the countEntries total, and matches is
		// derived from that total rather than summed from the pools.
		parentcat.setPools(entries.size());
		parentcat.setTeam(lastkatteam);
		parentcat.setSex(lastkatsex);
		parentcat.setType(0);
		parentcat.setPool(0);
		parentcat.setEntries(CategoryDTMMapper.countEntries(entries));
		parentcat.setMatches(RoundRobinPairing.countMatches(CategoryDTMMapper.countEntries(entries)));
		auslosungen.add(parentcat);
	}
	
	public static void createPoolBeanRoundRobin(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
		int pooltype = 1;
		for (int key : entries.keySet()) {
			//create entries for pool
				CategoryTreeBean poolcat = new CategoryTreeBean();
				poolcat.setKnr(lastkatid);
				poolcat.setOrigkatbez(lastkatbez);

				// For example, key 1 of 2 pools gives a label ending in "1/2"; the pool index
				// below is taken from the same key.
				poolcat.setKatbez(lastkatbez + " " + Translator.translate("general.pool") + " " + key + "/" + entries.size());
				
				poolcat.setPools(entries.size());
				poolcat.setTeam(lastkatteam);
				poolcat.setSex(lastkatsex);
				poolcat.setType(pooltype);
				poolcat.setPool(key);				
				poolcat.setEntries(entries.get(key));
				// The per-pool match count is computed from that pool's own size alone.
				poolcat.setMatches(RoundRobinPairing.countMatches(entries.get(key)));					
				auslosungen.add(poolcat);			
			}		
	}
}
