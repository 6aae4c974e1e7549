/*
 * Chooses referees for a draw by license, using a per-license count map set from outside.
 * selectReferees groups the input rows by license text. Unless the SetDrawEqualOrMore setting is
 * "2", it then calls selectForLicense for each license, which adds picks straight into
 * selectedRefs. A second pass builds a new output list and skips rows whose nation already appears
 * among selectedRefs. Each chosen row is removed from every license group so a later license
 * cannot pick it again. Rows are read by column: 0 id, 1 match count, 4 nation text, 9 license
 * text.
 */
package org.belrerio.set.referee.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ThreadLocalRandom;

import org.belrerio.set.W.settings.AppSettings;
import org.belrerio.set.main.MainFrame;
import org.belrerio.set.i18n2.Translator;

public class RefereeLicenseFilter extends RefereeFilter 
{
	/**
	 * Count per license key: -1 means no limit, 0 means none, a positive value is the number to
	 * pick.
	 */
	private HashMap<String, Integer> refereesPerLicense;
	/**
	 * Filled once from the keys of refereesPerLicense on the first selectReferees call and reused
	 * afterwards, so setRefereesPerLicense must be called before any selection.
	 */
	private ArrayList <String> licenses = new ArrayList<String>();
	
	public RefereeLicenseFilter () 
	{
		this(null, null, null, -1);
	}
	
	public RefereeLicenseFilter (Vector <Vector<Object>> inputRefs, Vector <Vector<Object>> selectedRefs, HashMap<Integer, ArrayList<String>> currentMatchMap, int finalNrReferees)
	{
		super(inputRefs, selectedRefs, currentMatchMap, finalNrReferees);
		
		setFilterNumber(4);
		
		setFilterName(Translator.translate("refereemode.filter.reflicenses.title"));
		setDescription(Translator.translate("refereemode.filter.reflicenses.desc"));
		// Only the exact text "true" turns the filter on; any other stored value leaves it off.
		if(AppSettings.getLicenseFilterActive().equals("true"))
			active = true;
		else
			active=false;
		// This goes through the overriding setPriority, so construction also writes the priority
		// back and saves the settings; the stored value must parse as an int or parseInt throws.
		setPriority(Integer.parseInt(AppSettings.getLicenseFilterPriority()));
		setMinInputReferees(1);
	}
	
	@Override
	public void refreshTitle()
	{
		setFilterName(Translator.translate("refereemode.filter.reflicenses.title"));
	}
	
	@Override
	public void refreshDescription()
	{
		setDescription(Translator.translate("refereemode.filter.reflicenses.desc"));
	}
	
