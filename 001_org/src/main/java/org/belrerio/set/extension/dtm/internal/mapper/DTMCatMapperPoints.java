/*
 * Turns one category's pool layout into CategoryTreeBean rows and appends them to a list owned by
 * the caller; the list order is the display order. A parent row comes first, then one row per
 * pool. The input map pairs each pool number with that pool's size. For draw modes 14, 34, 20, 27,
 * 28, 46, 41, 43 and 50, a helper also returns two parallel lists: follow-on sub-category names
 * and their sizes. Each name is resolved to a saved category number through PointListDb, or
 * created by copying the base category. Every resolved sub-category then gets its own parent row
 * plus a single pool row.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.set.category.copy.CategoryCopier;
import org.belrerio.set.db.category.CategoryDao3;
import org.belrerio.set.db.category.PointListDb;
import org.belrerio.set.extension.dtm.beans.CategoryTreeBean;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.CategoryInfo;
import org.belrerio.set.model2.CompetitionSettings;
import org.belrerio.set.mode.punkte.auslosung.helper.BracketHelper2;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.CategoryRoundHelper;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules;
import org.belrerio.set.mode.punkte.auslosung.helper.DrawRules2;

public class DTMCatMapperPoints {

	/**
	 * Adds the rows for one category. The draw-mode checks are separate ifs on distinct values, so
	 * at most one sub-category block runs. For any other mode, only the base parent and pool rows
	 * are added.
	 */
	public static void addCategoryBeans(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries, int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype, int roundrobin, CompetitionSettings catevent) {
		
		// The parent row must be added before its pool rows so that the rows of one category stay
		// grouped together in the list.
		createParentBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);
		
		createPoolBean(auslosungen, entries, lastkatid, lastkatbez, lastkatteam, lastkatsex, drawtype);			

	    if(catevent.getDrawMode()==14 ||
	    		catevent.getDrawMode()==34) {
	    	// The base category is reloaded so that any missing sub-category can be copied from
	    	// it.
	    	CategoryInfo cat = CategoryDao3.findByNumber(lastkatid);
	    	// Names and sizes come from the same helper with the same inputs and are read by the
	    	// same index below, so the two lists must have equal length. A shorter size list would
	    	// throw IndexOutOfBoundsException.
	    	ArrayList<String> names = BracketHelper2.buildKnockoutMatchNames(lastkatbez, CategoryDTMMapper.countEntries(entries));
	    	ArrayList<Integer> namescount = BracketHelper2.buildMatchSizeList(lastkatbez, CategoryDTMMapper.countEntries(entries));	    	
	    	HashMap<Integer,Integer> entriesnew = new HashMap<Integer,Integer>();
	    	// Maps the names of already saved categories to their category numbers. A name found
	    	// here is reused instead of copied again, so repeated calls do not create duplicate
	    	// categories.
	    	HashMap<String,Integer> savedcats = PointListDb.getCategoriesByName(lastkatbez);
	    	for(int i1=0;i1<names.size();i1++) {
	    		// One map is reused for every sub-category. Clearing it leaves exactly one key, so
	    		// each sub-category shows as a single pool, labelled as pool 1/1.
	    		entriesnew.clear();
	    		int catid = 0;
	    		if(!savedcats.containsKey(names.get(i1))) {
	    			CategoryInfo catnew = new CategoryInfo();
					// The copy is saved under the new name, then read back by that name to get the
					// number assigned on save. The fresh catnew object serves only as the copy
					// target.
					CategoryCopier.copyCategorySaved(cat, catnew, names.get(i1));
					catnew = CategoryDao3.findByName(names.get(i1));
					catid = catnew.getCategoryNumber();
	    		} else {
	    			catid = savedcats.get(names.get(i1));
	    		}
	    		// A category number of zero or less skips the sub-category, so no rows are added
	    		// for it.
	    		if(catid>0) {
		    		// Pool key 1 carries the size from the helper list; for example, size 8 gives
		    		// a pool row with 8 entries and 8 matches.
		    		entriesnew.put(1, namescount.get(i1));
		    		createParentBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
		    		createPoolBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
	    		}
	    	}
	    }
	    
	    // Same resolve-and-add loop as above, with names and sizes from the pool-match builders of
	    // BracketHelper2.
	    if(catevent.getDrawMode()==20) {
	    	CategoryInfo cat = CategoryDao3.findByNumber(lastkatid);
	    	ArrayList<String> names = BracketHelper2.buildPoolMatchNames(lastkatbez, CategoryDTMMapper.countEntries(entries));
	    	ArrayList<Integer> namescount = BracketHelper2.buildSecondaryMatchSizeList(lastkatbez, CategoryDTMMapper.countEntries(entries));	    	
	    	HashMap<Integer,Integer> entriesnew = new HashMap<Integer,Integer>();
	    	HashMap<String,Integer> savedcats = PointListDb.getCategoriesByName(lastkatbez);
	    	for(int i1=0;i1<names.size();i1++) {
	    		entriesnew.clear();
	    		int catid = 0;
	    		if(!savedcats.containsKey(names.get(i1))) {
	    			CategoryInfo catnew = new CategoryInfo();
					CategoryCopier.copyCategorySaved(cat, catnew, names.get(i1));
					catnew = CategoryDao3.findByName(names.get(i1));
					catid = catnew.getCategoryNumber();
	    		} else {
	    			catid = savedcats.get(names.get(i1));
	    		}
	    		if(catid>0) {
		    		entriesnew.put(1, namescount.get(i1));
		    		createParentBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
		    		createPoolBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
	    		}
	    	}
	    }
	    
	    // Same loop, with final names and round entry counts from DrawRules2; modes 27, 28 and 46
	    // share it.
	    if(catevent.getDrawMode()==28||catevent.getDrawMode()==27||
	    		catevent.getDrawMode()==46) {
	    	CategoryInfo cat = CategoryDao3.findByNumber(lastkatid);
	    	ArrayList<String> names = DrawRules2.buildFinalNames(lastkatbez, CategoryDTMMapper.countEntries(entries));	
	    	ArrayList<Integer> namescount = DrawRules2.buildRoundEntryCounts(lastkatbez, CategoryDTMMapper.countEntries(entries));	    	
	    	HashMap<Integer,Integer> entriesnew = new HashMap<Integer,Integer>();
	    	HashMap<String,Integer> savedcats = PointListDb.getCategoriesByName(lastkatbez);
	    	for(int i1=0;i1<names.size();i1++) {
	    		entriesnew.clear();
	    		int catid = 0;
	    		if(!savedcats.containsKey(names.get(i1))) {
	    			CategoryInfo catnew = new CategoryInfo();
					CategoryCopier.copyCategorySaved(cat, catnew, names.get(i1));
					catnew = CategoryDao3.findByName(names.get(i1));
					catid = catnew.getCategoryNumber();
	    		} else {
	    			catid = savedcats.get(names.get(i1));
	    		}
	    		if(catid>0) {
		    		entriesnew.put(1, namescount.get(i1));
		    		createParentBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
		    		createPoolBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
	    		}
	    	}
	    }
	    
	    // Same loop, with category names and group sizes from DrawRules.
	    if(catevent.getDrawMode()==41) {
	    	CategoryInfo cat = CategoryDao3.findByNumber(lastkatid);
	    	ArrayList<String> names = DrawRules.buildCategoryNames(lastkatbez, CategoryDTMMapper.countEntries(entries));	
	    	ArrayList<Integer> namescount = DrawRules.buildGroupSizes(lastkatbez, CategoryDTMMapper.countEntries(entries));	    	
	    	HashMap<Integer,Integer> entriesnew = new HashMap<Integer,Integer>();
	    	HashMap<String,Integer> savedcats = PointListDb.getCategoriesByName(lastkatbez);
	    	for(int i1=0;i1<names.size();i1++) {
	    		entriesnew.clear();
	    		int catid = 0;
	    		if(!savedcats.containsKey(names.get(i1))) {
	    			CategoryInfo catnew = new CategoryInfo();
					CategoryCopier.copyCategorySaved(cat, catnew, names.get(i1));
					catnew = CategoryDao3.findByName(names.get(i1));
					catid = catnew.getCategoryNumber();
	    		} else {
	    			catid = savedcats.get(names.get(i1));
	    		}
	    		if(catid>0) {
		    		entriesnew.put(1, namescount.get(i1));
		    		createParentBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
		    		createPoolBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
	    		}
	    	}
	    }
	    
	    // Same loop, with category names and pool sizes from CategoryHelper.
	    if(catevent.getDrawMode()==43) {						
	    	CategoryInfo cat = CategoryDao3.findByNumber(lastkatid);
	    	ArrayList<String> names = CategoryHelper.buildCategoryNames(lastkatbez, CategoryDTMMapper.countEntries(entries));	
	    	ArrayList<Integer> namescount = CategoryHelper.buildCategoryPoolSizes(lastkatbez, CategoryDTMMapper.countEntries(entries));	    	
	    	HashMap<Integer,Integer> entriesnew = new HashMap<Integer,Integer>();
	    	HashMap<String,Integer> savedcats = PointListDb.getCategoriesByName(lastkatbez);
	    	for(int i1=0;i1<names.size();i1++) {
	    		entriesnew.clear();
	    		int catid = 0;
	    		if(!savedcats.containsKey(names.get(i1))) {
	    			CategoryInfo catnew = new CategoryInfo();
					CategoryCopier.copyCategorySaved(cat, catnew, names.get(i1));
					catnew = CategoryDao3.findByName(names.get(i1));
					catid = catnew.getCategoryNumber();
	    		} else {
	    			catid = savedcats.get(names.get(i1));
	    		}
	    		if(catid>0) {
		    		entriesnew.put(1, namescount.get(i1));
		    		createParentBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
		    		createPoolBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
	    		}
	    	}
	    }  
	    
	    // Same loop, with round names and round sizes from CategoryRoundHelper.
	    if(catevent.getDrawMode()==50) {						
	    	CategoryInfo cat = CategoryDao3.findByNumber(lastkatid);
	    	ArrayList<String> names = CategoryRoundHelper.buildRoundNames(lastkatbez, CategoryDTMMapper.countEntries(entries));	
	    	ArrayList<Integer> namescount = CategoryRoundHelper.buildRoundSizes(lastkatbez, CategoryDTMMapper.countEntries(entries));	    	
	    	HashMap<Integer,Integer> entriesnew = new HashMap<Integer,Integer>();
	    	HashMap<String,Integer> savedcats = PointListDb.getCategoriesByName(lastkatbez);
	    	for(int i1=0;i1<names.size();i1++) {
	    		entriesnew.clear();
	    		int catid = 0;
	    		if(!savedcats.containsKey(names.get(i1))) {
	    			CategoryInfo catnew = new CategoryInfo();
					CategoryCopier.copyCategorySaved(cat, catnew, names.get(i1));
					catnew = CategoryDao3.findByName(names.get(i1));
					catid = catnew.getCategoryNumber();
	    		} else {
	    			catid = savedcats.get(names.get(i1));
	    		}
	    		if(catid>0) {
		    		entriesnew.put(1, namescount.get(i1));
		    		createParentBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
		    		createPoolBean(auslosungen, entriesnew, catid, names.get(i1), lastkatteam, lastkatsex, drawtype);
	    		}
	    	}
	    }  
	}
	
	/**
	 * Builds the summary row. Type 0 and pool 0 mark it as the parent, and pools is the number of
	 * keys in the map. Entries and matches both take the countEntries total, so in this mapper the
	 * match figure always equals the entry figure.
	 */
	public static void createParentBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries, 
			int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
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
		parentcat.setMatches(CategoryDTMMapper.countEntries(entries));
		auslosungen.add(parentcat);
	}
	
	/**
	 * Adds one row per map key, all of type 6. Each row's pool index is the key, and its entries
	 * and matches both equal that key's value.
	 */
	public static void createPoolBean(ArrayList<CategoryTreeBean> auslosungen, HashMap<Integer,Integer> entries, 
			int lastkatid, String lastkatbez, String lastkatteam, 
			String lastkatsex, String drawtype) {
		int pooltype = 6;
		for (int key : entries.keySet()) {
			//create entries for pool
				CategoryTreeBean poolcat = new CategoryTreeBean();
				poolcat.setKnr(lastkatid);
				poolcat.setOrigkatbez(lastkatbez);
				// The label joins the name, the translated pool word, the key and the pool count;
				// for example, key 2 of 3 pools ends in "2/3". Rows follow the HashMap's key
				// iteration order.
				poolcat.setKatbez(lastkatbez + " " + Translator.translate("general.pool") + " " + key + "/" + entries.size());
				poolcat.setPools(entries.size());
				poolcat.setTeam(lastkatteam);
				poolcat.setSex(lastkatsex);
				poolcat.setType(pooltype);
				poolcat.setPool(key);				
				poolcat.setEntries(entries.get(key));
				poolcat.setMatches(entries.get(key));					
				auslosungen.add(poolcat);			
			}		
	}	
}
