package org.belrerio.set.extension.scores;

/**
 * One extended period value of a match period (ODF ExtendedPeriod: Type, Code, Pos, Value).
 */
public class Period {

	private String type = "";
	private String code = "";
	/**
	 * Position holds the Pos value as text and stays empty when the period value has none.
	 */
	private String position = "";
	private String value = "";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
