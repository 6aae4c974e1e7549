/*
 * Orders Account areas by short description, numerically when both parse as integers so "2"
 * precedes "10", and otherwise by plain string order; compare casts its arguments to Account.
 */
package org.belrerio.set.access;

import java.util.Comparator;

import org.belrerio.set.model2.Account;

public class AreaComparator implements Comparator{
	
	

    public AreaComparator() {
        super();
    }

    public int compareAreas(Account o1, Account o2) {
    	try {
			return Integer.parseInt(o1.getShortDescription()) - Integer.parseInt(o2.getShortDescription());
    	} catch(NumberFormatException e) {
    		return o1.getShortDescription().compareTo(o2.getShortDescription());
    	}
    }

	@Override
	public int compare(Object o1, Object o2) {
		return compareAreas((Account)o1, (Account)o2);
	}
}
