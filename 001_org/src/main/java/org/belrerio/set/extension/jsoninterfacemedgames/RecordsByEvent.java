/*
 * A General subclass that only carries a Records list; the constructor starts it empty and
 * setRecords replaces it as a whole.
 */
package org.belrerio.set.extension.jsoninterfacemedgames;

import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.recordsbyevent.RBERecord;

public class RecordsByEvent extends General {
	Collection<RBERecord> Records;

	public RecordsByEvent ()
	{
		Records = new ArrayList<RBERecord>();		
	}

	public Collection<RBERecord> getRecords() {
		return Records;
	}

	public void setRecords(Collection<RBERecord> records) {
		Records = records;
	}
}
