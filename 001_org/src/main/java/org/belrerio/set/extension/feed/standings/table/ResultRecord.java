/*
 * Holds one extended result of a standings entry. Type, code, position and value stay strings that
 * default to empty, with no parsing here, and the extensions start as an empty list.
 */
package org.belrerio.set.extension.feed.standings.table;

import java.util.ArrayList;

/**
 * One ExtendedResult of a standings entry (type, code, optional position and value) with its Extensions.
 */
public class ResultRecord {

	private String type = "";
	private String code = "";
	private String pos = "";
	private String value = "";
	private ArrayList<Extension> extensions = new ArrayList<Extension>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns the stored list itself, so extensions are added through it in place.
	 */
	public ArrayList<Extension> getExtensions() {
		return extensions;
	}

	public void setExtensions(ArrayList<Extension> extensions) {
		this.extensions = extensions;
	}
}
