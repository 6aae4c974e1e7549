package org.belrerio.set.extension.session;

/**
 * this is to store a text with its language
 *
 */

public class LocalizedText {

	private String language;
	private String value;

	/**
	 * Both fields start empty rather than null, so callers can call equals on them without a null
	 * check.
	 */
	public LocalizedText() {
		language = "";
		value = "";
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
