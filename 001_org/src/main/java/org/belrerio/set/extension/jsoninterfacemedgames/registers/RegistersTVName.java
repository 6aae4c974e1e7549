package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean for TV names in two languages. Fields default to "", so a missing key gives an empty
 * string. The limits of 64 characters for long forms and 16 for short forms are not checked here.
 */
public class RegistersTVName {

	// Form of name for TV, first language: <Text, up to 64 characters>
	private @SerializedName("1L") String _1L = "";
	// Alternative form of name for TV, first language: <Text, up to 16 characters>
	private @SerializedName("1S") String _1S = "";
	// Form of name for TV, second language: <Text, up to 64 characters>
	private @SerializedName("2L") String _2L = "";
	// Alternative form of name for TV, second language: <Text, up to 16 characters> 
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
