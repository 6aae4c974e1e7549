/*
 * Returns true when the event has no rate for the named currency. An unknown currency name empties
 * the subquery, so no row matches; errors return false.
 */
package org.belrerio.set.validation;

import org.belrerio.set.worker.DatabaseManager;

public class ExchangeRateValidator {
	
		public static boolean isExchangeRateFree(int vernr, String cur) {
		boolean ok = true;
		int count = 0;
		try {
			String query = "SELECT * FROM veranstaltung_exchangerate WHERE vernr =" + vernr + " AND wid= (select id from waehrung where bezeichnung = '" + escapeSql(cur) + "')";
			count = DatabaseManager.countRows( query );
			if (count > 0) {
				ok = false;
			}
		}
		catch ( Exception e ) {
			ok = false;
		}
		return ok;
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
