/*
 * Assigns WKF IDs to the coaches, referees or officials of the configured events. For each person
 * without an ID, runCsvMatch reads a semicolon-separated file of ID, last name and first name line
 * by line. Each line goes to matchSimpleCsv and, if that is not accepted, to matchThreeLettersCsv.
 * The first candidate the operator confirms is written through applyMatch and ends the search for
 * that person. The mode constant selects both which people are loaded and which DAO receives the
 * ID.
 */
package org.belrerio.set.ranking.compute;

import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.belrerio.set.db.category.CoachDao;
import org.belrerio.set.db.category.EntryQueries2;
import org.belrerio.set.db.category.EventRepository;
import org.belrerio.set.db.category.OfficialDao;
import org.belrerio.set.db.category.RefereeDao2;
import org.belrerio.set.io.TextFileReader;
import org.belrerio.set.i18n2.Translator;
import org.belrerio.set.model2.EventData;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.model.Athlete;
import org.belrerio.set.utils.NameCleaner;
import org.belrerio.set.utils.dialog.ConfirmDialog;
import org.belrerio.set.utils.dialog.MessageDialog;

public class OfficialWkfMatcher {

	public static final int MODE_COACH = 1;
	public static final int MODE_REFEREE = 2;
	public static final int MODE_OFFICIAL = 3;
	
	/**
	 * Events processed by runCsvMatch; no parameter changes it, so callers needing other events
	 * must assign this static array first.
	 */
	public static int [] eventIds = new int[] {595};

	public static void runCsvMatch(int mode, String csvfile) {

		for (int i=0;i<eventIds.length;i++) {

			EventRepository.selectEvent(eventIds[i]);

			EventData event = EventData.getInstance();
			MainFrame.getInstance().getLogger().info( "Event: " + event.getDesignation() + ", " + event.getStartDate() );

			// mode must be 1, 2 or 3, matching the MODE_ constants; any other value leaves
			// eventcomp null, and the key iteration below throws.
			HashMap<Integer, Athlete> eventcomp = null;
			
			if (mode == 1) eventcomp = EntryQueries2.loadCoaches(event.getNumber());
			if (mode == 2) eventcomp = EntryQueries2.loadReferees(event.getNumber());
			if (mode == 3) eventcomp = EntryQueries2.loadOfficials(event.getNumber());

			// Counts people still missing an ID with the same null, blank and NULL/Null/null test
			// as the main loop; the number shown in logs and dialogs drops by one per person
			// searched.
			int countnowkfid = 0;
			Iterator<Integer> itcount = eventcomp.keySet().iterator();
			while( itcount.hasNext() ){
				int id = itcount.next();
				if (eventcomp.get(id).getWkfid() == null || eventcomp.get(id).getWkfid().trim().equals("") || 
						eventcomp.get(id).getWkfid().trim().equals("NULL") || eventcomp.get(id).getWkfid().trim().equals("Null") ||
						eventcomp.get(id).getWkfid().trim().equals("null") ) {
					countnowkfid ++;
				}
			}

			Iterator<Integer> it = eventcomp.keySet().iterator();
			while( it.hasNext() ){
				int id = it.next();
				if (eventcomp.get(id).getWkfid() == null || eventcomp.get(id).getWkfid().trim().equals("") ||
						eventcomp.get(id).getWkfid().trim().equals("NULL") || eventcomp.get(id).getWkfid().trim().equals("Null")
						|| eventcomp.get(id).getWkfid().trim().equals("null") ) {
					
					MainFrame.getInstance().getLogger().info( "Official " + id + " -> " + eventcomp.get(id).getName() + " " + eventcomp.get(id).getNationCode() + " " + countnowkfid + " more");
					MainFrame.getInstance().getLogger().info( "Official " + id + " -> Search for WKF ID...");
					// Shows the person being searched before any candidate prompt for them.
					new MessageDialog("Official " + id + " -> " + eventcomp.get(id).getName() + " " + countnowkfid + " more");

					String line = null, path = "temp";
					TextFileReader file = new TextFileReader(path, csvfile);
					// stop reading as soon as one match was confirmed
					while ((line = file.readLine()) != null) {
						// When the simple test rejects a line or the operator declines it, the
						// three-letter test runs on the same line, so one line can prompt twice;
						// reaching the end of the file without a confirmation leaves the ID unset.
						if (!matchSimpleCsv(line, eventcomp, id, mode)) {

							if (matchThreeLettersCsv(line, eventcomp, id, mode)) {
								break;
							}

						} else {
							break;
						}
					}

					countnowkfid --;
				}
			}

		}

	}

