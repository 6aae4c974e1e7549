package org.belrerio.set.extension.jsoninterfacemedgames.recordsbyevent;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Wrapper around the Records array. The getter and setter are named get/setRegisters although the
 * field is Records.
 */
public class RBERecords {

	// object whose content is the JSON content of the Records: [] object
	
	Collection<RBERecord> Records = new ArrayList<RBERecord>();

	/**
	 * Returns the live collection, not a copy, so callers that change it change this object.
	 */
	public Collection<RBERecord> getRegisters() {
		return Records;
	}

	public void setRegisters(Collection<RBERecord> records) {
		Records = records;
	}


	
}
