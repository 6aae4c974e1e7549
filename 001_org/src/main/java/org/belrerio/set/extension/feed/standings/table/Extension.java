package org.belrerio.set.extension.feed.standings.table;

/**
 * One Extension of an extended result record: a code and its value.
 */
public class Extension {

	private String code = "";
	private String value = "";
	/**
	 * Pos stays an empty string until set, and nothing here checks that it is a number.
	 */
	private String pos = "";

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

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}
}
