/*
 * Counts distinct starters in a result set's "name" column. A name containing "(" is a team
 * listing its members in brackets, and any other name is a single starter. Single starters count
 * once per cleaned full name, and team members count afterwards only if no single starter's first
 * word equals them.
 */
package org.belrerio.set.utils;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class StarterCounter {
	
	public StarterCounter() {
	}
	
	/**
	 * beforeFirst needs a scrollable result set. Any exception, such as on a forward-only set,
	 * returns the count reached so far.
	 */
	public static int countStarters(ResultSet rs) {

		int starteranzahl=0;
		String name="";
		String lastname="";
		String teamnames="";
		String tok="";
		HashMap<String ,String> countnames =new HashMap<String ,String>();
		HashMap<String ,String> countnames_full =new HashMap<String ,String>();
		HashMap<String ,String> countnames_team =new HashMap<String ,String>();
		try {		
			//nur einmal pro Name zählen
			
			rs.beforeFirst();
			while (rs.next()) {
				
				name=rs.getString("name");
				
				if(name.indexOf('(') == -1) {		
			
						//Einzelstarter: jeder vollständige Name wird einmal gezählt, der Teil vor dem ersten Leerzeichen wird gemerkt
						name=NameCleaner.cleanUpperCase(name);
						
						// A single name without a space is never counted; only its part before the
						// first space is kept for the team comparison.
						if(name.indexOf(' ') > -1) {			
							lastname=name.substring(0,name.indexOf(' ')) ;
							if(!countnames_full.containsKey(name)) {
								countnames_full.put(name,name);
								countnames.put(lastname,lastname);	
								starteranzahl++;	
							}
						}
					

					
				}else {
				// Only text between the first "(" and first ")" is read, with spaces removed
				// before splitting on commas; "(" without ")" is ignored.
				if((name.indexOf('(') > -1) && (name.indexOf(')') > -1)){
					//Mannschaft: die Namen in Klammern sammeln
					teamnames=name.substring(name.indexOf('(')+1,name.indexOf(')'));
					//vor Tokenizer Leerzeichen entfernen
					teamnames=teamnames.replace(" ", "");
					StringTokenizer stringTokenizer = new StringTokenizer(teamnames,",");
					
					while (stringTokenizer.hasMoreTokens()) {
						tok=stringTokenizer.nextToken();
					
						tok= NameCleaner.cleanUpperCase(tok);
						if(!countnames_team.containsKey(tok)) {
							countnames_team.put(tok,tok);	
						}
						
					}
				}
			}
		
				
			}
			//Mannschaftsspieler zählen, die noch nicht gezählt wurden
			Iterator<String> it = countnames_team.keySet().iterator();
			// Example: "ABC DEF" and "Team (Abc, Xyz)" give 1 single starter with first word ABC;
			// the team adds only XYZ, for 2.
			while (it.hasNext()) {
				tok=countnames_team.get(it.next());
				if(!countnames.containsKey(tok)) {
					countnames.put(tok,tok);
					starteranzahl++;
				}
			}
			
		return starteranzahl;
			
		}catch (Exception e) {
		}
		
		
		return starteranzahl;
		
	}

}
