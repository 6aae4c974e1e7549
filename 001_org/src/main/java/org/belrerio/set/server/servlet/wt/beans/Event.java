package org.belrerio.set.server.servlet.wt.beans;

import java.util.HashMap;

/**
 * One event (category) of the WT OVR interface: id, type "events", attributes and relationships
 * (matches, medal winners).
 */
public class Event {

	private String id;
	/**
	 * Type has no setter and always reads "events".
	 */
	private String type = "events";
	private EventAttributes attributes = new EventAttributes();
	/**
	 * Relationships start empty; callers fill the returned map directly.
	 */
	private HashMap<String, Object> relationships = new HashMap<String, Object>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public EventAttributes getAttributes() {
		return attributes;
	}
	public HashMap<String, Object> getRelationships() {
		return relationships;
	}
}
