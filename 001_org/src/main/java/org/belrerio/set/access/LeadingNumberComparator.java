/*
 * Orders strings by the integer before their first space, so "2 Hall" precedes "10 Pool". If
 * either string lacks a space or its prefix is not a number, the exception is caught and plain
 * string order is used.
 */
package org.belrerio.set.access;

import java.util.Comparator;

public class LeadingNumberComparator implements Comparator{
	
    public LeadingNumberComparator() {
        super();
    }

	public int compareLeadingNumbers(final String s1, final String s2){
	    try{
			String ns1 = s1.substring(0, s1.indexOf(' '));
	        String ns2 = s2.substring(0, s2.indexOf(' '));
	        
	        Integer n1 = Integer.parseInt(ns1);
	        Integer n2 = Integer.parseInt(ns2);	 
	        
	        return n1.compareTo(n2);

	    }catch(final Exception e){
	        return s1.compareTo(s2);
	    }
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareLeadingNumbers((String)o1, (String)o2);
	}
}
