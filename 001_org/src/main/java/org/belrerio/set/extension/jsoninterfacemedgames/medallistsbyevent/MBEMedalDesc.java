package org.belrerio.set.extension.jsoninterfacemedgames.medallistsbyevent;

import com.google.gson.annotations.SerializedName;

public class MBEMedalDesc {
	// Long name in first (1L) and second (2L) language, short name in first (1S) and second (2S) language
	// e.g. {"1L":"","1S":"G","2L":"","2S":"G"} for gold
	private @SerializedName("1L") String _1L = "";
	/**
	 * Serialized as "1S"; renaming the Java field leaves the JSON key unchanged.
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
