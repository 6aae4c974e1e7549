/*
 * Renders one tatami's referee history as progress-dialog lines, plain text or HTML table rows.
 * The history lives on the MainFrame singleton as a map from match id to a list whose first entry
 * is the red name and second the blue name. Each method copies a tatami's HashMap into a TreeMap,
 * so matches come out in ascending id order. The three builders share one gate: the tatami must
 * have a non-empty history, and the requested category must fit the name stored for that tatami in
 * getNextMatchTatamis. from and to are 1-based, inclusive positions in that sorted order.
 */
package org.belrerio.set.match.finder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.belrerio.set.config.AppConstants;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.utils.ColorUtils;
import org.belrerio.set.utils.NameCleaner;

public class TatamiHtmlRenderer {



	/**
	 * Appends one "-> Match id: red vs. blue" line per match, lowest id first, and does nothing
	 * when the tatami has no history; each list must hold at least two names or get(1) throws.
	 */
	public static void writeMatchList(ProgressDialog info, String tatami) {		
		if (MainFrame.getInstance().getRefereeHistory().containsKey(tatami)) {				
			HashMap<Integer, ArrayList<String>> tatamimap =  MainFrame.getInstance().getRefereeHistory().get(tatami);						
			// The TreeMap orders by Integer key, so ids 12, 3, 7 are read as 3, 7, 12.
			Map<Integer,  ArrayList<String>> sortedMap = new TreeMap<>(tatamimap);
			Iterator<Integer> it = sortedMap.keySet().iterator();		 
			while (it.hasNext()) {		
				Integer id = it.next();
				ArrayList<String> match = sortedMap.get(id);
				info.appendLine("-> Match " + id +  ": " + match.get(0) + " vs. " + match.get(1) + "\n");
			}			
		}
	}
	

	// only the first (current) match of each tatami is checked
	public static boolean containsMatch(int matchid) {
		// Stays false unless a tatami's lowest id equals matchid, and is also the answer when
		// anything below throws.
		boolean iscurrentmatch = false;
		try {
			if (MainFrame.getInstance().getRefereeHistory() != null) {
				Iterator<String> it = MainFrame.getInstance().getRefereeHistory().keySet().iterator();
				while (it.hasNext()) {		
					String tatami = it.next();		
					HashMap<Integer, ArrayList<String>> tatamimap =  MainFrame.getInstance().getRefereeHistory().get(tatami);						
					// A null inner map makes this constructor throw NullPointerException, which
					// the catch turns into false.
					Map<Integer,  ArrayList<String>> sortedMap = new TreeMap<>(tatamimap);
					Iterator<Integer> it2 = sortedMap.keySet().iterator();	
					int count = 0;
					// count < 1 stops after the first key, so with ids 4 and 9 on a tatami only 4
					// is compared; a match later in the queue is never found.
					while (it2.hasNext() && count < 1) {		
						Integer id = it2.next();	
						if (matchid == id) {
							return true;
						}
						count++;
					}			
				}
			}
		} catch (Exception e) {
			return iscurrentmatch;
		}		
		return iscurrentmatch;
	}
	
	
	


