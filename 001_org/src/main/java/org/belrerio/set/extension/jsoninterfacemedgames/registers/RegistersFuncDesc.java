package org.belrerio.set.extension.jsoninterfacemedgames.registers;

import com.google.gson.annotations.SerializedName;

public class RegistersFuncDesc {
	// Function description of an official, but only in human readable form, optional
	// e.g. "DOPO-3" for all descriptions including all detail information. The longest function description may contain all information about the function
	
	// Function description, first language
	private @SerializedName("1L") String _1L = "";
	// Function description (short), first language
	private @SerializedName("1S") String _1S = "";
	// Function description, second language
	private @SerializedName("2L") String _2L = "";
	// Function description (short), second language
	private @SerializedName("2S") String _2S = "";

	//------------------------------------------------------
	// getter and setter for all fields
	//------------------------------------------------------
	
	public String get_1L() {
		// This text is for display only. Matching should use Register.Function, not this text.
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
