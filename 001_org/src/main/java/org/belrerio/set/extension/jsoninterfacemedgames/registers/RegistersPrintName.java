package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for print-media names in two languages. Fields default to "", so a missing key reads
 * back empty. No casing or length rule from the field comments is enforced.
 */
public class RegistersPrintName {

	// Form of name for print media, first language: Family name in CAPS, first name in lower case, up to 64 characters
	private @SerializedName("1L") String _1L = "";
	// (Optional) form of name for print media, first language
	// (Surname, first name) OR (first name, surname) in any format, up to 16 characters
	private @SerializedName("1S") String _1S = "";
	// Form of name for print media, second language: Family name in CAPS, first name in lower case, up to 64 characters
	private @SerializedName("2L") String _2L = "";
	// (Optional) form of name for print media, second language
	// (Surname, first name) OR (first name, surname) in any format, up to 16 characters
	private @SerializedName("2S") String _2S = "";
	
	
	public String get_1L() {
		return _1L;
	}
	public void set_1L(String _1l) {
		_1L = _1l;
	}
	/**
	 * The short form may list the names in either order, so it cannot be split reliably into
	 * family and first name.
	 */
	public String get_1S() {
		return _1S;
	}
	public void set_1S(String _1s) {
		_1S = _1s;
	}
	public String get_2L() {
		return _2L;
	}
	public void set_2L(String _2l) {
		_2L = _2l;
	}
	public String get_2S() {
		return _2S;
	}
	public void set_2S(String _2s) {
		_2S = _2s;
	}	
	
	
}
