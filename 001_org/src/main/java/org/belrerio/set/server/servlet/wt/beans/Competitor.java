package org.belrerio.set.server.servlet.wt.beans;

import java.util.HashMap;

/**
 * A competitor (athlete or team) of the WT OVR interface: id, type "competitors", attributes and
 * relationships (organization, participants, event).
 */
public class Competitor {

	private String id;
	/**
	 * Type has no setter, so every competitor carries "competitors".
	 */
	private String type = "competitors";
	private CompetitorAttributes attributes = new CompetitorAttributes();
	/**
	 * The relationships map starts empty, has no setter and is filled through the getter.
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
	public CompetitorAttributes getAttributes() {
		return attributes;
	}
	public HashMap<String, Object> getRelationships() {
		return relationships;
	}
}
