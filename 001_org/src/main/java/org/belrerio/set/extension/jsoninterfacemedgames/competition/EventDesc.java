/*
 * Maps six description members, "1L", "1S", "1AL", "2L", "2S" and "2AL", to underscore-prefixed
 * fields because Java names cannot begin with a digit; each field defaults to an empty string.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

import com.google.gson.annotations.SerializedName;

public class EventDesc {

	@SerializedName("1L")
	private String _1L="";
	@SerializedName("1S")
	private String _1S="";
	/**
	 * The "1AL" and "2AL" keys also appear in PhaseDesc but not in the other description classes;
	 * renaming the JSON key needs a change only to the annotation, not to the getter.
	 */
	@SerializedName("1AL")
	private String _1AL="";
	@SerializedName("2L")
	private String _2L="";
	@SerializedName("2S")
	private String _2S="";
	@SerializedName("2AL")
	private String _2AL="";
	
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
	public String get_1AL() {
		return _1AL;
	}
	public void set_1AL(String _1al) {
		_1AL = _1al;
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
	public String get_2AL() {
		return _2AL;
	}
	public void set_2AL(String _2al) {
		_2AL = _2al;
	}
	
	
}
