package org.belrerio.set.server.servlet.wt.beans;

/**
 * A club of the WT OVR interface: id, type "organizations", name and country.
 */
public class Organization {

	private String id;
	/**
	 * Type has no setter and always reads "organizations"; the attributes start empty, never null.
	 */
	private String type = "organizations";
	private OrganizationAttributes attributes = new OrganizationAttributes();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public OrganizationAttributes getAttributes() {
		return attributes;
	}
}
