/*
 * Groups the records, periods, competitors and officials of a sub-unit on top of whatever General
 * holds. The constructor calls General's constructor first, then gives each of the four lists an
 * empty ArrayList so they can be iterated at once.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.unitresults;

import java.util.ArrayList;
import java.util.Collection;

import org.belrerio.set.extension.jsoninterfacemedgames.general.General;
import org.belrerio.set.extension.jsoninterfacemedgames.recordsbyevent.RBERecord;

public class URSubUnits  extends General {

	/**
	 * The lists have no access modifier, so classes in this package can swap them directly; a
	 * setter given null leaves the matching getter returning null.
	 */
	Collection<RBERecord> Records;
	Collection<URPeriod> Periods;
	Collection<URCompetitor> Competitors;
	Collection<UROfficial> Officials;

	public URSubUnits() {
		super();
		this.Records = new ArrayList<RBERecord>();
		this.Periods = new ArrayList<URPeriod>();
		this.Competitors = new ArrayList<URCompetitor>();
		this.Officials = new ArrayList<UROfficial>();
	}

	public Collection<RBERecord> getRecords() {
		return Records;
	}

	public void setRecords(Collection<RBERecord> records) {
		Records = records;
	}

	public Collection<URPeriod> getPeriods() {
		return Periods;
	}

	public void setPeriods(Collection<URPeriod> periods) {
		Periods = periods;
	}

	public Collection<URCompetitor> getCompetitors() {
		return Competitors;
	}

	public void setCompetitors(Collection<URCompetitor> competitors) {
		Competitors = competitors;
	}

	public Collection<UROfficial> getOfficials() {
		return Officials;
	}

	public void setOfficials(Collection<UROfficial> officials) {
		Officials = officials;
	}
	

	
}
