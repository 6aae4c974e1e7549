/*
 * Club names are expected in the form long name plus short name in parentheses. A text check
 * reports forbidden characters or an empty field in a dialog.
 */
package org.belrerio.set.validation;

import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.utils.dialog.MessageDialog;
import org.belrerio.set.worker.DatabaseManager;

public class ClubValidator {
	
	/**
	 * Both halves must be unused. For "City Club (CC)", the first query matches names starting
	 * with "City Club (", keeping the space, and the second matches any name containing "(CC)".
	 * Input lacking "(" or ")" throws inside the try and returns false.
	 */
	public static boolean isClubNameFree(String vernew) {
		boolean ok = true;
		int count = 0;
		try {
			if ( ok ) {
				String vernewlong = vernew.substring(0, vernew.indexOf("("));
				String query = "SELECT vereinnr FROM verein where bezeichnung like '" + escapeSql(vernewlong) + "(%' LIMIT 1  ";
				count = DatabaseManager.countRows(query);
				if ( count > 0 ) {
					ok = false;
				}
			}
			if ( ok ) {
				String vernewshort = vernew.substring(vernew.indexOf("(")+1, vernew.indexOf(")"));
				String query = "SELECT vereinnr FROM verein where bezeichnung like '%(" + escapeSql(vernewshort) + ")%' LIMIT 1 ";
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
	 * These are the same two checks, except that the club with vereinnr is skipped so an edited
	 * club keeps its own names.
	 */
	public static boolean isClubNameFreeExcludingId(String vernew, int vereinnr) {
		boolean ok = true;
		int count = 0;
		try {
			if ( ok ) {
				String vernewlong = vernew.substring(0, vernew.indexOf("("));
				String query = "SELECT vereinnr FROM verein WHERE bezeichnung like '" + escapeSql(vernewlong) + "(%' AND vereinnr <> '" + vereinnr + "' LIMIT 1 ";
				count = DatabaseManager.countRows(query);
				if ( count > 0 ) {
					ok = false;
				}
			}
			if ( ok ) {
				String vernewshort = vernew.substring(vernew.indexOf("(")+1, vernew.indexOf(")"));
				String query = "SELECT vereinnr FROM verein WHERE bezeichnung like '%(" + escapeSql(vernewshort) + ")%'AND vereinnr <> '" + vereinnr + "' LIMIT 1 ";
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
	 * Returns true when the input is rejected, either because it is blank after trimming or
	 * because it holds a listed character. Only the first forbidden character in list order is
	 * reported.
	 */
	public static boolean validateTextInput( String str, String field ) {
    	String[] chars = {":", ";", "\\", "\"", "'", "<", ">", "*"};
    	boolean found = false;
    	if ( !str.trim().equals("") ) {
    		for ( int i = 0; i < chars.length; i++ ) {
    			if ( str.indexOf( chars[i] ) != -1 ) {
    				found = true;
    				MessageDialog msg = new MessageDialog( Translator.translate("valid.input") + " \"" + str + "\" " + Translator.translate("valid.input.notallowed") + " \"" + chars[i] + "\"!");
    				break;
    			}
    		}
    	} else {
    		found = true;
    		MessageDialog msg = new MessageDialog( Translator.translate("error.input.incomplete") + " " + Translator.translate("general.field") +  " " + field );
    	}
    	return found;
    }

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
