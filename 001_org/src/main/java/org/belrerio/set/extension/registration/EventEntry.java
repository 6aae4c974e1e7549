package org.belrerio.set.extension.registration;

import java.util.ArrayList;

/**
 * One event entry: event code, bib and its attribute list, all starting empty.
 */
public class EventEntry {
	
	private String event = "";
	private String bib = "";
	private ArrayList<Attribute2> entries = new ArrayList<Attribute2>();
	
	public EventEntry() {
		
	}
	
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	
	public String getBib() {
		return bib;
	}
	public void setBib(String bib) {
		this.bib = bib;
	}	
	
	/**
	 * Returns the live list; changes made by callers stay in this entry.
	 */
	public ArrayList<Attribute2> getEntries() {
		return entries;
	}
	public void setEntries(ArrayList<Attribute2> eventEntries) {
		this.entries = eventEntries;
	}

	/** Remark of the registered event (ODF "Remark"); empty when none. */
	private String remark = "";

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/** The entry attributes (type, code, value), same list as getEntries. */
	public ArrayList<Attribute2> getAttributes() {
		return entries;
	}
}
