/*
 * Pairs a language with a text value. Both start as empty strings, and the setters store any
 * value, including null, without checks.
 */
package org.belrerio.set.extension.event;

public class NameTranslation {
	private String language;
	private String value;
	public NameTranslation() {
		this.language = "";
		this.value = "";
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