	/**
	 * Returns the cleaned, uppercased names for positions from to to, joined by <br>, or an empty
	 * string when the tatami has no history, the history is empty or the category does not fit.
	 */
	public static String buildPlainMatchList(int from, int to, String tatami, String categoryname) {
		String retstr = "";
		// Uppercased because the prefix and suffix it is compared with are taken from an
		// uppercased stored name.
		categoryname = categoryname.toUpperCase();
		if (MainFrame.getInstance().getRefereeHistory().containsKey(tatami)) {				
			HashMap<Integer, ArrayList<String>> tatamimap =  MainFrame.getInstance().getRefereeHistory().get(tatami);						
			Map<Integer,  ArrayList<String>> sortedMap = new TreeMap<>(tatamimap);
			if (sortedMap.size() > 0) {
				// A tatami with history but no stored category makes this get return null and
				// toUpperCase throw.
				String catname = MainFrame.getInstance().getNextMatchTatamis().get(tatami).toUpperCase();
				// Splits at the last underscore: "KUMITE_MALE_A" gives "KUMITE_MALE" and "_A"; a
				// name without an underscore makes substring(0, -1) throw
				// StringIndexOutOfBoundsException.
				String catname1 = catname.substring(0, catname.lastIndexOf("_")).toUpperCase();
				String catnamevent = catname.substring(catname.lastIndexOf("_"), catname.length());
				// The exact test uses the stored name as is, so it only hits when that name is
				// already uppercase; the second test also admits "KUMITE_MALE_SEMI_A" for stored
				// "KUMITE_MALE_A".
				if (categoryname.equals(MainFrame.getInstance().getNextMatchTatamis().get(tatami)) ||
					(categoryname.startsWith(catname1) && categoryname.endsWith(catnamevent))) {
					Iterator<Integer> it = sortedMap.keySet().iterator();
					int count = 0;
					int countshow = 0;
					// With from=2, to=3 and five matches, count 0 is skipped, counts 1 and 2 are
					// shown as positions 2 and 3, and the loop ends at count 3.
					while (it.hasNext() && count < to) {
						Integer id = it.next();
						ArrayList<String> match = sortedMap.get(id);
						if (count + 1 >= from &&  count + 1 <= to) {											
							// countshow rather than count decides the separator, so no <br> comes
							// before the first shown entry even when from > 1.
							if (countshow > 0) {								
								retstr += "<br>";
							}							
							retstr += NameCleaner.cleanSpacedName(match.get(0)).toUpperCase();										
							// A blank blue name leaves only the red name with no " vs. ".
							if (!match.get(1).trim().equals("")) {						
								retstr += " vs. " + NameCleaner.cleanSpacedName(match.get(1)).toUpperCase();								
							}	
							countshow++;
						}		
						count++;
					}	
				}
		  }		
	  }

		return retstr;
	}

	
	
	
	/**
	 * Same selection and gate as buildPlainMatchList, but each match becomes a table row: the
	 * category prefix, a red swatch with the red name and a blue swatch with the blue name, rows
	 * split by an <hr> row; colspan is inserted raw into each <td>.
	 */
	public static String buildStyledMatchTable(int from, int to, String tatami, String categoryname, int fontsize, String colspan) {
		String retstr = "";
		categoryname = categoryname.toUpperCase();
		if (MainFrame.getInstance().getRefereeHistory().containsKey(tatami)) {				
			HashMap<Integer, ArrayList<String>> tatamimap =  MainFrame.getInstance().getRefereeHistory().get(tatami);						
			Map<Integer,  ArrayList<String>> sortedMap = new TreeMap<>(tatamimap);
			if (sortedMap.size() > 0) {
				String catname = MainFrame.getInstance().getNextMatchTatamis().get(tatami).toUpperCase();
				String catname1 = catname.substring(0, catname.lastIndexOf("_")).toUpperCase();
				String catnamevent = catname.substring(catname.lastIndexOf("_"), catname.length());
				if (categoryname.equals(MainFrame.getInstance().getNextMatchTatamis().get(tatami)) ||
						(categoryname.startsWith(catname1) && categoryname.endsWith(catnamevent))) {
						Iterator<Integer> it = sortedMap.keySet().iterator();
						int count = 0;
						int countshow = 0;
						while (it.hasNext() && count < to) {
							Integer id = it.next();
							ArrayList<String> match = sortedMap.get(id);								
							if (count + 1 >= from &&  count + 1 <= to) {	
								if (countshow > 0) {								
									retstr += "<tr>";
									retstr += "<td " + colspan +">";
									retstr += "<hr>";
									retstr += "</td>";
									retstr += "</tr>";									
								}							
								retstr += "<tr>";
								retstr += "<td " + colspan +" align=\"left\">";
								// The whole red block, category prefix included, is left out when
								// the red name is blank.
								if (!(match.get(0).trim().equals(""))) {
									String akacolor = "bgcolor=" + AppConstants.getRedColor();
									// With no blue competitor the red swatch loses its colour, so
									// a lone name shows no red marker.
									if (match.get(1).trim().equals("")) {
										akacolor = "";
									}																											
									// fontsize * 0.6 is a double, so 30 yields "18.0px".
									retstr += "<span style=\"font-size:" + (fontsize * 0.6) + "px;\">&nbsp;";
									retstr += NameCleaner.cleanSpacedName(catname1).toUpperCase();
									retstr += "&nbsp;</span>";
									// Integer division happens first: fontsize 30 gives 30 / 4 =
									// 7, then 21; fontsize 10 gives 6.
									retstr += "<span width=" + (fontsize / 4 * 3)  +  "px "  + akacolor + " align=\"center\">";
									retstr += "&nbsp;";
									retstr += "&nbsp;";										
									retstr += "</span>";
									retstr += "<span style=\"font-size:" + (fontsize * 0.6) + "px;\">&nbsp;";
									retstr += NameCleaner.cleanSpacedName(match.get(0)).toUpperCase();
									retstr += "&nbsp;</span>";
								}
								if (!match.get(1).trim().equals("")) {
									retstr += "<span width=" + (fontsize / 4 * 3) + "px bgcolor=" + ColorUtils.getBlueColor() + " align=\"center\">";
									retstr += "&nbsp;";
									retstr += "&nbsp;";										
									retstr += "</span>";
									retstr += "<span style=\"font-size:" + (fontsize * 0.6) + "px;\">&nbsp;";
									retstr += NameCleaner.cleanSpacedName(match.get(1)).toUpperCase();
									retstr += "&nbsp;</span>";
								}
								retstr += "</td>";
								retstr += "</tr>";			
								countshow++;
							}		
							count++;
						}	
					}
			  }		
		  }

		return retstr;
	}
		
	
	
