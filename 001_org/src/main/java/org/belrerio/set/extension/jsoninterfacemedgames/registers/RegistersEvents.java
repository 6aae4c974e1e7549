package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Wrapper around the Events array of a registration, which starts empty.
 */
public class RegistersEvents {

	// object whose content is the JSON content of the Events: [] object
	
	Collection<RegistersEvent> Events = new ArrayList<RegistersEvent>();

	/**
	 * Returns the live collection, so changes to it affect this object.
	 */
	public Collection<RegistersEvent> getEvents() {
		return Events;
	}

	public void setEvents(Collection<RegistersEvent> events) {
		Events = events;
	}


	
}
