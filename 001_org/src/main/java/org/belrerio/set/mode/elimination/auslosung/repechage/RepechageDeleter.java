/*
 * Removes stored repechage draws from the database by running DELETE statements through
 * DatabaseManager.executeUpdate, passing one ok flag from call to call. The category's team flag
 * ("t" for team) chooses between the team and the individual placement table. Wherever a whole
 * draw id is removed, the pool rows in trostrunde_pool go with the placements.
 */
package org.belrerio.set.mode.elimination.auslosung.repechage;

import java.util.ArrayList;
import java.util.Iterator;

import org.belrerio.set.worker.DatabaseManager;
import org.belrerio.set.model2.Athlete;
import org.belrerio.set.model2.CategoryInfo;

public class RepechageDeleter {

	/**
	 * An empty list runs no statement. For each id the placements are deleted first, then the pool
	 * rows for that id.
	 */
	public static void deleteByIds(CategoryInfo cat, ArrayList<Long> ids) {
		boolean ok = true;
		try {
			if (ids.size() > 0) {
				Iterator<Long> it = ids.iterator();
				while (it.hasNext()) {
					long id = it.next();
					if (!cat.getTeam().equals("t")) {
						ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrundeeinzel WHERE id='"+id+"' ");
					} else {
						ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrundeteam WHERE id='"+id+"' ");
					}
					ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrunde_pool WHERE id='"+id+"' ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No category is passed, so both placement tables are cleared for the id before its pool rows.
	 */
	public static void deleteById(String id) {
		boolean ok = true;
		try {
			ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrundeeinzel WHERE id='"+id+"' ");
			ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrundeteam WHERE id='"+id+"' ");
			ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrunde_pool WHERE id='"+id+"' ");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Individual rows must match id, the athlete's registration number, field position and
	 * repechage number. Team rows match only id, position and repechage number.
	 */
	public static void deleteEntry(long id, Athlete ath, CategoryInfo cat, int pos, int trost) {
		boolean ok = true;
		try {
			if (!cat.getTeam().equals("t")) {
				ok = DatabaseManager.executeUpdate(
						ok,
						" DELETE from trostrundeeinzel WHERE id='"
								+ id
								+ "' AND nnr='"
								+ ath.getRegistrationNumber() + "' AND fieldpos='"+pos+"' AND trostrunde='"+trost+"' ");
				
			} else {
				ok = DatabaseManager.executeUpdate(ok, " DELETE from trostrundeteam WHERE id='"
								+ id
								+ "' AND fieldpos='"+pos+"' AND trostrunde='"+trost+"' ");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
