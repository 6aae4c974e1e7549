/*
 * Picks referees with the fewest matches, where position 1 of each row holds a referee's match
 * count. selectReferees first moves one lowest-count referee, chosen at random among ties,
 * straight into selectedRefs. It then fills outputRefs from the rest in ascending count order
 * until selected plus output reach finalNrOfReferees. groupByMatchCount is public and static, and
 * ContinentFilter also uses it to order its candidates. The constructor reads the flag and
 * priority from the settings, and both are saved whenever they change.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ThreadLocalRandom;
import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.i18n2.Translator;

/**
 *@filter id 8
 *prefers the referees with the fewest matches
 *
 */
public class DeployBalanceFilter extends RefereeFilter{

	public DeployBalanceFilter() {
		this(null, null, null, -1);
	}
	
	public DeployBalanceFilter(Vector<Vector<Object>> inputRefs,
			Vector<Vector<Object>> selectedRefs,
			HashMap<Integer, ArrayList<String>> currentMatchMap,
			int finalNrReferees) {
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		setFilterNumber(8);
		setFilterName(Translator.translate("refereemode.filter.deploybalance.title"));
		setDescription(Translator.translate("refereemode.filter.deploybalance.desc"));
		
		//retrieve values from settings
	
		if (AppSettings.getDeploymentBalancerFilterActive().equals("true")) {
			active = true;
		} else {
			active = false;
		}
		setPriority(Integer.parseInt(AppSettings.getDeploymentBalancerFilterPriority()));
		// The filter asks for at least as many input referees as the final number of referees.
		setMinInputReferees(finalNrOfReferees);
	}

	@Override
	public void refreshTitle() {
		setFilterName(Translator.translate("refereemode.filter.deploybalance.title"));		
	}

	@Override
	public void refreshDescription() {
		setDescription(Translator.translate("refereemode.filter.deploybalance.desc"));			
	}

	@Override
	protected Vector<Vector<Object>> selectReferees() {
		int indexOfRefLowMatches = findLowestMatchIndex(inputRefs);
		int idLow = -1;
		//the referee with the fewest matches is selected directly
		if (indexOfRefLowMatches != -1) {
			// The lowest-count referee is added to selectedRefs rather than outputRefs, so the
			// shared selected list grows as a side effect and the loop below skips this referee.
			idLow = (Integer) inputRefs.get(indexOfRefLowMatches).get(0);
			selectedRefs.add(inputRefs.get(indexOfRefLowMatches));	
		}

		TreeMap<Integer, Vector<Vector<Object>>> matchCountMap = groupByMatchCount(inputRefs);

		for (Integer key : matchCountMap.keySet()) {
			Vector<Vector<Object>> refs = matchCountMap.get(key);
			for (Vector<Object> ref: refs) {
				if (selectedRefs.contains(ref))
					continue;
				outputRefs.add(ref);
				// The row is added before the check, so at least one unselected referee is output
				// even when the selection is already full. Example with a target of 3: after the
				// lowest referee joins an empty selection, two more are output and both loops
				// stop.
				if (selectedRefs.size()+outputRefs.size()>=finalNrOfReferees)
					break;
			}
			if (selectedRefs.size()+outputRefs.size()>=finalNrOfReferees)
				break;
		}

		return outputRefs;
	}

	@Override
	public void onApplied() {

	}

	@Override
	public void setPriority(int priority) {
		this.priority = priority;
		AppSettings.setDeploymentBalancerFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();		
	}

	@Override
	public void setActive(boolean isActive) {
		this.active = isActive;
		AppSettings.setDeploymentBalancerFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();
	}

	@Override
	public void onCleared() {

		
	}
	
	
	/**
	 * getting the index of the min match value with random generation for repeated values
	 * @param input
	 * @return
	 */
	private int findLowestMatchIndex(Vector<Vector<Object>> input) {
		// -1 marks that no count has been seen yet; a count equal to the current minimum joins the
		// tie list, and a lower count restarts it. Example: counts 3, 1, 1, 2 leave indices 1 and
		// 2, and one of them is returned at random; empty or null input gives -1.
		int value = -1;
		ArrayList<Integer> indexList = new ArrayList<>();
		if (input != null) {			
			for (int i = 0; i<input.size(); i++) {
				Vector v = input.get(i);
				if ((int)v.get(1) == value) {
					indexList.add(i);
				}
				else if ((int)v.get(1) < value || value == -1){
					value = (int)v.get(1);
					indexList.clear();
					indexList.add(i);
				}
			}
			if (indexList.isEmpty()) 
				 return -1;
			else  return indexList.get(ThreadLocalRandom.current().nextInt(0, indexList.size()));
		}
		return -1;
	}
	
	private int findHighestMatchIndex(Vector<Vector<Object>> input) {
		int index = -1;
		int value = -1;
		if (input != null) {
			for (int i = 0; i<input.size(); i++) {
				Vector v = input.get(i);
				if ((int)v.get(1) > value || value == -1) {
					index = i;
				}
				value = (int)v.get(1);
			}
			return index;
		}
		return -1;
	}
	/**
	 * group whole referee list with matches count
	 * @param input
	 * @return
	 */
	public static TreeMap<Integer, Vector<Vector<Object>>> groupByMatchCount(Vector<Vector<Object>> input) {
		// The TreeMap keeps counts in ascending order, and each group keeps the input order of its
		// rows; null input gives null rather than an empty map.
		if (input != null) {
			TreeMap<Integer, Vector<Vector<Object>>> refereeMatchCount = new TreeMap<>();
			for (int i =0; i<input.size(); i++) {
				if (!refereeMatchCount.containsKey(input.get(i).get(1))) {
					Vector<Vector<Object>> referees = new Vector<>();
					referees.add(input.get(i));
					refereeMatchCount.put((Integer)input.get(i).get(1), referees);
				}
				else {
					refereeMatchCount.get(input.get(i).get(1)).add(input.get(i));
				}
			}
			return refereeMatchCount;
		}
		return null;
	}

}
