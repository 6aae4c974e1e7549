package org.belrerio.set.server.servlet.wt.beans;

import java.util.HashMap;

/**
 * A match of the WT OVR interface: id (match number), type "matches", mat, number, phase and
 * schedule, and relationships (competitors, event, session, results, referee assignment,
 * configuration).
 */
public class Match {

	/**
	 * The id is the match number.
	 */
	private String id;
	/**
	 * Type has no setter and always reads "matches".
	 */
	private String type = "matches";
	private MatchAttributes attributes = new MatchAttributes();
	/**
	 * Relationships start empty and are filled through the returned map.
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
	public MatchAttributes getAttributes() {
		return attributes;
	}
	public HashMap<String, Object> getRelationships() {
		return relationships;
	}
}