	@Override
	public Vector <Vector<Object>> selectReferees ()
	{
		if(licenses.isEmpty()) {
			for (String key : refereesPerLicense.keySet())
				licenses.add(key);
		}
		
		HashMap<String, Vector<Vector<Object>>> licenseRefs = groupByLicense(inputRefs);
		
		// With the setting at "2" the counted pre-selection is skipped, and counted licenses are
		// handled only by the capped pass below.
		if(!AppSettings.getSetDrawEqualOrMore().equals("2")) {
			for (String license : refereesPerLicense.keySet()) {
				selectForLicense(license, licenseRefs);
			}
		}
		
		int currentreffnumber = 0;

		//select not limited referees
		Vector<Vector<Object>> unlimitedRefs = new Vector<Vector<Object>>();
		
		for (String lic : refereesPerLicense.keySet()) 
		{
			// A license enters this pass if it is unlimited (-1), or if the setting is "1" or "2"
			// and its count is positive; under any other setting counted licenses are served only
			// by selectForLicense.
			if((refereesPerLicense.get(lic) == -1) || ((AppSettings.getSetDrawEqualOrMore().equals("1") && refereesPerLicense.get(lic)>0) || (AppSettings.getSetDrawEqualOrMore().equals("2") && refereesPerLicense.get(lic)>0))) {
				ArrayList <Vector<Object>> tmpUnlimits = new ArrayList<Vector<Object>>();
				// A license that no input referee produced as a key contributes no referee.
				Vector <Vector<Object>> refs = licenseRefs.getOrDefault(lic, new Vector<Vector<Object>>()); // get licensereferees data from groupByLicense(inputRefs);
				currentreffnumber = 0;
				for(Vector<Object> ref : refs){
						// This license test is a case-sensitive substring match, narrower than the
						// case-insensitive grouping. Under setting "2" with a positive count,
						// currentreffnumber counts rows that reach the nation check, accepted or
						// not, so with a count of 2 a third row is never examined even if one of
						// the first two was rejected.
						if((((String )ref.get(9)).contains(lic)) && ((!AppSettings.getSetDrawEqualOrMore().equals("2") || refereesPerLicense.get(lic)<=0 || currentreffnumber<refereesPerLicense.get(lic))))
						{
							// Check if the referee is already selected
							if (!unlimitedRefs.contains(ref) && !outputRefs.contains(ref)) {
								boolean equalNation = false;
								
								// A row is rejected when its nation text equals that of any
								// already selected referee.
								if(selectedRefs != null)
									for (Vector<Object> reff : selectedRefs)
									{	
										if(reff.get(4).equals(ref.get(4))) 
										{
											equalNation = true;
										}
									}
								
				            	// For a combined nation such as "X/Y", the row is also rejected
				            	// when either part occurs inside a selected referee's nation text.
				            	if(!equalNation && selectedRefs != null && ref.get(4).toString().indexOf("/") > -1)
				            	{
				            		String countries[] = ref.get(4).toString().split("/");
		            				for (Vector<Object> refff : selectedRefs)
									{
		            					if(((String)refff.get(4)).indexOf(countries[0].trim()) > -1 || ((String)refff.get(4)).indexOf(countries[1].trim()) > -1)
		            					{
		            						System.out.println("equalNation: "+refff.get(4));
		            						equalNation = true;
		            					}
									}
				            	}
				            	
			
								if(!equalNation) {
									unlimitedRefs.add(ref);
									tmpUnlimits.add(ref);
								}
								currentreffnumber++;
							}
						}
				}
				
				// Removing accepted rows from every group after each license keeps a referee who
				// holds several licenses from being examined again under a later one.
				for(Vector<Object> ref : tmpUnlimits) {
					removeReferee(licenseRefs, ref);;
				}
				tmpUnlimits.clear();
			}
		}
		
		// This replaces outputRefs rather than extending it; picks made by selectForLicense stay
		// in selectedRefs, not here.
		outputRefs = unlimitedRefs;
		return outputRefs;
	}
	
	@Override
	public void onApplied()
	{
		System.out.println("Selected licenses: ");
		for (String key : refereesPerLicense.keySet())
		{
			// A count of 0 is not listed, and -1 is printed as "*".
			if (refereesPerLicense.get(key) != 0)
				if(refereesPerLicense.get(key) != -1)
					System.out.println(key+ ": "+String.valueOf(refereesPerLicense.get(key)));
				else
					System.out.println(key+ ": *");
		}
		System.out.println("\n");
	}
	
	@Override
	public void onCleared()
	{
		
	}
	
	@Override
	public void setPriority(int priority)
	{
		// Each change is written to the settings and saved at once, as in setActive.
		this.priority = priority;
		AppSettings.setLicenseFilterPriority(String.valueOf(priority));
		AppSettings.saveSettings();
	}
	
	@Override
	public void setActive(boolean isActive)
	{
		this.active = isActive;
		AppSettings.setLicenseFilterActive(String.valueOf(isActive));
		AppSettings.saveSettings();
	}
	
	public HashMap<String, Integer> getRefereesPerLicense()
	{
		return refereesPerLicense;
	}
	
	public void setRefereesPerLicense (HashMap<String, Integer> refereesPerLicense)
	{
		this.refereesPerLicense = refereesPerLicense;
	}
	