	/**
	 * Same selection and gate, building rows that start with a bold "NEXT" label followed by fixed
	 * 18px red and blue swatches with the names.
	 */
	public static String buildNextMatchTable(int from, int to, String tatami, String categoryname) {
		String retstr = "";
		categoryname = categoryname.toUpperCase();
		if (MainFrame.getInstance().getRefereeHistory().containsKey(tatami)) {				
			HashMap<Integer, ArrayList<String>> tatamimap =  MainFrame.getInstance().getRefereeHistory().get(tatami);						
			Map<Integer,  ArrayList<String>> sortedMap = new TreeMap<>(tatamimap);
			if (sortedMap.size() > 0) {
				String catname = MainFrame.getInstance().getNextMatchTatamis().get(tatami).toUpperCase();
				String catname1 = catname.substring(0, catname.lastIndexOf("_")).toUpperCase();
				String catnamevent = catname.substring(catname.lastIndexOf("_"), catname.length());
				if (categoryname.equals(MainFrame.getInstance().getNextMatchTatamis().get(tatami)) ||
						(categoryname.startsWith(catname1) && categoryname.endsWith(catnamevent))) {
						Iterator<Integer> it = sortedMap.keySet().iterator();
						int count = 0;
						int countshow = 0;
						while (it.hasNext() && count < to) {
							Integer id = it.next();
							ArrayList<String> match = sortedMap.get(id);
									
							if (count + 1 >= from &&  count + 1 <= to) {	
								if (countshow > 0) {								
									retstr += "<tr>";
									retstr += "<td>";
									retstr += "<hr>";
									retstr += "</td>";
									retstr += "</tr>";									
								}
								retstr += "<tr>";
								retstr += "<td align=\"left\">";
								// The "black" background setting takes a darker grey label; any
								// other value takes a light grey one.
								if (AppSettings.getNfAndAmBackground().equals("black")) {
									retstr += "<span 4 align=\"left\" nowrap bgcolor=#707070><b>";
								} else {
									retstr += "<span 4 align=\"left\" nowrap bgcolor=#e3e3e3><b>";
								}									
								retstr += "&nbsp;NEXT&nbsp;";
								retstr += "</b></span>";
								if (!(match.get(0).trim().equals(""))) {
									retstr += "<span width=18px " + "bgcolor=" + AppConstants.getRedColor() + " align=\"center\">";
									retstr += "&nbsp;";
									retstr += "&nbsp;";										
									retstr += "</span>";
									retstr += "<span>&nbsp;";
									retstr += NameCleaner.cleanSpacedName(match.get(0)).toUpperCase();
									retstr += "&nbsp;</span>";
								}
								if (!match.get(1).trim().equals("")) {
									retstr += "<span width=18px bgcolor=" + ColorUtils.getBlueColor() + " align=\"center\">";
									retstr += "&nbsp;";
									retstr += "&nbsp;";										
									retstr += "</span>";
									retstr += "<span>&nbsp;";
									retstr += NameCleaner.cleanSpacedName(match.get(1)).toUpperCase();
									retstr += "&nbsp;</span>";
								}
								retstr += "</td>";
								retstr += "</tr>";		
								countshow++;
							}		
							count++;
						}	
					}
			  }		
		  }

		return retstr;
	}
	
	
	
}
