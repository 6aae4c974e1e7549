package org.belrerio.set.utils;

public class NameCleaner {

	public NameCleaner() {
	}
	
	
	/**
	 * Joins the extra words of a first name so at most one space remains, e.g. "Anna Maria Lena"
	 * gives "Anna-Maria Lena" and "A B C D" gives "A-B-C D". Names with one or no space stay
	 * unchanged. A null argument throws before the try block.
	 */
	public static String normalizeFirstName(String vorname ) {
		
		vorname=vorname.trim();
		int count = 0;		
		//Leerzeichen im Vornamen zählen
		for (int i = 0; i < vorname.length(); i++) {
		    if (vorname.charAt(i) == ' ') {
		        count++;
		    }
		}
		try{
						
		//zwei Leerzeichen: das erste durch Bindestrich ersetzen
		if(count==2) {		
			vorname=vorname.replaceFirst(" ", "-");
		}
		//mehr als zwei Leerzeichen: alle bis auf das letzte durch Bindestriche ersetzen
		if(count>2) {			
			vorname=vorname.replace(' ', '-');	
			// After all spaces become hyphens, the last hyphen is turned back into a space.
			vorname=vorname.substring(0,vorname.lastIndexOf("-"))+" "+vorname.substring(vorname.lastIndexOf("-")+1, vorname.length());
		}
		}catch(Exception e) {
		}
		count=0;
		

		return vorname;
	}
	
	public static String spacesToHyphens(String vorname ) {
		
		vorname=vorname.trim();
		
				
		try{
			vorname=vorname.replace(' ', '-');				
		}catch(Exception e) {
		}
		
		

		return vorname;
	}
	
	public static String spacesToUnderscores(String vorname ) {
		
		vorname=vorname.trim();
		
				
		try{
			vorname=vorname.replace(' ', '_');				
		}catch(Exception e) {
		}
		
		

		return vorname;
	}
	
	public static String semicolonsToSpaces(String vorname ) {
		
		vorname=vorname.trim();
		
		
		try{
			vorname=vorname.replace(';', ' ' );	
					
		}catch(Exception e) {
		}

		return vorname;
	}
	
	/**
	 * Counts spaces after trimming, so "Anna Maria" is true and "Anna  Maria", with two spaces
	 * between the words, is false.
	 */
	public static boolean hasSingleSpace(String vorname ) {
		
		vorname=vorname.trim();
		int count = 0;		
		for (int i = 0; i < vorname.length(); i++) {
		    if (vorname.charAt(i) == ' ') {
		        count++;
		    }
		}
		if(count==1) {
			return true;
		}else {
			return false;
		}	
		
	}

}
