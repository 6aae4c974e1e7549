package org.belrerio.set.server.servlet.wt.beans;

/**
 * The rules of a match (rounds, timing, thresholds, golden point, video replay quota, limits):
 * id and type "matchConfigurations".
 */
public class MatchConfiguration {

	private String id;
	/**
	 * Type has no setter and is always "matchConfigurations".
	 */
	private String type = "matchConfigurations";
	/**
	 * Attributes start as an empty instance and are filled through the getter.
	 */
	private MatchConfigurationAtrributes attributes = new MatchConfigurationAtrributes();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public MatchConfigurationAtrributes getAttributes() {
		return attributes;
	}
}
