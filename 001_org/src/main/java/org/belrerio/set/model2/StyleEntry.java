/*
 * Holds a string id and name plus a style id and style name, all null until set; toString returns
 * the name.
 */
package org.belrerio.set.model2;

public class StyleEntry {
	private String id;
	private String name;
	private String styleId;
	private String styleName;
	
	public StyleEntry() {
		
	}
	
	/**
	 * Sets only id and name, leaving styleId and styleName null.
	 */
	public StyleEntry(String id, String name) {
		this.id=id;
		this.name=name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getStyleId() {
		return styleId;
	}

	public void setStyleId(String styleid) {
		this.styleId = styleid;
	}
	
	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String stylename) {
		this.styleName = stylename;
	}
	
	public String toString() {
		return name;
	}	
	

	// ---- call forms of the callers
	public String getKata() { return getName(); }
	/**
	 * getStyle returns styleName, not styleId, and getKata above returns the name.
	 */
	public String getStyle() { return getStyleName(); }
}
