/*
 * Access area checks run one-row queries and treat a row count above zero as a hit.
 */
package org.belrerio.set.validation;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class AccessAreaValidator {
	
	/**
	 * Returns false when the name exists or the query throws, so a database error blocks the name.
	 */
	public static boolean isAccessAreaNameFree(String accbez) {
		boolean ok = true;
		int count = 0;
		try {
			if ( ok ) {
				String query = "SELECT bezeichnung FROM accessarea where bezeichnung='" + escapeSql(accbez) + "' LIMIT 1";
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
	 * Excluding accnr lets an area keep its current name when edited.
	 */
	public static boolean isAccessAreaNameFreeForNumber(String accnew, int accnr) {
		boolean ok = true;
		int count = 0;
		try {
			if ( ok ) {
				String query = "SELECT accnr FROM accessarea WHERE bezeichnung = '" + escapeSql(accnew) + "' AND accnr <> '" + accnr + "' LIMIT 1";
				count = DatabaseManager.countRows(query);
				if ( count > 0 ) {
					ok = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}	

	/**
	 * Only events other than the current one are searched. An error returns 1, so callers see the
	 * area as in use.
	 */
	public static int countAccessAreaUsage(int accnr) {
		int count = 0;
		try {
			String query = "SELECT accnr FROM veranstaltung_area WHERE accnr='" + accnr + "' AND vernr <> '" +  EventData.getInstance().getNumber() + "' LIMIT 1 ";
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
