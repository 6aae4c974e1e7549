package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for an organization description in two languages. Fields default to "", and the 64-
 * and 16-character limits are documented only; the setters do not check them.
 */
public class RegistersOrgDesc {
	// Organizational description, optional
	// The longest organizational description may contain all information about the organization
	// Descriptions are optional, could be empty, and up to 64 characters long for 1L and 2L, max length 16 characters for 1S and 2S
	
	// Organizational description, long, first language
	private @SerializedName("1L") String _1L = "";
	// Organizational description, short, first language
	private @SerializedName("1S") String _1S = "";
	// Organizational description, long, second language
	private @SerializedName("2L") String _2L = "";
	// Organizational description, short, second language
	private @SerializedName("2S") String _2S = "";

	
	/**
	 * Returns "" when the JSON had no "1L" key, and null only when the JSON sent null explicitly.
	 */
	public String get_1L() {
		return _1L;
	}
	public void set_1L(String _1l) {
		_1L = _1l;
	}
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
