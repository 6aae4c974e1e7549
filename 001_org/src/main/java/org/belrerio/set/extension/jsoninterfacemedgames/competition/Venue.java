/*
 * Pairs a venue key with a VenueDesc of texts; Desc is null when the JSON has no such member.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class Venue {

	private String Key="";
	private VenueDesc Desc;
	
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public VenueDesc getDesc() {
		return Desc;
	}
	public void setDesc(VenueDesc desc) {
		Desc = desc;
	}
	
	
}
