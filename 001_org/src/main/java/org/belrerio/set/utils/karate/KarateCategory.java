/*
 * Derives the discipline and weight class of a karate category from its free-text name, with
 * case-insensitive matching.
 */
package org.belrerio.set.utils.karate;

public class KarateCategory {


	public static final String categoryCodes[] = {"36","38","39","40","41","42","48","37","43","44","45","46","47","49"};
	public static final String kataLabel = "Kata";
	public static final String kumiteLabel = "Kumite";
	
	public static String detectDiscipline(String katbez) {
		// Kata is tested first, so a name holding both words counts as Kata.
		if (katbez.toUpperCase().contains("KATA")) {
			return kataLabel;
		} else if (katbez.toUpperCase().contains("KUMITE")) {
			return kumiteLabel;
		} else {
			return "";
		}
	}
	
	public static String extractWeightClass(String katbez) {
		String weight = "";
		try {
			if (detectDiscipline(katbez).equals(kumiteLabel)) {
				katbez = katbez.toUpperCase();
				// "Herren Kumite -75" becomes "HERREN KUMITE -75", splits into "HERREN" and "-75",
				// and yields "-75". A null name throws inside the try, so the result is an empty
				// string.
				String[] split = katbez.split(" KUMITE ");
				if (split.length > 1) {
					weight = split[1].toUpperCase();
				}
			
			}
		} catch (Exception e) {}
		return weight;
	}
	
}
