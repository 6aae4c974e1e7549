/*
 * Drops every input referee whose club matches the club of a competitor in the current match, and
 * returns the rest in input order. The constructor reads the on/off flag and the priority from the
 * application settings. setPriority and setActive write any change back and save the settings at
 * once. Titles and descriptions come from translation keys and can be refreshed after a language
 * change.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * @filter id 1
 * ensures that a referee is not from any club playing in current match
 *
 */
public class CompClubFilter extends RefereeFilter{

	public CompClubFilter() {
		this(null, null, null, -1);
	}
	
	public CompClubFilter(Vector<Vector<Object>> inputRefs,
			Vector<Vector<Object>> selectedRefs,
			HashMap<Integer, ArrayList<String>> currentMatchMap,
			int finalNrReferees) {
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		setFilterNumber(1);
		setFilterName(Translator.translate("refereemode.filter.compclub.title"));
		setDescription(Translator.translate("refereemode.filter.compclub.desc"));
		
		//retrieve values from settings
		if (AppSettings.getCompetitorClubFilterActive().equals("true")) {
			// Only the exact setting value "true" turns the filter on; any other value leaves it
			// off.
			active = true;
		} else {
			active = false;
		}
		// Going through setPriority stores the parsed value back and saves the settings on each
		// construction; a non-numeric setting makes parseInt throw NumberFormatException.
		setPriority(Integer.parseInt(AppSettings.getCompetitorClubFilterPriority()));
		setMinInputReferees(1);
	}

	@Override
	public void refreshTitle() {
		setFilterName(Translator.translate("refereemode.filter.compclub.title"));		
	}

	@Override
	public void refreshDescription() {
		setDescription(Translator.translate("refereemode.filter.compclub.desc"));			
	}

	@Override
	protected Vector<Vector<Object>> selectReferees() {
		ArrayList<String> competitorClubs = new ArrayList<>();
		
		if (inputRefs != null) {
			
			//get club of every competitor and store it clubs array
			Iterator<Integer> it = matchMap.keySet().iterator();
			// Each match map entry adds its two club values at positions 12 and 13, so with an
			// empty map no club is collected and every referee passes.
			while (it.hasNext()) {
				Integer key = it.next();
				competitorClubs.add(matchMap.get(key).get(12));
				competitorClubs.add(matchMap.get(key).get(13));
			}
			
			for (int i=0;i<inputRefs.size(); i++) {
				// The referee's club sits at position 5 and is compared by exact equality, so a
				// club that differs only in case or spacing is kept.
				String clubReferee = (String)inputRefs.get(i).get(5);
				boolean found = false;
				for (String compClub : competitorClubs) {
					if (clubReferee.equals(compClub)) {
						found = true;
						break;
					}
				}
				if (!found) {
					outputRefs.add(inputRefs.get(i));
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
		AppSettings.setCompetitorClubFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}

	@Override
	public void setActive(boolean isActive) {
		this.active = isActive;
		AppSettings.setCompetitorClubFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();	
	}

	@Override
	public void onCleared() {
		
	}
	
}