	/**
	 * Returns true only when a candidate was shown, confirmed and applied; it returns false for no
	 * match, a declined prompt or any exception.
	 */
	public static boolean matchSimpleCsv(String line, HashMap<Integer, Athlete> eventcomp, int id, int mode) {

		try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				// Fields are not trimmed here, so a space before the ID makes the nation-prefix
				// check fail, and spaces around names take part in the containment test.
				if (count==0) wkfid = token;
				if (count==1) lastname = token;
				if (count==2) firstname = token;
				count ++; 
			}

			String name = eventcomp.get(id).getName().trim();

			String namelastname = name.substring(0,name.indexOf(" ")).trim();
			String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();

			namefirstname = namefirstname.replace("-", " ");
			namefirstname = namefirstname.replace("_", " ");
			namefirstname = NameCleaner.cleanUpperCase(namefirstname);

			namelastname = namelastname.replace("-", " ");
			namelastname = namelastname.replace("_", " ");
			namelastname = NameCleaner.cleanUpperCase(namelastname);

			MainFrame.getInstance().getLogger().info( "CheckWKFidSimple: " + wkfid + " " + lastname + " " + firstname );

			// Nation prefix plus containment: the cleaned last name must occur in the file last
			// name, or the cleaned first name in the file first name.
			if ((wkfid.startsWith(eventcomp.get(id).getNationCode().toUpperCase())) 
					&&  ((lastname.indexOf(namelastname)>-1) || (firstname.indexOf(namefirstname)>-1))) {

				int n = ConfirmDialog.confirm(  "Found match simple: " + namelastname + " " + 
						namefirstname + " (" + eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + 
						" " + firstname.trim() + " " + wkfid, Translator.translate("general.attention"),null);

				// A return value of 0 from ConfirmDialog.confirm is taken as acceptance.
				if (n == 0) {
					applyMatch(mode, id, wkfid);
					return true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Three-letter variant: after the nation-prefix check, the first three letters of a registered
	 * name part found in a file name part, in lower case, prompt the operator. A last name shorter
	 * than three letters always gives false. A short first name gives false unless a last-name
	 * alternative already matched.
	 */
	public static boolean matchThreeLettersCsv(String line, HashMap<Integer, Athlete> eventcomp, int id, int mode) {

		try {
			String wkfid = "";
			String firstname = "";
			String lastname = "";

			StringTokenizer st = new StringTokenizer(line,";");
			int count = 0;

			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if (count==0) wkfid = token;
				if (count==1) lastname = token;
				if (count==2) firstname = token;
				count ++; 
			}

			String name = eventcomp.get(id).getName().trim();

			String namelastname = name.substring(0,name.indexOf(" ")).trim();
			String namefirstname = name.substring((name.indexOf(" ")+1),name.length()).trim();

			namefirstname = namefirstname.replace("-", " ");
			namefirstname = namefirstname.replace("_", " ");
			namefirstname = NameCleaner.cleanUpperCase(namefirstname);

			namelastname = namelastname.replace("-", " ");
			namelastname = namelastname.replace("_", " ");
			namelastname = NameCleaner.cleanUpperCase(namelastname);

			MainFrame.getInstance().getLogger().info( "CheckWKFidSimple: " + wkfid + " " + lastname + " " + firstname );

			if (wkfid.startsWith(eventcomp.get(id).getNationCode().toUpperCase())) {
				// compare the first three letters of the names
				if ((lastname.trim().toLowerCase().indexOf( namelastname.substring(0,3).toLowerCase() )>-1) || 
						(firstname.trim().toLowerCase().indexOf( namelastname.substring(0,3).toLowerCase() )>-1) ||
						((lastname.trim().toLowerCase().indexOf( namefirstname.substring(0,3).toLowerCase() )>-1) && 
								(namefirstname.length()>2) ) || ((firstname.trim().toLowerCase().indexOf( namefirstname.substring(0,3).toLowerCase() )>-1)&&(namefirstname.length()>2))) {

					int n = ConfirmDialog.confirm(  "Found match 3 letters: " + namelastname + " " + namefirstname + " (" + 
							eventcomp.get(id).getNationCode() + ") -> " + lastname.trim() + " " + firstname.trim() + " " + wkfid, Translator.translate("general.attention"),null);

					if (n == 0) {
						applyMatch(mode, id, wkfid);
						return true;
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Sends the ID to the DAO chosen by mode; a mode other than the three constants writes
	 * nothing.
	 */
	public static void applyMatch(int mode, int id, String wkfid) {
		if (mode == OfficialWkfMatcher.MODE_COACH) {
			CoachDao.setCoachWkfId(id, wkfid);
		}
		if (mode == OfficialWkfMatcher.MODE_REFEREE) {
			RefereeDao2.updateRefereeWkfId(id, wkfid);
		}
		if (mode == OfficialWkfMatcher.MODE_OFFICIAL) {
			OfficialDao.updateOfficialWkfId(id, wkfid);
		}
	}

}
