/*
 * Keeps only the "1L" and "2L" texts of a session type, with no "S" members; both start as empty
 * strings and stay so when absent.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

import com.google.gson.annotations.SerializedName;

public class SessionTypeDesc {

	@SerializedName("1L")
	private String _1L="";
	@SerializedName("2L")
	private String _2L="";
	
	
	public String get_1L() {
		return _1L;
	}
	public void set_1L(String _1l) {
		_1L = _1l;
	}
	public String get_2L() {
		return _2L;
	}
	public void set_2L(String _2l) {
		_2L = _2l;
	}
	
	
}
