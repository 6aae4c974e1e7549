package org.belrerio.set.server.servlet.wt.beans;

import java.util.HashMap;

/**
 * A person of the WT OVR interface: id (licence number), type "participants", names, gender,
 * birth date, role and country, and the organization as relationship.
 */
public class Participant {

	private String id;
	private String type = "participants";
	private ParticipantAttributes attributes = new ParticipantAttributes();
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
	public ParticipantAttributes getAttributes() {
		return attributes;
	}
	public HashMap<String, Object> getRelationships() {
		return relationships;
	}
}
