package org.belrerio.set.extension.jsoninterfacemedgames.recordsbyevent;

import com.google.gson.annotations.SerializedName;

public class RBETypeDesc {

	// Long name (1L) and short name (1S)of the type of the record in first (e.g. 1L) language
	// Long name (2L) and short name (2S)of the type of the record in second (e.g. 2L) language
	// (descriptions are optional, could be empty, and up to 64 characters long for 1L and 2L, max length 16 characters for 1S and 2S)
	private @SerializedName("1L") String _1L = "";
	/**
	 * Short names have a documented limit of 16 characters, which is not enforced here.
	 */
	private @SerializedName("1S") String _1S = "";
	private @SerializedName("2L") String _2L = "";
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
