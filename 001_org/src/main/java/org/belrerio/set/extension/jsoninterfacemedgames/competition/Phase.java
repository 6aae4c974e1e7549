/*
 * Holds a phase record: its own Key, an EvKey and a PhKey, a Type, a unit count, a BracketCode and
 * two PhaseDesc objects, Desc and PhDesc. Both PhaseDesc references stay null when they are absent
 * from the JSON, while the strings default to empty.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class Phase {

	private String Key="";
	/**
	 * Starts at 0 here, whereas Category, Event, IRM and Language start Order at 1, so a phase
	 * that lacks Order keeps 0.
	 */
	private int Order=0;
	private String EvKey="";
	private String Type="";
	private String PhKey="";
	/**
	 * Read from the JSON member NUnits; it stays 0 if the member is absent, so a zero can mean
	 * either no units or no value supplied.
	 */
	private int NUnits=0;
	private String BracketCode="";
	private PhaseDesc Desc;
	/**
	 * Uses the same PhaseDesc type as Desc, so it can also carry the "1AL" and "1AS" members; it
	 * is set independently of Desc and may be null while Desc is not.
	 */
	private PhaseDesc PhDesc;
	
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
	public String getEvKey() {
		return EvKey;
	}
	public void setEvKey(String evKey) {
		EvKey = evKey;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public PhaseDesc getDesc() {
		return Desc;
	}
	public void setDesc(PhaseDesc desc) {
		Desc = desc;
	}
	public String getPhKey() {
		return PhKey;
	}
	public void setPhKey(String phKey) {
		PhKey = phKey;
	}
	public int getNUnits() {
		return NUnits;
	}
	public void setNUnits(int nUnits) {
		NUnits = nUnits;
	}
	public String getBracketCode() {
		return BracketCode;
	}
	public void setBracketCode(String bracketCode) {
		BracketCode = bracketCode;
	}
	public PhaseDesc getPhDesc() {
		return PhDesc;
	}
	public void setPhDesc(PhaseDesc phDesc) {
		PhDesc = phDesc;
	}
	
	
	
	
}
