package org.belrerio.set.extension.tvresults;

/**
 * One ODF extension of an extended info: code, value, and the optional position and type
 * (empty when not set).
 */
public class Extension {

	/**
	 * The fields start empty, not null, so an unset position or type reads as "". The setters keep
	 * null as given.
	 */
	private String code = "";
	private String value = "";
	private String position = "";
	private String type = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
