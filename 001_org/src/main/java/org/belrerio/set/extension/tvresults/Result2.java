/*
 * Holds one extended result as plain strings plus a list of extensions, each readable and
 * replaceable through a getter and setter pair; no value is checked or parsed.
 */
package org.belrerio.set.extension.tvresults;

import java.util.ArrayList;

/**
 * One ExtendedResult of an ODF result (of a competitor or of one of its athletes): type, code,
 * the optional position, sort order, rank and second value, the value and its Extensions.
 */
public class Result2 {

	/**
	 * Each string field starts empty, so a default-built result reads as empty strings rather than
	 * null, unless a setter or the constructor passes null.
	 */
	private String type = "";
	private String code = "";
	private String position = "";
	private String sortOrder = "";
	private String value = "";
	private String rank = "";
	private String value2 = "";
	private ArrayList<Extension> extensions = new ArrayList<Extension>();

	public Result2() {
	}

	/**
	 * Fills four fields; sort order, rank and second value stay empty, and the extension list
	 * stays empty.
	 */
	public Result2(String type, String code, String position, String value) {
		this.type = type;
		this.code = code;
		this.position = position;
		this.value = value;
	}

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

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}

	/**
	 * Returns the held list itself, so adding to it changes this result.
	 */
	public ArrayList<Extension> getExtensions() {
		return extensions;
	}

	public void setExtensions(ArrayList<Extension> extensions) {
		this.extensions = extensions;
	}
}
