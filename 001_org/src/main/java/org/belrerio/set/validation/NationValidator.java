/*
 * Checks whether a nation's designation or short designation already exists in the nation table,
 * with a variant for updates that ignores the nation's own row. Each method queries the
 * designation first and runs the short-designation query only while no match has been found,
 * counting result rows through DatabaseManager.countRows.
 */
package org.belrerio.set.validation;

import org.belrerio.set.worker.DatabaseManager;

public class NationValidator {
	
	// Ist die Nation nicht schon vorhanden?
	public static boolean isNationUnique(String patDesignation, String patShortDesignation) {
		boolean nationUnique = true;
		
		// If a query throws, the trace is printed and the flag reached so far is returned, so a
		// failure on the first query still yields true.
		try {
			if (nationUnique) {
				String selectOverClaus = "SELECT id FROM nation where bezeichnung = '" + escapeSql(patDesignation) + "' LIMIT 1 ";
				int countRows = DatabaseManager.countRows(selectOverClaus);
				if (countRows > 0) {
					nationUnique = false;	
				}
			}
			
			if (nationUnique) {
				String selectOverClaus = "SELECT id FROM nation where kurz = '" + escapeSql(patShortDesignation) + "' LIMIT 1";
				int countRows = DatabaseManager.countRows(selectOverClaus);
				if (countRows > 0) {
					nationUnique = false;	
				}
			}
			
					
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return nationUnique;
	}
	
	// Ist die Nation nicht schon vorhanden für den Update Case
	public static boolean isNationUniqueExcept(String patDesignation, String patShortDesignation, int tempNationID) {
		boolean nationUnique = true;
		
		try {
			if (nationUnique) {
				// Rows with tempNationID are excluded so a nation being edited does not collide
				// with its own stored names.
				String selectOverClaus = "SELECT id FROM nation WHERE bezeichnung = '" + escapeSql(patDesignation) + "' AND id <> '" + tempNationID + "' LIMIT 1 ";
				int countRows = DatabaseManager.countRows(selectOverClaus);
				if (countRows > 0) {
					nationUnique = false;	
				}
			}
			
			if (nationUnique) {
				String selectOverClaus = "SELECT id FROM nation WHERE kurz = '" + escapeSql(patShortDesignation) + "'AND id <> '" + tempNationID + "' LIMIT 1 ";
				int countRows = DatabaseManager.countRows(selectOverClaus);
				if (countRows > 0) {
					nationUnique = false;	
				}
			}
					
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return nationUnique;
	}
	
	// Hochkommas im Wert verdoppeln, damit er im SQL-String ein Literal bleibt
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil; null stays null and is concatenated into the query
		// as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
}
