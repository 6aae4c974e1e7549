/*
 * Picks one referee for each non-empty region found at position 12 of the input rows, skipping a
 * region that a pre-selected referee already holds, as filter number 6 of the referee draw.
 * selectReferees groups rows with groupByRegion and builds a nation-to-regions map with
 * mapNationsToRegions. From each kept region it takes a random referee or the one with fewest
 * matches, depending on whether the draw filter stored under 8 is active. Active state and
 * priority are read from AppSettings and saved back to it.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class RegionFilter2 extends RefereeFilter {


	public RegionFilter2(){
		this(null, null, null, -1);
	}
	
	public RegionFilter2(Vector<Vector<Object>> inputRefs, Vector<Vector<Object>> selectedRefs, HashMap<Integer, ArrayList<String>> currentMatchMap, int finalNrReferees){
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		this.setFilterNumber(6);
		this.setFilterName(Translator.translate("refereemode.filter.diffregions.title"));
		this.setDescription(Translator.translate("refereemode.filter.diffregions.desc"));
		if(AppSettings.getDiffRegionFilterActive() != null){
			if(AppSettings.getDiffRegionFilterActive().equals("true")){
				this.active = true;
			}else{
				this.active = false;
			}
		}else{
			// A missing setting is written as false and saved through setActive.
			this.setActive(false);
		}
		this.setPriority(Integer.parseInt(AppSettings.getDiffRegionFilterPriority()));
		setMinInputReferees(1);
	}
	
	@Override
	public void refreshTitle(){
		this.setFilterName(Translator.translate("refereemode.filter.diffregions.title"));
	}
	
	@Override
	public void refreshDescription(){
		this.setDescription(Translator.translate("refereemode.filter.diffregions.desc"));
	}
	
	@Override
	protected Vector<Vector<Object>> selectReferees(){
		HashMap<String, Vector<Vector<Object>>> regionRefereeList = groupByRegion(this.inputRefs);
		HashMap<String, ArrayList<String>> nationRegionMap = mapNationsToRegions(this.inputRefs);
		if(regionRefereeList != null){
			// Regions are visited in HashMap order without shuffling, and each kept region appends
			// exactly one row to the existing outputRefs.
			for(String key : regionRefereeList.keySet()){
				boolean equalRegion = false;
				if(this.selectedRefs != null){
					for(Vector<Object> ref : this.selectedRefs){
						// A region counts as taken when a pre-selected referee has that region and
						// the map lists it for that referee's nation; the map only holds nations
						// found in the input rows.
						if(ref.get(12).equals(key)){
							if(nationRegionMap.get(ref.get(4)).contains(ref.get(12))){
								equalRegion = true;
							}
						}
					}
				}
				if(!equalRegion){
					Vector<Object> referee = null;
					if(MainFrame.getInstance().getDrawFilters().get(8) != null){
						RefereeFilter rdf = MainFrame.getInstance().getDrawFilters().get(8);
						if(rdf.isActive()){
							referee = pickLeastPlayedByRegion(regionRefereeList, key);
						}else{
							referee = pickRandomByRegion(regionRefereeList, key);
						}
					}else{
						referee = pickRandomByRegion(regionRefereeList, key);
					}
					outputRefs.add(referee);
				}
			}
		}
		return this.outputRefs;
	}
	
	/**
	 * 
	 * Maps each nation to the non-empty regions of its referees
	 * 
	 * @param inputRefs
	 * @return
	 */
	private HashMap<String, ArrayList<String>> mapNationsToRegions(Vector<Vector<Object>> inputRefs) {
		HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
		for(Vector<Object> ref : inputRefs){
			// Entries 4 and 12 are cast to String. Example: rows (A, r1), (A, r1), (A, "") and (B,
			// r2) give A -> [r1] and B -> [r2], leaving out empty regions and duplicates, while a
			// nation with only empty regions still gets an empty list.
			if(!map.containsKey((String)ref.get(4))){
				map.put((String)ref.get(4), new ArrayList<String>());
			}
			ArrayList<String> currentRegions = map.get((String)ref.get(4));
			if(!currentRegions.contains((String)ref.get(12)) && !((String)ref.get(12)).equals("")){
				currentRegions.add((String)ref.get(12));
			}
		}
		return map;
	}
	
	@Override
	public void onApplied(){
		
	}
	
	@Override
	public void onCleared(){
		
	}
	
	@Override
	public void setPriority(int priority){
		this.priority = priority;
		AppSettings.setDiffRegionFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}
	
	@Override
	public void setActive(boolean isActive){
		this.active = isActive;
		AppSettings.setDiffRegionFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();
	}
	/* ----------------------------------------------------------- */
	/* 					BEGIN HELPER FUNCTIONS					   */
	/* ----------------------------------------------------------- */

	public static HashMap<String, Vector<Vector<Object>>>  groupByRegion(Vector<Vector<Object>> input) {
        if(input != null){
	        HashMap<String, Vector<Vector<Object>>> refereeRegion = new HashMap<String, Vector<Vector<Object>>>();
	        
	        for(int i = 0; i < input.size(); i++) {
	            // Rows with an empty region join no group, so this filter can never pick them;
	            // every group that exists holds at least one row.
	            if(!input.get(i).get(12).equals("")){
	            	if(!refereeRegion.containsKey(input.get(i).get(12))) {
	            		Vector<Vector<Object>> referees = new Vector<Vector<Object>>();
	            		referees.add(input.get(i));
	            		refereeRegion.put((String)input.get(i).get(12), referees);
		            }else {
		            	refereeRegion.get(input.get(i).get(12)).add(input.get(i));
		            }
	            }
	        }
	        return refereeRegion;
        }else{
        	return null;
        }
    }

    public static Vector<Object> pickRandomByRegion(HashMap<String, Vector<Vector<Object>>> refereeRegionNew, String region) {
        Random random = new Random();
        // region must be a key of the map; groups are never empty, so nextInt gets a positive
        // bound.
        int randomIndex = random.nextInt(refereeRegionNew.get(region).size());
        return refereeRegionNew.get(region).get(randomIndex);
    }
    
    public static Vector<Object> pickLeastPlayedByRegion(HashMap<String, Vector<Vector<Object>>> refereeRegionNew, String region) {
        Vector<Vector<Object>> x = refereeRegionNew.get(region);
        
        int lowestNrOfMatches = -1;
        int itsIndex = -1;
        for(int i = 0; i < x.size(); i++){
        	Vector<Object> v = x.get(i);
        	// The first row seeds the minimum, and strict < keeps the earliest of equal counts, so
        	// values 2, 0, 0 at position 1 pick the row at index 1; position 1 must hold an
        	// Integer for the cast.
        	if((int)v.get(1) < lowestNrOfMatches || i == 0){
        		lowestNrOfMatches = (int)v.get(1);
        		itsIndex = i;
        	}
        }
        // -1 remains only for an empty group, which groupByRegion never creates.
        if(itsIndex==-1){
        	return null;
        }else{
        	return refereeRegionNew.get(region).get(itsIndex);
        }
    }
}
