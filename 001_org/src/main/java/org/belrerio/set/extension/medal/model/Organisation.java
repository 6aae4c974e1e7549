/*
 * Holds an organisation's name, which starts as the empty string rather than null.
 */
package org.belrerio.set.extension.medal.model;

public class Organisation {

	private String organisationName = "";

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

}
