/*
 * Selects at most one referee per nation from the input rows, skipping nations already held by
 * pre-selected referees, as filter number 7 of the referee draw. selectReferees groups rows by the
 * nation text at position 4 through groupByNation and shuffles the nation keys. For each key it
 * picks one referee, at random or by fewest matches, depending on whether the draw filter stored
 * under 8 is active. Keys joined with "/" count as several nations, and the keysadded list stops
 * any nation from being covered twice. Active state and priority are read from AppSettings and
 * saved back to it.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class NationFilter2 extends RefereeFilter {


	public NationFilter2(){
		this(null, null, null, -1);
	}
	
	public NationFilter2(Vector<Vector<Object>> inputRefs, Vector<Vector<Object>> selectedRefs, HashMap<Integer, ArrayList<String>> currentMatchMap, int finalNrReferees){
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		this.setFilterNumber(7);
		this.setFilterName(Translator.translate("refereemode.filter.diffnations.title"));
		this.setDescription(Translator.translate("refereemode.filter.diffnations.desc"));
		// A missing setting goes through setActive, so false is also stored and saved; a present
		// setting only sets the field.
		if(AppSettings.getDiffNationFilterActive() != null){
			if(AppSettings.getDiffNationFilterActive().equals("true")){
				this.active = true;
			}else{
				this.active = false;
			}
		}else{
			this.setActive(false);
		}
		// setPriority persists the parsed value and saves the settings again; parseInt throws if
		// the stored priority is not a number.
		this.setPriority(Integer.parseInt(AppSettings.getDiffNationFilterPriority()));
		setMinInputReferees(1);
	}
	
	@Override
	public void refreshTitle(){
		this.setFilterName(Translator.translate("refereemode.filter.diffnations.title"));
	}
	
	@Override
	public void refreshDescription(){
		this.setDescription(Translator.translate("refereemode.filter.diffnations.desc"));
	}
	
	@Override
	protected Vector<Vector<Object>> selectReferees(){
		// outputRefs is not reset here, so picks are appended to whatever vector applyToInput or
		// applyChained left in it.
		HashMap<String, Vector<Vector<Object>>> countryList = groupByNation(this.inputRefs);
		ArrayList<String> keysadded = new ArrayList<String>();
		
		if(countryList != null){
			ArrayList<String> keyList = new ArrayList<String>(countryList.keySet());
			// The shuffle decides which of two overlapping keys, such as "A/B" and "A", is taken
			// first; keysadded then skips the later one.
			Collections.shuffle(keyList);
			for(String key : keyList){
				boolean equalNation = false;
				if(this.selectedRefs != null){
					for(Vector<Object> ref : this.selectedRefs){
						// Each trimmed part of the key is matched as a substring of the selected
						// referee's nation text. The break leaves only this parts loop, and
						// equalNation stays true while the remaining selected referees are
						// scanned.
						String[] countries = key.split("/");
						for(int j = 0; j<countries.length;j++){
							if(!countries[j].trim().equals("")){
								if(ref.get(4).toString().indexOf(countries[j].trim()) > -1){
									System.out.println("equalNation: "+ref.get(4));
									equalNation = true;
									break;
								}
							}
						}
					}
				}
				if(!equalNation){
					System.out.println("NO equalNation: "+key);
					Vector<Object> referee = null;
					if(MainFrame.getInstance().getDrawFilters().get(8) != null){
						RefereeFilter rdf = MainFrame.getInstance().getDrawFilters().get(8);
						if(rdf.isActive()){
							referee = pickLeastPlayedByNation(countryList, key);
						}else{
							referee = pickRandomByNation(countryList, key);
						}
					}else{
						referee = pickRandomByNation(countryList, key);
					}
					// Example: with shuffled keys "Z", "X", "Y/Z" and no pre-selection, Z is added
					// (keysadded [Z]) and X is added ([Z, X]), then "Y/Z" is skipped because Z is
					// present, giving two referees.
					if(key.indexOf("/") > -1){
						String[] countries = key.split("/");
						boolean hascountry = false;
						for(int j = 0; j<countries.length;j++){
							if(keysadded.contains(countries[j].trim())){
								hascountry = true;
								break;
							}
						}
						if(!hascountry){
							outputRefs.add(referee);
							for(int j = 0; j<countries.length;j++){
								keysadded.add(countries[j].trim());
							}
						}	
					}else{
						if(!keysadded.contains(key)){
							outputRefs.add(referee);
							keysadded.add(key);
						}
					}
				}	
			}
		}
		return this.outputRefs;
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
		AppSettings.setDiffNationFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}
	
	@Override
	public void setActive(boolean isActive){
		this.active = isActive;
		AppSettings.setDiffNationFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();
	}
	/* ----------------------------------------------------------- */
	/* 					BEGIN HELPER FUNCTIONS					   */
	/* ----------------------------------------------------------- */
	public static HashMap<String, Vector<Vector<Object>>>  groupByNation(Vector<Vector<Object>> input) {
        // Rows are grouped by the exact nation text, so "A/B" and "A" become separate keys, and
        // every group holds at least one row; null input yields null.
        if(input != null){
	        HashMap<String, Vector<Vector<Object>>> refereeCountry = new HashMap<>();
	        
	        for(int i = 0; i < input.size(); i++) {
	        	String refcountries = input.get(i).get(4).toString();
	            if(!refereeCountry.containsKey(refcountries)) {
	            	Vector<Vector<Object>> referees = new Vector<Vector<Object>>();
	            	referees.add(input.get(i));
	                refereeCountry.put(refcountries, referees);
	            }else {
	                refereeCountry.get(refcountries).add(input.get(i));
	            }
	        }
	        return refereeCountry;
        }else{
        	return null;
        }
    }

    public static Vector<Object> pickRandomByNation(HashMap<String, Vector<Vector<Object>>> refereeCountryNew, String countrykey) {
        Random random = new Random();
        // countrykey must be a key of the map; groups are never empty, so nextInt always gets a
        // positive bound.
        int randomIndex = random.nextInt(refereeCountryNew.get(countrykey).size());
        return refereeCountryNew.get(countrykey).get(randomIndex);
    }
    
    public static Vector<Object> pickLeastPlayedByNation(HashMap<String, Vector<Vector<Object>>> refereeCountryNew, String countrykey) {
        Vector<Vector<Object>> x = refereeCountryNew.get(countrykey);
        
        int lowestNrOfMatches = -1;
        int itsIndex = -1;
        for(int i = 0; i < x.size(); i++){
        	Vector<Object> v = x.get(i);
        	// The i == 0 test seeds the minimum with the first row, and strict < keeps the
        	// earliest of equal counts, so values 3, 1, 1 at position 1 pick the row at index 1.
        	if((int)v.get(1) < lowestNrOfMatches || i == 0){
        		lowestNrOfMatches = (int)v.get(1);
        		itsIndex = i;
        	}
        }
        // -1 remains only for an empty group, which groupByNation never builds.
        if(itsIndex==-1){
        	return null;
        }else{
        	return refereeCountryNew.get(countrykey).get(itsIndex);
        }
    }
}
