package org.belrerio.set.server.servlet.wt.beans;

/**
 * The referee assignment of a match: id and type "refereeAssignments".
 */
public class MatchRefereeAssignment {

	private String id;
	/**
	 * Type has no setter; the attributes start empty and are filled through the getter.
	 */
	private String type = "refereeAssignments";
	private MatchRefereeAssignmentAttributes attributes = new MatchRefereeAssignmentAttributes();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public MatchRefereeAssignmentAttributes getAttributes() {
		return attributes;
	}
}