	/**
	 * Makes one pick per turn, up to the license's count, into selectedRefs. A turn picks nobody
	 * when the group is empty or the referee total is reached. Returns true whenever the count is
	 * positive, even if nobody was picked.
	 */
	private boolean selectForLicense(String license, HashMap <String, Vector <Vector<Object>>> refereeLicense)
	{
		int skip = 0;
	    
		boolean found = false;
		
		// A count of -1 or 0 runs no turns, so unlimited licenses are left to the second pass in
		// selectReferees.
		for (int n = 0; n < refereesPerLicense.get(license); n++)
		{
			found = true;
			
			if(n < skip) continue;
			
			if (refereeLicense.get(license).size() > 0)
			{
				// Checked on every turn because each pick grows selectedRefs; with a final number
				// of 5 and 3 already chosen across both lists, at most 2 more turns can pick.
				if(outputRefs.size() + selectedRefs.size() < getFinalNrOfReferees())
				{
					Vector<Object> ref = null;
					
					Vector <Vector <Object>> refs = null;
					Vector <Vector <Object>> difCountryRefs = new Vector <Vector <Object>>();
					
					//Check if other filters are active
					if(MainFrame.getInstance().getDrawFilters().get(7) != null)
					{
						RefereeFilter rdf = MainFrame.getInstance().getDrawFilters().get(7);
						if(rdf.isActive())
						{
							HashMap <String, Vector <Vector <Object>>> countryList = NationFilter2.groupByNation(refereeLicense.get(license));
		        	        if (countryList != null) {
	        	                ArrayList<String> keyList = new ArrayList<String>(countryList.keySet());
	        	                Collections.shuffle(keyList);
	        	                
	        	                for (String key : keyList) {
	            	           				boolean equalNation = false;
	            	           					if(selectedRefs != null)
	            	        					for (Vector<Object> refff : selectedRefs)
	            	        					{
	            	        						if(refff.get(4).equals(key)) 
	            	        						{
		            	        						System.out.println("equalNation: "+refff.get(4)); 
		            	        						equalNation = true;
		            	        					}
	            	        					}
	            	        				// A failure while splitting or comparing nation parts
	            	        				// only prints its stack trace, leaving that nation
	            	        				// treated as unmatched.
	            	        				try {
	            	                	if(!equalNation && key.indexOf("/") > -1 && selectedRefs != null)
	            	                	{
	            	                		String countries[] = key.split("/");
                            				for (Vector<Object> refff : selectedRefs)
        									{
        		            					if(((String)refff.get(4)).indexOf(countries[0].trim()) > -1 || ((String)refff.get(4)).indexOf(countries[1].trim()) > -1)
        		            					{
        		            						System.out.println("equalNation: "+refff.get(4));
        		            						equalNation = true;
        		            					}
        									}
	            	                	}
	            	        				} catch (Exception e) {
	            	        					e.printStackTrace();
	            	        				}
	            	                
		            	                if(!equalNation) 
		            	                {
	                                    	Vector<Object> referee = null;
		            	                	//Check if other filters are active
	                                    	if(MainFrame.getInstance().getDrawFilters().get(8) != null)
	                                		{
	        	           						RefereeFilter rdff = MainFrame.getInstance().getDrawFilters().get(8);
	        	           						if(rdff.isActive()) {
	        	           							// Filter 8 decides whether the nation's candidate is
	        	           							// its least played referee or a random one.
	        	           							referee = NationFilter2.pickLeastPlayedByNation(countryList, key);		           		
	        	           						}
	        	           						else
	        	           							referee = NationFilter2.pickRandomByNation(countryList, key);
	        	           					} else {
	        		            				referee = NationFilter2.pickRandomByNation(countryList, key);
	        	           					}
	                                    	
	                                    	difCountryRefs.add(referee);
		            	                }
	        	                }
	        	            }
	
	        	            // Null when every candidate clashes on nation or none was collected,
	        	            // so this turn picks nobody.
	        	            ref = pickLeastMatched(difCountryRefs);
						}
						else {
							ref = pickRandomReferee(refereeLicense.get(license));
						}
					}
					else
						ref = pickRandomReferee(refereeLicense.get(license));
					
					if (ref != null) {
							// The pick goes straight into selectedRefs, so later turns and the
							// nation checks in selectReferees see it.
							selectedRefs.add(ref);
							removeReferee(refereeLicense, ref);
					}
				}
			}
		}
		
		return found;
	}
	
	private void removeReferee(HashMap <String, Vector <Vector<Object>>> refereeLicense, Vector<Object> ref)
	{
		// Every row with this id in column 0 is removed from every group, because one referee can
		// sit in several license groups.
		int refId = (int) ref.get(0);
		for (String key : refereeLicense.keySet())
		{
			Vector <Vector<Object>> refs = refereeLicense.get(key);
			for (int i = 0; i < refs.size(); i++)
			{
				Vector<Object> reff = refs.get(i);
				if ((int) reff.get(0) == refId)
				{
					refs.remove(i);
					// Stepping back re-checks the row that shifted into index i after the removal.
					i--;
				}
			}
		}
	}
	
	private void removeRefereesById (HashMap <String, Vector <Vector<Object>>> refereeLicense, ArrayList<Integer> refIds)
	{
		// Same removal as removeReferee, but for a list of ids; a null map is ignored.
		if (refereeLicense != null)
		{
			for (String key : refereeLicense.keySet())
			{
				Vector <Vector<Object>> refs = refereeLicense.get(key);
				for (int i = 0; i < refs.size(); i++)
				{
					Vector<Object> reff = refs.get(i);
					if (refIds.contains((int) reff.get(0)))
					{
						refs.remove(i);
						i--;
					}
				}
			}
		}
	}
	
