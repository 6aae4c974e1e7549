/*
 * Holds one event record: key, ordering number, a team flag, a type string and an EventDesc of
 * texts; the primitive and string fields start from defaults, so JSON that omits them still yields
 * usable values.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class Event {

	private String Key="";
	private int Order=1;
	/**
	 * Stays false unless the JSON supplies Team.
	 */
	private boolean Team=false;
	private String Type="";
	private EventDesc Desc;
		
	public String getKey() {
		return Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public boolean isTeam() {
		return Team;
	}
	public void setTeam(boolean team) {
		Team = team;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public EventDesc getDesc() {
		return Desc;
	}
	public void setDesc(EventDesc desc) {
		Desc = desc;
	}
	
}
