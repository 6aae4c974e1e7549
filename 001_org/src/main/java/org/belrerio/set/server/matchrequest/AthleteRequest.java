package org.belrerio.set.server.matchrequest;

/**
 * One athlete of a side in a {@link MatchRequest}; ExtId is the client's id of the athlete.
 */
public class AthleteRequest {
	/**
	 * Field names match the JSON keys exactly, including capitals. Renaming one breaks the
	 * mapping.
	 */
	private String FirstName;
	private String LastName;
	private String ExtId;

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getExtId() {
		return ExtId;
	}
}
