package org.belrerio.set.validation;

import org.belrerio.set.model2.Club;
import org.belrerio.set.worker.DatabaseManager;

public class NameValidator {
	
	// Returns count of athletes with name, bday, in club
	public static int countNameInClub(final String name, final String geburt, final Club club) {
		int count = 0;
		try {
			String query = "SELECT nnr FROM names where name='" + escapeSql(name) + "' and geburt='" + escapeSql(geburt) + "' and vereinnr='" + club.getClubId() + "' LIMIT 1 ";
			count = DatabaseManager.countRows(query);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return count;
	}
	
	// returns count of athletes with name
	public static int countName(final String name) {
		int count = 0;
		try {
			String query = "SELECT nnr FROM names where name='" + escapeSql(name) + "' LIMIT 1 ";
			count = DatabaseManager.countRows(query);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return count;
	}
	
	// Returns count of other athletes (different nnr) with name
	public static int countNameExcludingNnr(final String name, final String nnr) {
		int count = 0;
		try {
			String query = "SELECT nnr FROM names where name='" + escapeSql(name) + "' AND nnr <> '" + escapeSql(nnr) + "' LIMIT 1 ";
			count = DatabaseManager.countRows(query);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return count;
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
