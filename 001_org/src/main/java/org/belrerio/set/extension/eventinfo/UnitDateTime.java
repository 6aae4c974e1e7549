/*
 * Holds start date, end date and duration as strings that start empty rather than null.
 * ExtendedInfoBuilder stores one instance and exposes it without reading its values.
 */
package org.belrerio.set.extension.eventinfo;

public class UnitDateTime {
	private String	startDate="";
	private String	endDate="";
	private String	duration="";
	
	
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	
	
	
}
