package org.belrerio.set.server.servlet.wt.beans;

import java.util.HashMap;

/**
 * A medal winner of an event: id, type "medalWinners", medal type and position, and the
 * competitor as relationship.
 */
public class MedalWinner {

	private String id;
	/**
	 * Type has no setter and is always "medalWinners".
	 */
	private String type = "medalWinners";
	private MedalWinnerAttributes attributes = new MedalWinnerAttributes();
	/**
	 * The winning competitor goes into this map; it starts empty and has no setter.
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
	public MedalWinnerAttributes getAttributes() {
		return attributes;
	}
	public HashMap<String, Object> getRelationships() {
		return relationships;
	}
}