	//Group the referees by license
	//Returns a map with license as a key and a vector as a value
	private HashMap<String, Vector<Vector<Object>>> groupByLicense (Vector <Vector<Object>> input)
	{
    	// Null input yields null, and an empty input gives a map with no keys. Matching is a
    	// case-insensitive substring test, so a row whose column 9 reads "A, B" lands under both
    	// license "A" and license "B". Rows with no license text are filed under the key "" rather
    	// than under a license.
    	if (input != null)
    	{
    		HashMap <String, Vector <Vector<Object>>> refereeLicense = new HashMap <String, Vector <Vector <Object>>>();
    		
    		for (String lic : licenses)
    		{

                for (int i = 0; i < input.size(); i++)
                {
                    Vector<Object> referee = input.get(i);
                    boolean isNull = (referee.get(9) == null || referee.get(9) == "") ? true : false;

                    if (!refereeLicense.containsKey(lic))
                    {
                        Vector<Vector<Object>> referees = new Vector<Vector<Object>>();
                        if (isNull)
                        {
                            referees.add(referee);
                            refereeLicense.put("", referees);
                        }
                        else if (referee.get(9).toString().toLowerCase().contains(lic.toLowerCase()))
                        {
                            referees.add(referee);
                            refereeLicense.put(lic, referees);
                        }
                        else
                            refereeLicense.put(lic, referees);
                    }
                    else
                    {
                        if (isNull)
                            refereeLicense.get("").add(referee);
                        else
                        {
                            if (referee.get(9).toString().toLowerCase().contains(lic.toLowerCase()))
                                refereeLicense.get(lic).add(referee);
                        }
                    }
                }

    		}

            return refereeLicense;
    	}
    	else
    		return null;
	}
	
	private Vector<Object> pickRandomReferee(Vector <Vector<Object>> inputRefs)
	{
		// Null gives null; the vector must be non-empty, since nextInt(0, 0) throws, which the
		// size check in selectForLicense prevents.
		if (inputRefs != null)
			return inputRefs.get(ThreadLocalRandom.current().nextInt(0, inputRefs.size()));
		else
			return null;
	}
	
	private Vector<Object> pickLeastMatched(Vector <Vector<Object>> input)
	{
		//Get the one with the least number of matches
		int lowestNrOfMatches = -1;
		ArrayList<Integer> indexList = new ArrayList<Integer>();
		Vector <Object> v;
		
		for (int i = 0; i < input.size(); i++)
		{
			v = input.get(i);
			
			// A candidate tying the current lowest joins the ties without a nation check; only a
			// candidate that lowers the count is nation-checked before it resets the ties.
			if ((int) v.get(1) == lowestNrOfMatches)
			{
				indexList.add(i);			
			}
		
        	// With counts 2, 1, 1 and no nation clash, the lowest goes 2 then 1, the ties become
        	// indices 1 and 2, and one of those two is returned at random.
        	if ((int) v.get(1) < lowestNrOfMatches || lowestNrOfMatches == -1)
        	{
        		
        		boolean equalNation = false;
    			
    			if(selectedRefs != null)
				for (Vector<Object> ref : selectedRefs)
				{
					if(ref.get(4).equals(v.get(4))) 
						equalNation = true;
				}
	        	if(!equalNation && selectedRefs != null && v.get(4).toString().indexOf("/") > -1 && selectedRefs != null)
				{
					String countries[] = v.get(4).toString().split("/");
    				for (Vector<Object> refff : selectedRefs)
					{
    					if(((String)refff.get(4)).indexOf(countries[0].trim()) > -1 || ((String)refff.get(4)).indexOf(countries[1].trim()) > -1)
    					{
    						System.out.println("equalNation: "+refff.get(4));
    						equalNation = true;
    					}
					}
				}
    			
    			if(!equalNation) 
    			{
    				lowestNrOfMatches = (int) v.get(1);
					indexList.clear();
					indexList.add(i);			
    			}
        	}
		}
		// Null when no candidate was accepted, including for empty input.
		if (!indexList.isEmpty() && lowestNrOfMatches != -1)
			return input.get(indexList.get(ThreadLocalRandom.current().nextInt(0, indexList.size())));
		else
			return null;
		
	}
}
