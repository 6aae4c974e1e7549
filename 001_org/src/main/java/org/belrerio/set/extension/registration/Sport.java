/*
 * Holds one sport of a participant: its code, a federation id and the list of registered event
 * entries, which hasEvent searches.
 */
package org.belrerio.set.extension.registration;

import java.util.ArrayList;

public class Sport {
	private String code = "";
	private String federationId = "";
	private ArrayList<EventEntry> registeredEvents = new ArrayList<EventEntry>();
	
	public Sport() {
		
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getFederationId() {
		return federationId;
	}
	public void setFederationId(String federationId) {
		this.federationId = federationId;
	}
	
	public ArrayList<EventEntry> getRegisteredEvents() {
		return registeredEvents;
	}
	public void setRegisteredEvents(ArrayList<EventEntry> registeredEvents) {
		this.registeredEvents = registeredEvents;
	}
	
	/**
	 * Scans the entries in order and returns true at the first event that equals eventcode exactly
	 * and case-sensitively; an empty list gives false.
	 */
	public boolean hasEvent(String eventcode) {
		for (int i = 0; i < registeredEvents.size(); i++) {
			if (registeredEvents.get(i).getEvent().equals(eventcode)) return true;
		}
		return false;
	}
}
