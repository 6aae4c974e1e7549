/*
 * Holds a session record: a key, a type code with its SessionTypeDesc, a start date-time kept as
 * raw text, and a SessionName. Unlike the other records, its texts sit in fields named TypeDesc
 * and Name rather than Desc.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class Session {
	
	private String Key="";
	private String Type="";
	private SessionTypeDesc TypeDesc;
	/**
	 * Stored as the JSON string without parsing, so any format check or conversion falls to the
	 * caller; it is empty when absent.
	 */
	private String StartDateTime="";
	private SessionName Name;

	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public SessionTypeDesc getTypeDesc() {
		return TypeDesc;
	}
	public void setTypeDesc(SessionTypeDesc typeDesc) {
		TypeDesc = typeDesc;
	}
	public String getStartDateTime() {
		return StartDateTime;
	}
	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}
	public SessionName getName() {
		return Name;
	}
	public void setName(SessionName name) {
		Name = name;
	}
	
	
}
