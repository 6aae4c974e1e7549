/*
 * Finds which categories share a starter and answers whether two given categories do. The data is
 * a map keyed by name value, where each entry holds the categories that name starts in. Key
 * CAT_CHECK_ID holds every category that appears in any of those lists. mappDoubleStarts builds
 * the map from a result set and getDoubleStarts picks which query class supplies it by DTM mode.
 * hasDoubleStart reads the map, and clearDoubleStartHashMap empties it once the caller is done.
 */
package org.belrerio.set.extension.dtm.internal.mapper;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.db.category.DrawQueries;
import org.belrerio.set.db.category.RegistrationQueries;

public class DoubleStartChecker {


	// key under which all categories involved in any double start are collected
	public static Integer CAT_CHECK_ID = 0;


	public DoubleStartChecker(){


	}


	/**
	 * In "entries" mode the map comes from registration data, and in any other mode from draw
	 * data.
	 */
	public static HashMap<Integer, ArrayList<Integer>> getDoubleStarts(){
		if (AppSettings.getDtmMode().equals("entries")) {			
			return RegistrationQueries.loadDoubleStarts();
		}
		return DrawQueries.getDoubleStarts();
	}

	/**
	 * Works in two passes. The first makes an empty list for each name seen in two consecutive
	 * rows, so rows must be ordered with equal names adjacent. The second appends each such row's
	 * category to its name and adds it once to key 0. Rows (5, cat 10), (5, 12), (7, 10) give
	 * {0:[10,12], 5:[10,12]}. On any exception the stack trace is printed and the map built so far
	 * is returned.
	 */
	public static HashMap<Integer, ArrayList<Integer>> mappDoubleStarts(ResultSet rs){

		HashMap<Integer, ArrayList<Integer>> doublestarts = new HashMap<Integer, ArrayList<Integer>>();
		try {
			doublestarts.put(CAT_CHECK_ID, new ArrayList<Integer>());
			// Moving the cursor back needs a scrollable result set.
			rs.beforeFirst();
			Integer lastnnr = 0;

			// a name occurring in consecutive rows starts in more than one category
			while(rs.next()) {	
				Integer nameint = rs.getInt("name");
				if(nameint.equals(lastnnr)) {
					if (!doublestarts.containsKey(nameint)){
						doublestarts.put(nameint, new ArrayList<Integer>());
					}
				}
				lastnnr = nameint;

			}
			// The first pass left the cursor past the last row, so without this rewind the second
			// pass would add nothing.
			rs.beforeFirst();
			while(rs.next()) {
				Integer catint = rs.getInt("cat");
				Integer nameint = rs.getInt("name");
				if (doublestarts.containsKey(nameint)) {
					if (!doublestarts.get(CAT_CHECK_ID).contains(catint)) {
						doublestarts.get(CAT_CHECK_ID).add(catint);
					}
					doublestarts.get(nameint).add(catint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return doublestarts;

	}

	public static void printTest(HashMap<Integer, ArrayList<Integer>> cats) {
		
		Iterator<Integer> it = cats.keySet().iterator();
		while(it.hasNext()) {
			Integer key = it.next();
			MainFrame.getInstance().getLogger().info("Key: " + key);
			ArrayList<Integer> catarray = cats.get(key);
			for (int i=0 ; i<catarray.size() ; i++) {
				MainFrame.getInstance().getLogger().info("Key: " + key + " -> Value: " + String.valueOf(catarray.get(i)));
			}
		}
	}

	/**
	 * Needs both categories in key 0's list first, then one name whose list holds both. With
	 * {0:[10,12], 5:[10,12]} the pair 10, 12 gives true, and 10, 11 stops at the first check. A
	 * null map, or one without key 0, gives false.
	 */
	public static boolean hasDoubleStart(int category1, int category2, HashMap<Integer, ArrayList<Integer>> doublestarts){
		boolean hasdoublestart = false;
		try {
		Integer cat1 = category1;
		Integer cat2 = category2;
		if (doublestarts != null && doublestarts.containsKey(CAT_CHECK_ID)){
			if (doublestarts.get(CAT_CHECK_ID).contains(cat1) && doublestarts.get(CAT_CHECK_ID).contains(cat2)) {
				Iterator<Integer> it = doublestarts.keySet().iterator();
				while(it.hasNext()) {
					Integer key = it.next();
					// Key 0 holds both categories once the first check passes, so counting it
					// would match categories that belong to different names.
					if (!key.equals(CAT_CHECK_ID)){
						if (doublestarts.get(key).contains(cat1) && doublestarts.get(key).contains(cat2)) {
							MainFrame.getInstance().getLogger().info("Found double start: " + cat1 + " -> " + cat2);
							hasdoublestart = true;
							break;
						}
					}
				}
			} 
		}
		if (!hasdoublestart) {			
			MainFrame.getInstance().getLogger().info("No double start found: " + cat1 + " -> " + cat2);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasdoublestart;
	}

	/**
	 * The caller's map and its lists end up empty. Setting the parameter to null only changes the
	 * local copy of the reference.
	 */
	public static void clearDoubleStartHashMap(HashMap<Integer, ArrayList<Integer>> doublestarts) {
		
		try {
		Iterator<Integer> it = doublestarts.keySet().iterator();
		while(it.hasNext()) {
			Integer key = it.next();
			doublestarts.get(key).clear();
		}
		doublestarts.clear();
		doublestarts = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads the map for the current mode and runs fixed category pairs through hasDoubleStart,
	 * whose results show only in the log. It then clears the map.
	 */
	@SuppressWarnings("unused")
	private static void testDoubleStart() {
		HashMap<Integer, ArrayList<Integer>> doublestarts = getDoubleStarts();
		hasDoubleStart(158, 317, doublestarts);
		hasDoubleStart(159, 317, doublestarts);
		hasDoubleStart(160, 317, doublestarts);
		hasDoubleStart(160, 736, doublestarts);
		hasDoubleStart(735, 736, doublestarts);
		hasDoubleStart(188, 734, doublestarts);
		clearDoubleStartHashMap(doublestarts);
	}

}
