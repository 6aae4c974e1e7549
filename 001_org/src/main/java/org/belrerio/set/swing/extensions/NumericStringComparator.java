package org.belrerio.set.swing.extensions;

import java.util.Comparator;

/**
 * String numerisch sortieren.
 *  
 */
public class NumericStringComparator implements Comparator { 

	/**
	* Führt einen numerischen String-Vergleich durch.
	* @param string1 string1
	* @param string2 string2
	* @return Vergleichsergebnis
	*/	
	public int compareNumeric(String string1, String string2) { 
	    // Both strings parse as integers: "9" sorts before "10". Numeric strings sort before
	    // non-numeric ones; two non-numeric strings compare in lexicographic order.
	    try {
	    	System.out.println(string1 + " " + string2);
	    	// Each call prints the pair to standard output.
	    	return(Integer.valueOf(Integer.parseInt(string1)).compareTo(Integer.parseInt(string2)));
	    } catch (Exception e) {
	    	boolean numeric1 = isInteger(string1);
	    	if (numeric1 != isInteger(string2)) {
	    		return(numeric1 ? -1 : 1);
	    	}
	    	return(string1.compareTo(string2));
	    }
	}

	private static boolean isInteger(String string) {
	    try {
	    	Integer.parseInt(string);
	    	return true;
	    } catch (NumberFormatException e) {
	    	return false;
	    }
	}
 	
	/**
	* Führt einen String-Vergleich durch.
	* @param o1 o1
	* @param o2 o2
	* @return Vergleichsergebnis
	*/	
	public int compare(Object o1, Object o2) { 
	    // Non-String elements throw ClassCastException here.
	    String string1 = (String)o1; 
	    String string2 = (String)o2; 
	    return(compareNumeric(string1, string2)); 
	}
}
