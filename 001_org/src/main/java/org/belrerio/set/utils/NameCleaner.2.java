package org.belrerio.set.utils;

import java.util.HashMap;
import java.util.Iterator;

public class NameCleaner {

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
	


}
