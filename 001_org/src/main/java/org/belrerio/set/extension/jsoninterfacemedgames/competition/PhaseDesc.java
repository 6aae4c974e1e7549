/*
 * Holds eight texts under the JSON keys "1L", "1S", "1AL", "1AS", "2L", "2S", "2AL" and "2AS", the
 * widest of the description classes. Phase uses it for both Desc and PhDesc.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

import com.google.gson.annotations.SerializedName;

public class PhaseDesc {

	
	/**
	 * Each annotation maps a digit-led JSON key to a field with a leading underscore, since a Java
	 * identifier cannot start with a digit; members missing from the input leave the field as an
	 * empty string.
	 */
	@SerializedName("1L")
	private String _1L="";
	@SerializedName("1S")
	private String _1S="";
	@SerializedName("1AL")
	private String _1AL="";
	@SerializedName("1AS")
	private String _1AS="";
	@SerializedName("2L")
	private String _2L="";
	@SerializedName("2S")
	private String _2S="";
	@SerializedName("2AL")
	private String _2AL="";
	@SerializedName("2AS")
	private String _2AS="";
	
	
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
	
	public String get_1AS() {
		return _1AS;
	}
	public void set_1AS(String _1as) {
		_1AS = _1as;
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
	
	public String get_2AS() {
		return _2AS;
	}
	public void set_2AS(String _2as) {
		_2AS = _2as;
	}
	
}
