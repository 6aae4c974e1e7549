/*
 * Holds one location of a venue. Key and venue default to empty and order defaults to 1, but the
 * description starts as null, so callers must check getDesc before using it.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

/**
 * One location (room, field) of a venue: "venue;key" in the locations property.
 */
public class Location {

	private String Key="";
	private String Venue="";
	private int Order=1;
	private LocationDesc Desc;
	
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public String getVenue() {
		return Venue;
	}
	public void setVenue(String venue) {
		Venue = venue;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public LocationDesc getDesc() {
		return Desc;
	}
	public void setDesc(LocationDesc desc) {
		Desc = desc;
	}
}
