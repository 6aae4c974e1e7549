package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 * @filter id 2
 * ensures that the referee does not come from any region (nation) playing in the current match
 *
 */
public class RegionFilter extends RefereeFilter{

	public RegionFilter() {
		this(null, null, null, 1);
	}
	
	public RegionFilter(Vector<Vector<Object>> inputRefs,
			Vector<Vector<Object>> selectedRefs,
			HashMap<Integer, ArrayList<String>> currentMatchMap,
			int finalNrReferees) {
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		setFilterNumber(2);
		setFilterName(Translator.translate("refereemode.filter.compregion.title"));
		setDescription(Translator.translate("refereemode.filter.compregion.desc"));
		
		//retrieve values from settings
		if (AppSettings.getCompetitorRegionFilterActive().equals("true")) {
			active = true;
		} else {
			active = false;
		}
		setPriority(Integer.parseInt(AppSettings.getCompetitorRegionFilterPriority()));
		setMinInputReferees(1);
	}
	
	@Override
	public void refreshTitle() {
		setFilterName(Translator.translate("refereemode.filter.compregion.title"));
	}

	@Override
	public void refreshDescription() {
		setDescription(Translator.translate("refereemode.filter.compregion.desc"));		
	}

	@Override
	public Vector<Vector<Object>> selectReferees() {
		HashMap<String, ArrayList<String>> competitorRegions = new HashMap<>();
		
		if (inputRefs != null) {
			
			//get regions of competitors and put them in hashmap 
			Iterator<Integer> it = matchMap.keySet().iterator();
			while (it.hasNext()) {
				Integer key = it.next();
				// Each competitor region maps to the nations of all competitors from it, so two
				// competitors sharing a region name keep both nations.
				competitorRegions.computeIfAbsent(matchMap.get(key).get(10), k -> new ArrayList<>()).add(matchMap.get(key).get(8));
				competitorRegions.computeIfAbsent(matchMap.get(key).get(11), k -> new ArrayList<>()).add(matchMap.get(key).get(9));
			}
			
			//if the referee is from the same region and nation as any of competitors remove him from the list
			for (int i=0; i<inputRefs.size(); i++) {
				// The referee region is at index 12 and the nation at index 4.
				String regionReferee = (String) inputRefs.get(i).get(12);
				String nationReferee = (String) inputRefs.get(i).get(4);
				boolean found = false;
				for (String compRegion : competitorRegions.keySet()) {
					// Exclusion needs both region and nation to match, so a same-named region in
					// another nation does not exclude the referee.
					if  (regionReferee.equals(compRegion) && competitorRegions.get(compRegion).contains(nationReferee)) {
						found = true;
						break;
					}
				}
				// Referees with no region and nation match pass; with null inputRefs nothing is
				// added.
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
		AppSettings.setCompetitorRegionFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}

	@Override
	public void setActive(boolean isActive) {
		this.active = isActive;
		AppSettings.setCompetitorRegionFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();		
	}

	@Override
	public void onCleared() {
	
	}

}
