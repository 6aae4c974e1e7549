/*
 * Removes every input referee whose nation, at position 4 of the row, points to a nation of a
 * competitor in the current match, and keeps the rest in input order. Each match map entry
 * supplies two competitor nations, at positions 8 and 9. The constructor reads the flag and
 * priority from the settings, and setPriority and setActive save any change.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * @filter id 3
 * ensures that a referee is not from any nation playing in current match
 *
 */
public class NationFilter extends RefereeFilter {

	public NationFilter() {
		this(null, null, null, 1);
	}
	
	public NationFilter(Vector<Vector<Object>> inputRefs,
			Vector<Vector<Object>> selectedRefs,
			HashMap<Integer, ArrayList<String>> currentMatchMap,
			int finalNrReferees) {
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		setFilterNumber(3);
		setFilterName(Translator.translate("refereemode.filter.compnations.title"));
		setDescription(Translator.translate("refereemode.filter.compnations.desc"));
		
		//retrieve values from settings
		if (AppSettings.getCompetitorNationFilterActive().equals("true")) {
			active = true;
		} else {
			active = false;
		}
		setPriority(Integer.parseInt(AppSettings.getCompetitorNationFilterPriority()));
		setMinInputReferees(1);
	}
	
	@Override
	public void refreshTitle() {
		setFilterName(Translator.translate("refereemode.filter.compnations.title"));
	}

	@Override
	public void refreshDescription() {
		setDescription(Translator.translate("refereemode.filter.compnations.desc"));		
	}

	@Override
	protected Vector<Vector<Object>> selectReferees() {
		ArrayList<String> competitorNations = new ArrayList<>();
		
		if (inputRefs != null) {
			
			//get nations of competitors and store it in array
			Iterator<Integer> it = matchMap.keySet().iterator();
			while (it.hasNext()) {
				Integer key = it.next();
				competitorNations.add(matchMap.get(key).get(8));
				competitorNations.add(matchMap.get(key).get(9));
			}
			
			//check to see if any of the referees points to a nation playing in current match
			for (int i = 0; i < inputRefs.size(); i++) {
				String nationReferee = (String) inputRefs.get(i).get(4);
				boolean found = false;
				for (String compNation : competitorNations) {
					// The match is a substring test, so a referee nation string that merely
					// contains a competitor nation counts as found; example: competitor "XYZ"
					// matches a referee entry "ABC/XYZ".
					if (nationReferee.indexOf(compNation) > -1) {
						found = true;
						break;
					}
				}
				
				//if the referee is an international he must still fall in this filter
				try {
					// The nation is split into parts only when the substring test found nothing
					// and the nation contains a slash. Each part is trimmed and compared exactly,
					// and blank parts are skipped. An exception here is printed, and the referee
					// keeps the result found so far.
					if (!found && nationReferee.indexOf("/")>-1) {
						String[] countries = nationReferee.split("/");
						for (String compNation:competitorNations) {
							for (int j=0; j<countries.length; j++) {
								if (!countries[j].trim().equals("") && countries[j].trim().equals(compNation)) {
									found = true;
									break;
								}
							}
							if (found)
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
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
		// The priority is written back as text and saved at once, so each construction also saves
		// the settings.
		this.priority = priority;
		AppSettings.setCompetitorNationFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}

	@Override
	public void setActive(boolean isActive) {
		this.active = isActive;
		AppSettings.setCompetitorNationFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();		
	}

	@Override
	public void onCleared() {
		
	}

}
