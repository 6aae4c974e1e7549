/*
 * Adds one referee for each club that has no referee among the already selected ones, reading the
 * club from position 5 of the rows. Input referees are grouped by club. For each club not yet
 * represented, one member is chosen: the one with the fewest matches when draw filter entry 8 is
 * present and active, otherwise a random one. Because the clubs come from a HashMap, the order in
 * which they reach the output is not defined. The constructor reads the flag and priority from the
 * settings, and both are saved whenever they change.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.Vector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

/**
 * @filter id 5
 * picks one referee per club not yet represented among the selected referees
 *
 */
public class DiffClubsFilter extends RefereeFilter{

	public DiffClubsFilter() {
		this(null, null, null, -1);
	}
	
	public DiffClubsFilter(Vector<Vector<Object>> inputRefs,
			Vector<Vector<Object>> selectedRefs,
			HashMap<Integer, ArrayList<String>> currentMatchMap,
			int finalNrReferees) {
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		setFilterNumber(5);
		setFilterName(Translator.translate("refereemode.filter.diffclubs.title"));
		setDescription(Translator.translate("refereemode.filter.diffclubs.desc"));
		
		//retrieve values from settings
		if (AppSettings.getDiffClubFilterActive() !=null) {
			// Only "true" turns the filter on; a missing flag setting is instead replaced through
			// setActive(false), which also writes "false" and saves the settings.
			if (AppSettings.getDiffClubFilterActive().equals("true")) {
				active = true;
			} else {
				active = false;
			}
		} else setActive(false);
		
		setPriority(Integer.parseInt(AppSettings.getDiffClubFilterPriority()));
		setMinInputReferees(1);
	}
	@Override
	public void refreshTitle() {
		setFilterName(Translator.translate("refereemode.filter.diffclubs.title"));		
	}

	@Override
	public void refreshDescription() {
		setDescription(Translator.translate("refereemode.filter.diffclubs.desc"));			
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Vector<Vector<Object>> selectReferees() {
		HashMap<String, Vector<Vector<Object>>> clubList = groupByClub(inputRefs);
		if (clubList != null) {
			// A club is skipped as soon as any selected referee has the same club, so the output
			// never adds a second referee for a club that is already represented.
			for (String key: clubList.keySet()) {
				boolean equalClub = false;
				if (selectedRefs!=null) {
					for (Vector<Object> ref : selectedRefs) {
						// The club at index 5 is compared with Objects.equals, so a selected referee
						// with a null club matches only the null club group.
						if (Objects.equals(ref.get(5), key)) {
							equalClub = true;
						}
					}
				}
				
				if (equalClub == false) {
					Vector<Object> referee = null;
		
					if (MainFrame.getInstance().getDrawFilters().get(8)!=null) {
						RefereeFilter rdf = MainFrame.getInstance().getDrawFilters().get(8);
						if (rdf.isActive()) {
							referee = pickLeastPlayedReferee(clubList, key);
						} else {
							referee = pickRandomReferee(clubList, key);
						}
					} else {
						referee = pickRandomReferee(clubList, key);
					}
					
					// Each club not yet represented contributes exactly one row to outputRefs.
					outputRefs.add(referee);
				}
			}
		}
		return outputRefs;
	}

	@Override
	public void onApplied() {
		
	}

	@Override
	public void setPriority(int priority) {
		this.priority = priority;
		AppSettings.setDiffClubFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();			
	}

	@Override
	public void setActive(boolean isActive) {
		this.active = isActive;
		AppSettings.setDiffClubFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();	
	}

	
	/**
	 * 
	 * group by clubs all referees
	 * @param input
	 * @return
	 */
	public static HashMap<String, Vector<Vector<Object>>> groupByClub(Vector<Vector<Object>> input) {
		if (input != null) {
			HashMap<String, Vector<Vector<Object>>> refereeClub = new HashMap<>();
			for (int i =0; i<input.size(); i++) {
				// containsKey uses the raw value, so rows with a null club form their own group
				// under the null key.
				if (!refereeClub.containsKey(input.get(i).get(5))) {
					Vector<Vector<Object>> referees = new Vector<>();
					referees.add(input.get(i));
					refereeClub.put((String)input.get(i).get(5), referees);
				}
				else {
					refereeClub.get(input.get(i).get(5)).add(input.get(i));
				}
			}
			return refereeClub;
		}
		return null;
	}
	
	/**
	 * randomly choose a referee from the club group
	 * @param refereeClubNew
	 * @param club
	 * @return
	 */
	public static Vector<Object> pickRandomReferee(HashMap<String, Vector<Vector<Object>>> refereeClubNew, String club) {
		// The club must be a key of the map with a non-empty group; the index is drawn uniformly
		// over that group, with a new Random on each call.
		Random random = new Random();
		int randomIndex = random.nextInt(refereeClubNew.get(club).size());
		return refereeClubNew.get(club).get(randomIndex);
	}
	
	/**
	 * choose the referee of the club group with the fewest matches
	 * @param refereeClubNew
	 * @param club
	 * @return
	 */
	public static Vector<Object> pickLeastPlayedReferee(HashMap<String, Vector<Vector<Object>>> refereeClubNew, String club){
		Vector<Vector<Object>> x = refereeClubNew.get(club);
		int lowestNrOfMatches = -1;
		int itsIndex = -1;
		for (int i=0; i< x.size(); i++) {
			Vector<Object> v = x.get(i);
			// The first row sets the starting minimum, and only a strictly lower count replaces
			// it, so ties keep the earliest row. Example: counts 2, 0, 0 give index 1; an empty
			// group leaves -1 and returns null.
			if ((int)v.get(1)<lowestNrOfMatches || i==0) {
				lowestNrOfMatches = (int)v.get(1);
				itsIndex = i;
			}
		}
		if (itsIndex==-1)
			return null;
		else
			return refereeClubNew.get(club).get(itsIndex);
	}

	@Override
	public void onCleared() {
		
	}
	
}
