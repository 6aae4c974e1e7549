package org.belrerio.set.server.servlet.wt.beans;

import java.util.HashMap;

/**
 * One session of the WT OVR interface: id, type "sessions", name and schedule status, and the
 * matches as relationship.
 */
public class Session {

	private String id;
	/**
	 * Type has no setter and always reads "sessions".
	 */
	private String type = "sessions";
	private SessionAttributes attributes = new SessionAttributes();
	/**
	 * The matches go into this map; it starts empty and has no setter.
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
	public SessionAttributes getAttributes() {
		return attributes;
	}
	public HashMap<String, Object> getRelationships() {
		return relationships;
	}
}
