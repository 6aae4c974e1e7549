/*
 * Builds the CategoryTreeBean rows for a category drawn into pools followed by knockout stages,
 * appended in order to a list owned by the caller. The order is a parent row (type 0), one row per
 * pool (type 1), then, depending on the draw mode, pool-winner rows (type 2), repechage rows (type
 * 3) and a final row (type 4). Every stage row after the pools holds 2 entries, and pool-winner
 * and final rows count 1 match each. The pool map pairs each pool number with its size, and its
 * key count decides how many stage rows are made.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.mode.consolation.MatchCounter;
import org.belrerio.set.mode.elimination.FightCalculator;
import org.belrerio.set.model2.CompetitionSettings;

public class DTMCatMapperWorldGames {
	
	/**
	 * Mode 2 takes one qualifier per pool and has no repechage. Modes 3 and 4 stop after the pool
	 * rows. Mode 29 uses the fixed-count variants. Every other mode takes two qualifiers per pool
	 * and adds repechage when there is more than one pool.
	 */
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype, int roundrobin, CompetitionSettings catevent) {
		
		//ParentEntry
		createParentBeanWorldGames(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, catevent);			
		
		//Create Entry for Pool 		
		createPoolBeanWorldGames(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
		
		// Set by each mode that builds its own stages, so that the default stage layout below is
		// skipped.
		boolean hassubmode = false;
		
		if(catevent.getDrawMode()==2 ) {			
			createPoolwinnerBeanWorldGames(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, 1);
			createFinalBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			hassubmode = true;
		} 
		
		// Only sets the flag, so these modes get the parent and pool rows and nothing else.
		if(catevent.getDrawMode()==3 ||catevent.getDrawMode()==4) {
			hassubmode = true;
		}
		
		if(catevent.getDrawMode()==29) {
			createPoolwinnerBeanWorldGames2(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, 1);
			// A single pool gets no repechage row; with exactly two pools, the variant method
			// itself adds nothing.
			if(entries.size()>1) {
				createRepechageBeanWorldGames2(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			}
			createFinalBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			hassubmode = true;
		} 
		
		// Default layout with two qualifiers per pool; for example, 3 pools pass 6 to calcByes to
		// size the pool-winner rows.
		if(!hassubmode) {
			createPoolwinnerBeanWorldGames(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype, 2);
			if(entries.size()>1) {
				createRepechageBeanWorldGames(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
			} 
			createFinalBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
		}
	}
	
	public static void createParentBeanWorldGames(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype, CompetitionSettings catevent) {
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
		// The parent's match count comes from MatchCounter with the whole map and the settings, so
		// it can depend on the draw mode, unlike the pool rows.
		parentcat.setMatches(MatchCounter.countMatches(entries, catevent));
		auslosungen.add(parentcat);
	}
	
	public static void createPoolBeanWorldGames(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
		int pooltype = 1;
		for (int key : entries.keySet()) {
			//create entries for pool
				CategoryTreeBean poolcat = new CategoryTreeBean();
				poolcat.setKnr(lastkatid);
				poolcat.setOrigkatbez(lastkatbez);
				poolcat.setKatbez(lastkatbez + " " + Translator.translate("general.pool") + " " + key + "/" + entries.size());
				poolcat.setPools(entries.size());
				poolcat.setTeam(lastkatteam);
				poolcat.setSex(lastkatsex);
				poolcat.setType(pooltype);
				poolcat.setPool(key);				
				poolcat.setEntries(entries.get(key));
				// Each pool's match count comes from MatchCounter.countFightsForSize applied to
				// that pool's size.
				poolcat.setMatches(MatchCounter.countFightsForSize(entries.get(key)));					
				auslosungen.add(poolcat);			
			}		
	}	
	
	public static void createPoolwinnerBeanWorldGames(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype, int perpool) {
		// The number of pool-winner rows is calcByes of pools times qualifiers per pool. Each row
		// is one match between 2 entries, numbered from 1, and every row's pools field holds the
		// row count.
		int poolwinnerrounds = FightCalculator.calcByes(entries.size()*perpool);
		for(int i=0; i<poolwinnerrounds; i++) {
			CategoryTreeBean poolwinnercat = new CategoryTreeBean();
			poolwinnercat.setKnr(lastkatid);
			poolwinnercat.setOrigkatbez(lastkatbez);
			poolwinnercat.setKatbez(lastkatbez + " " + Translator.translate("poolwinner.head") + " " + (i+1));	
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
	
	public static void createPoolwinnerBeanWorldGames2(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex,
			String drawtype, int perpool) {
		// The calcByes result is kept only when the map is empty. Otherwise it is replaced: more
		// than 2 pools gives 4 rows, 2 pools gives 2, and 1 pool gives 1.
		int poolwinnerrounds = FightCalculator.calcByes(entries.size()*perpool);
		
		if(entries.size()>2) {
			poolwinnerrounds = 4;
		} else {
			if(entries.size()==2) {
				poolwinnerrounds = 2;
			}
			if(entries.size()==1) {
				poolwinnerrounds = 1;
			}
		}
		
		for(int i=0; i<poolwinnerrounds; i++) {
			CategoryTreeBean poolwinnercat = new CategoryTreeBean();
			poolwinnercat.setKnr(lastkatid);
			poolwinnercat.setOrigkatbez(lastkatbez);
			poolwinnercat.setKatbez(lastkatbez + " " + Translator.translate("poolwinner.head") + " " + (i+1));	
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
	
	public static void createRepechageBeanWorldGames(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
		
		// Adds a single repechage row as pool 1 of 1, with 2 entries and matches from
		// roundRobinMatches(2).
		CategoryTreeBean repcat = new CategoryTreeBean();
		repcat.setKnr(lastkatid);
		repcat.setOrigkatbez(lastkatbez);
		repcat.setKatbez(lastkatbez + " " + Translator.translate("draw.repecharge"));
		repcat.setPools(1);
		repcat.setTeam(lastkatteam);
		repcat.setSex(lastkatsex);
		repcat.setType(3);
		repcat.setPool(1);				
		repcat.setEntries(2);
		repcat.setMatches(MatchCounter.roundRobinMatches(2));					
		auslosungen.add(repcat);	
	}	
	
	public static void createRepechageBeanWorldGames2(ArrayList<CategoryTreeBean> auslosungen,
			HashMap<Integer, Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
		// Two repechage rows, labelled 1 and 2 with pool indices 1 and 2 of 2, are added only when
		// there are more than two pools.
		if(entries.size()>2) {
			CategoryTreeBean repcat = new CategoryTreeBean();
			repcat.setKnr(lastkatid);
			repcat.setOrigkatbez(lastkatbez);
			repcat.setKatbez(lastkatbez + " " + Translator.translate("draw.repecharge") + " 1");
			repcat.setPools(2);
			repcat.setTeam(lastkatteam);
			repcat.setSex(lastkatsex);
			repcat.setType(3);
			repcat.setPool(1);				
			repcat.setEntries(2);
			repcat.setMatches(MatchCounter.roundRobinMatches(2));					
			auslosungen.add(repcat);	
			CategoryTreeBean repcat2 = new CategoryTreeBean();
			repcat2.setKnr(lastkatid);
			repcat2.setOrigkatbez(lastkatbez);
			repcat2.setKatbez(lastkatbez + " " + Translator.translate("draw.repecharge") + " 2");
			repcat2.setPools(2);
			repcat2.setTeam(lastkatteam);
			repcat2.setSex(lastkatsex);
			repcat2.setType(3);
			repcat2.setPool(2);
			repcat2.setEntries(2);
			repcat2.setMatches(MatchCounter.roundRobinMatches(2));					
			auslosungen.add(repcat2);
		}	
	}	
	
	public static void createFinalBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer, Integer> entries,
			int lastkatid, String lastkatbez, String lastkatteam, String lastkatsex, String drawtype) {
		// Adds one final row of type 4 with 2 entries and 1 match; every branch that adds stages
		// ends with it.
		CategoryTreeBean finalcat = new CategoryTreeBean();
		finalcat.setKnr(lastkatid);
		finalcat.setOrigkatbez(lastkatbez);
		finalcat.setKatbez(lastkatbez + " " + Translator.translate("draw.final"));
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
