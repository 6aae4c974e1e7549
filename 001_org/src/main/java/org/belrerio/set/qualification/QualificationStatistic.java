/*
 * Builds a text report on the qualifications of the current event's registered competitors and
 * appends it to a progress dialog. Each competitor's info text is split at its first slash, or
 * their stored comment is used when the comment setting is on, and the trimmed text before the
 * slash is counted as the qualification. Competitors without a usable qualification are listed by
 * name and club and counted. Then every distinct qualification is printed with its count.
 */
package org.belrerio.set.qualification;

import java.util.HashMap;
import java.util.Iterator;

import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.RegistrationQueries;
import org.belrerio.set.gui.info.ProgressDialog;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.W.settings.AppSettings;

/**
 * Statistics for Qualifications.
 */
public class QualificationStatistic {
	
	
	/**
	 * Show Qualification statistics in a separate window.
	 */
	public static void show() {
		
		HashMap<Integer, Athlete> eventcomp = EntryQueries2.loadRegistrationsWithExtras(EventData.getInstance().getNumber());
		ProgressDialog infofenster = new ProgressDialog();
		infofenster.setTitle("Qualification Statistic");
		HashMap<String, Integer> qualifications = new HashMap<String, Integer>();
		int failcounter = 0;
		HashMap<Integer, String> comments = RegistrationQueries.loadComments();
		infofenster.appendText("Qualification Statistic: " + EventData.getInstance().getDesignation() + "\n");
		infofenster.appendText("\n");
		infofenster.appendText(" - Number of competitors: " + eventcomp.size() + "\n");
		infofenster.appendText("\n");
		Iterator<Integer> it = eventcomp.keySet().iterator();
		infofenster.appendText(" Missing-Information----------------------------------------\n");
		while (it.hasNext()) {
			int nnr = it.next();
			Athlete rc = eventcomp.get(nnr);
			String infotext=rc.getOtherInfo();
			// The comment replaces the info text only when the setting reads exactly "true" and a
			// non-empty comment is stored under the same registration number.
			if(AppSettings.getSetRusModeUseComments().equals("true")&&comments.containsKey(nnr)&&!"".equals(comments.get(nnr))) {
				infotext=comments.get(nnr);
			}
			// A slash at index 0 does not count, so "/x" is reported as missing. "  /x" passes
			// this test but fails the next one, because the text before the slash trims to empty.
			if(infotext!=null&&!infotext.trim().equals("")&&infotext.indexOf("/")>0) {
				String[] rcinfo = infotext.split("/");
				if (!rcinfo[0].trim().equals("")) {
					String qualification = rcinfo[0].trim();
					if (qualifications.containsKey(qualification)) {
						qualifications.put(qualification, qualifications.get(qualification) + 1);
					} else {
						qualifications.put(qualification, 1);
					}
				} else {
					failcounter++;
					infofenster.appendText("   -> " + rc.getName() + ", " + rc.getClub() + "\n");
				}
			} else {
				failcounter++;
				infofenster.appendText("   -> " + rc.getName() + ", " + rc.getClub() + "\n");
			}
		}
		infofenster.appendText(" ----------------------------------------------------------\n");
		infofenster.appendText(" - Competitiors without qualification information: " + failcounter + "\n");
		// HashMap order is not defined, so the qualifications are printed in no fixed order.
		Iterator<String> itq = qualifications.keySet().iterator();
		infofenster.appendText("\n");
		infofenster.appendText(" Qualifications----------------------------------------\n");
		while(itq.hasNext()) {
			String qualkey=itq.next();
			infofenster.appendText("   -> " + qualkey + ": " + qualifications.get(qualkey)+"\n");
		}
		infofenster.appendText(" -----------------------------------------------------\n");
		
	}
	
}
