package org.belrerio.set.utils;

import java.util.HashMap;
import java.util.Iterator;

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

	// Namen ohne Klammern und in toupper setzen
	public static String cleanUpperCase(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim();

		return name.toUpperCase();
	}

	// Namen Klammern, _ und , entfernen
	public static String cleanDisplayName(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim();

		// Strip out any underscore or comma characters
		name = name.replace('_',' ');
		name = name.replace(',',' ');

		return name;
	}

	// Klammern klamern entfernen
	public static String stripBracketTags(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9]+\\]", "").trim();

		return name;
	}


	
	// Klammern werden gelöscht und alle _ durch Leerzeichen ersetzt
	public static String cleanSpacedName(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim();

		// Strip out any underscore characters
		name = name.replace('_',' ');

		return name;
	}
	
	

	// Klammern werden gelöscht und alle _ durch Leerzeichen ersetzt
	public static String cleanSpacedNameAlt(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim();

		// Strip out any underscore characters
		name = name.replace('_',' ');

		return name;
	}

	
	// Klammern werden gelöscht, alle _ durch Leerzeichen ersetzt und alles 
	// nach toupper gesetzt
	public static String cleanSpacedNameUpper(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim();

		// Strip out any underscore characters
		name = name.replace('_',' ');

		return name.toUpperCase();
	}


	// Gibt ein Array mit Klammern Namen zurück
	public static String[] cleanNames(String[] names) {

		// Changes the given array in place and returns the same array, skipping null entries.
		for (int i=0;i<names.length;i++) {
			if (names[i]==null)
				continue;

			// Strip out any bracketed keywords, eg [byge]
			names[i] = names[i].replaceAll("\\[[a-zA-Z0-9_]+\\]", "");
			names[i] = names[i].trim();

		}

		return names;
	}  

	// Gibt ein Array mit Klammern Namen zurück
	public static String[] cleanNamesCopy(String[] names) {

		if (names == null){
			return null;
		}

		String namesnew[] = new String[names.length];

		for (int i=0;i<names.length;i++) {

			// A null entry throws, is printed, and stays null in the copy.
			try {

				// Strip out any bracketed keywords, eg [byge]
				namesnew[i] = names[i].replaceAll("\\[[a-zA-Z0-9_]+\\]", "");
				namesnew[i] = namesnew[i].trim();
			} catch (Exception e) {e.printStackTrace();}

		}

		return namesnew;
	}

	// Gibt eine Map mit Klammern Namen zurück
	public static HashMap<Integer,String> cleanNameMap(HashMap<Integer,String> map   ) {

		if (map == null){
			return null;
		}

		HashMap<Integer,String> mapnew = new HashMap<Integer, String>();

		Iterator<Integer> it = map.keySet().iterator();

		int key = 0;
		String name = "";
		while (it.hasNext()) {
			key=it.next();
			// A null value throws a NullPointerException here.
			name=map.get(key).toString();


			mapnew.put(key, name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim() );

		}

		return mapnew;
	}
	

	// Klammern klamern entfernen
	public static String cleanNameNoParens(String name) {

		if (name == null)
			return name;

		// Strip out any bracketed keywords, eg [byge]
		name = name.replaceAll("\\[[a-zA-Z0-9_]+\\]", "").trim();

		// Klammern weg
		name = name.replace('(',' ');
		name = name.replace(')',' ');

		return name;
	}


	/** The name as shown on boards and lists: bracket tags removed, underscores as spaces. */
	public static String clean(String name) {
		return cleanSpacedName(name);
	}
}
