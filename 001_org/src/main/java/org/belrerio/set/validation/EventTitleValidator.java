package org.belrerio.set.validation;

import org.belrerio.set.model2.EventData;
import org.belrerio.set.worker.DatabaseManager;

public class EventTitleValidator {
	
	// check whether another event already uses this title
	public static boolean eventTitleExists( String eventtitle ) {
		// Unlike the other validators, nothing is caught here. A database exception reaches the
		// caller.
		String query = "Select bezeichnung From veranstaltung where bezeichnung='" + escapeSql(eventtitle) +  "' and vernr <> '" + EventData.getInstance().getNumber()  + "' LIMIT 1 ";
		if ( DatabaseManager.countRows(query) > 0 ) {
			return true;
		}
		else {
			return false;
		}
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
