/*
 * Official category checks run one-row queries and treat a count above zero as a hit.
 */
package org.belrerio.set.validation;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class OfficialCategoryValidator {
	
	/**
	 * Returns false when the name exists or the query throws, so a database error blocks the name.
	 */
	public static boolean isOfficialCategoryNameFree( String catbez ) {
		boolean ok = true;
		int count = 0;
		try {
			if ( ok ) {
				String query = "SELECT bezeichnung FROM official_category where bezeichnung='" + escapeSql(catbez) + "' LIMIT 1";
				count = DatabaseManager.countRows(query);
				if ( count > 0 ) {
					ok = false;
				}
			}
		} catch ( Exception e ) {
			ok = false;
		}
		return ok;
	}
	
	/**
	 * The row whose id equals knr is excluded, so an unchanged name passes when editing.
	 */
	public static boolean isOfficialCategoryNameFreeForId(String catnew, int knr) {
		boolean ok = true;
		int count = 0;
		try {
			if ( ok ) {
				String query = "SELECT id FROM official_category WHERE bezeichnung = '" + escapeSql(catnew) + "' AND id <> '" + knr + "' LIMIT 1";
				count = DatabaseManager.countRows(query);
				if ( count > 0 ) {
					ok = false;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}
	
	/**
	 * The current event is excluded. A failing query returns 1, which reads as in use.
	 */
	public static int countOfficialCategoryUsage(int knr) {
		int count = 0;
		try {
			String query = "SELECT id FROM veranstaltung_official_category WHERE id='" + knr + "' AND vernr <> '" +  EventData.getInstance().getNumber() + "' LIMIT 1 ";
			count = DatabaseManager.countRows(query);
		} catch ( Exception e ) {
			count = 1;
		}
		return count;
	}	

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
