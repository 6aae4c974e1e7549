package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for a family name in two languages. Fields default to "", so an absent key gives an
 * empty string. The 64- and 16-character limits are not enforced here.
 */
public class RegistersFamilyName {
	// Form of name, first language: <Formal name in CAPS>, <Informal name in Mixed Case>
	// Max. length 64 characters
	private @SerializedName("1L") String _1L = "";
	// Alternative Form of name, first language: <Formal name in CAPS>
	// Max. length: 16 characters
	private @SerializedName("1S") String _1S = "";
	// Form of name, second language: <Formal name in CAPS>, <informal name in mixed case>
	private @SerializedName("2L") String _2L = "";
	// Alternative Form of name, second language: <Formal name in CAPS>
	private @SerializedName("2S") String _2S = "";
	
	
	public String get_1L() {
		return _1L;
	}
	public void set_1L(String _1l) {
		_1L = _1l;
	}
	public String get_1S() {
		return _1S;
	}
	/**
	 * Short form holds the formal name in capitals only.
	 */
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
