/*
 * Stores extra values inside one free-text comment string by wrapping each value between a start
 * marker and an end marker, and reads or rewrites them by locating those markers. Several marker
 * pairs exist twice, as mutable fields and as constants with identical text, so either name finds
 * the same data.
 */
package org.belrerio.set.N.validation;

public class CommentTags {

	// Start- und Endmarkierungen der Daten im Kommentar
	public static String universityStartTag = "#UNIVERSITY:";
	public static String universityEndTag = ":UNIVERSITY#";
	public static String teamCodeStartTag = "#TEAMCODE:";
	public static String teamCodeEndTag = ":TEAMCODE#";
	public static String judgeVotesStartTag = "#JUDGEVOTES:";
	public static String judgeVotesEndTag = ":JUDGEVOTES#";
	public static String entryTotalStartTag = "#ENTRYTOTAL:";
	public static String entryTotalEndTag = ":ENTRYTOTAL#";
	public static String bibStartTag = "#BIB:";
	public static String bibEndTag = ":BIB#";
	public static String lotStartTag = "#LOT:";
	public static String lotEndTag = ":LOT#";
	public static String dsqTag = "#DSQ#";
	public static String dnfTag = "#DNF#";
	public static String coAttrStartTag = "#COATTR:";
	public static String coAttrEndTag = ":COATTR#";
	public static String noteStartTag = "#NOTE:";
	public static String noteEndTag = ":NOTE#";
	public static String eventRemarkStartTag = "#EVENTREMARK:";
	public static String eventRemarkEndTag = ":EVENTREMARK#";

	// the same markers under the names the ODF DT_PARTIC import uses
	public static final String TEAM_CODE_START = "#TEAMCODE:";
	public static final String TEAM_CODE_END = ":TEAMCODE#";
	public static final String ENTRY_TOTAL_START = "#ENTRYTOTAL:";
	public static final String ENTRY_TOTAL_END = ":ENTRYTOTAL#";
	public static final String LOT_START = "#LOT:";
	public static final String LOT_END = ":LOT#";
	public static final String NOTE_START = "#NOTE:";
	public static final String NOTE_END = ":NOTE#";
	public static final String EVENT_REMARK_START = "#EVENTREMARK:";
	public static final String EVENT_REMARK_END = ":EVENTREMARK#";
	
	
	
    // Rückgabe der dazwischenliegenden Daten
	public static String extractTag(String comment, String starttag, String endtag) {
		String info = "";
    	if (comment!=null && !comment.equals("")) {
			int startPos = comment.indexOf(starttag);
			int endPos = comment.indexOf(endtag);
			if (startPos>-1 && endPos>-1) {
				try {
					info = comment.substring(comment.indexOf(starttag)+starttag.length(), comment.indexOf(endtag));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
    	}
    	return info;
	}
	
    // Überschreibung der dazwischenliegenden Daten mit einem neuen String
	public static String replaceTag(String comment, String starttag, String endtag, String replacement) {
		return replaceTagOpt(comment, starttag, endtag, replacement, false);
	}

    // Überschreibung der dazwischenliegenden Daten mit einem neuen String
	public static String replaceTagOpt(String comment, String starttag, String endtag, String replacement, boolean addtagsifnotthere) {
    	if (comment!=null && !comment.equals("")) {
			int startPos = comment.indexOf(starttag);
			int endPos = comment.indexOf(endtag);
			// When either marker is missing nothing is changed, even with addtagsifnotthere set.
			if (startPos>-1 && endPos>-1) {
				try {
					// Wraps the replacement only if it does not already contain the start marker,
					// giving "a#LOT:5:LOT#b" for the example above.
					if (addtagsifnotthere && replacement.indexOf(starttag)<0) replacement = starttag+replacement+endtag;
					String info = comment.substring(comment.indexOf(starttag)+starttag.length(), comment.indexOf(endtag));
					// String.replace swaps every occurrence of the whole marked segment, not just
					// the first.
					comment = comment.replace(starttag+info+endtag, replacement);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
    	}
    	return comment;
	}
	
    // Überprüfung ob ein gewünschter String den Kommentar oder einen Teil des Kommentars enthält
	public boolean containsText(String comment, String searchfor) {
    	if (comment!=null && !comment.equals("")) {
    		int pos = comment.indexOf(searchfor);
    		if (pos>-1) return true;
    	}
		return false;
	}
	
}
