/*
 * Holds an IRM record with a key, an ordering number defaulting to 1 and an IRMDesc that is null
 * when the JSON lacks Desc.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class IRM {

	private String Key="";
	private int Order=1;
	private IRMDesc Desc;
	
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
	public IRMDesc getDesc() {
		return Desc;
	}
	public void setDesc(IRMDesc desc) {
		Desc = desc;
	}
	
}
