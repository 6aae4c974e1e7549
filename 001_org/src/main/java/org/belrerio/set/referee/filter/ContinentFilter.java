/*
 * Keeps referees so that no continent, read from position 15 of each row, goes over a
 * per-continent maximum taken from the settings. Referees already selected count toward that
 * limit. When the draw filter entry 8 is present and active, candidates are visited from fewest to
 * most matches, so the low-count referees of a continent fill its quota first; otherwise input
 * order decides. The constructor loads the flag and priority from the settings, and setPriority
 * and setActive write them back and save them.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

/**
 * @filter id 10
 * limits the number of referees from the same continent
 *
 */
public class ContinentFilter extends RefereeFilter{

	public ContinentFilter() {
		this(null, null, null, -1);
	}
	
	public ContinentFilter(Vector<Vector<Object>> inputRefs,
			Vector<Vector<Object>> selectedRefs,
			HashMap<Integer, ArrayList<String>> currentMatchMap,
			int finalNrReferees) {
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		setFilterNumber(10);
		setFilterName(Translator.translate("refereemode.filter.compcontinents.title"));
		setDescription(Translator.translate("Maximum 2 (two) referees from same continent"));
		
		//retrieve values from settings
		if (AppSettings.getCompetitorContinentFilterActive().equals("true")) {
			active = true;
		} else {
			active = false;
		}
		
		setPriority(Integer.parseInt(AppSettings.getCompetitorContinentFilterPriority()));
		setMinInputReferees(1);
	}	
	
	@Override
	public void refreshTitle() {
		setFilterName(Translator.translate("refereemode.filter.compcontinents.title"));			
	}

	@Override
	public void refreshDescription() {
		// The description uses the same maximum-per-continent rule as selectReferees: an
		// unparsable or non-positive setting falls back to 2.
		int maxpercont = 2;
		try {
			maxpercont = Integer.parseInt(AppSettings.getCompetitorContinentFilterMaxPerContinent());
		} catch (NumberFormatException e) {
			maxpercont = 2;
		}
		if (maxpercont<=0) {
			maxpercont = 2;
		}
		setDescription(Translator.translate("Maximum "+maxpercont+" referees from same continent"));		
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Vector<Vector<Object>> selectReferees() {

		HashMap<String, Integer> contcounter = new HashMap<>();
		
		// Already selected referees count toward their continent's limit first.
		if (selectedRefs!=null) {
			for (Vector<Object> ref: selectedRefs) {
				String refcont = (String) ref.get(15);
				if (!contcounter.containsKey(refcont))
					contcounter.put(refcont, 1);
				else {
					contcounter.put(refcont, contcounter.get(refcont)+1);
				}
			}
		}
		
		//retrieve values from settings
		int maxpercont = 2;
		// Example: a setting of "0" or "abc" both end as 2, while "3" allows three referees per
		// continent, including those already selected.
		try {
			maxpercont = Integer.parseInt(AppSettings.getCompetitorContinentFilterMaxPerContinent());
		} catch (NumberFormatException e) {
			maxpercont = 2;
		}
		if (maxpercont<=0) {
			maxpercont = 2;
		}
		
		int maxcont = 0;
		String removecontstr = "";
		boolean hasbalancer = false;
		
		// Candidates are ordered by DeployBalanceFilter.groupByMatchCount only when filter entry 8
		// exists and reports active; hasbalancer then also stops the plain input-order pass below
		// from running.
		if (MainFrame.getInstance().getDrawFilters().get(8)!=null) {
			RefereeFilter rdf = MainFrame.getInstance().getDrawFilters().get(8);
			if (rdf.isActive()) {
				hasbalancer = true;
        		TreeMap<Integer, Vector<Vector<Object>>> matchCountMap = DeployBalanceFilter.groupByMatchCount(inputRefs);
        		for (Integer key : matchCountMap.keySet()) {
        			Vector<Vector<Object>> refs = matchCountMap.get(key);
        			for (Vector<Object> ref: refs) {
        				// Referees already selected were counted above, so they are skipped here.
        				if (selectedRefs == null || !selectedRefs.contains(ref)) {
        					String refcont = (String) ref.get(15);
        					if (!contcounter.containsKey(refcont))
        						contcounter.put(refcont, 1);
        					else {
        						contcounter.put(refcont, contcounter.get(refcont)+1);
        					}
        					// The counter is raised before the test, so a rejected referee still
        					// counts. Example with maximum 2 and one selected referee from a
        					// continent: the first candidate from it makes 2 and is kept, and
        					// every later one makes 3 or more and is dropped.
        					if (contcounter.get(refcont)<=maxpercont) {
        						//prima utilizzare quelli con meno matches (recuperati nei referee doveva c'e` prima realizzato il deploy balancer)
        						if (removecontstr.equals("") || !refcont.equals(removecontstr)) {
        							outputRefs.add(ref);
        						} else {
        							//continente non ancora totalmente utilizzato, solo poco
        							if (maxcont <= 0 || contcounter.get(refcont)<=maxcont) {
        								outputRefs.add(ref);
        							}
        						}
        					}
        				}
        					
        					
        			}
        		}
			}
		}

		if (!hasbalancer) {			
			// Without an active entry 8, input rows are taken in their own order under the same
			// counting rule.
			for (int i=0; i< inputRefs.size(); i++) {
				String refcont = (String) inputRefs.get(i).get(15);
				if (!contcounter.containsKey(refcont))
					contcounter.put(refcont, 1);
				else {
					contcounter.put(refcont, contcounter.get(refcont)+1);
				}
				if (contcounter.get(refcont)<=maxpercont) {
					if (removecontstr.equals("") || !refcont.equals(removecontstr)) {
						outputRefs.add(inputRefs.get(i));
					} else {
						//continente non ancora totalmente utilizzato, solo poco
						if (maxcont <= 0 || contcounter.get(refcont)<=maxcont) {
							outputRefs.add(inputRefs.get(i));
						}
					}
				}
			}
		}

		return outputRefs;
	}

	@Override
	public void onApplied() {
		
	}

	/**
	 * Each change of priority is stored as text and the settings are saved immediately.
	 */
	@Override
	public void setPriority(int priority) {
		this.priority = priority;
		AppSettings.setCompetitorContinentFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();		
	}

	@Override
	public void setActive(boolean isActive) {
		this.active = isActive;
		AppSettings.setCompetitorContinentFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();
	}

	@Override
	public void onCleared() {
	
	}

}
