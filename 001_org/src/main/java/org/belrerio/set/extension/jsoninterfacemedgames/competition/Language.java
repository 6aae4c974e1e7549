/*
 * Holds a language entry: a key, an ordering number starting at 1, and a LanguageDesc whose
 * reference is null unless the JSON contains a Desc object.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class Language {

	private String Key="";
	private int Order=1;
	private LanguageDesc Desc;
	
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
	public LanguageDesc getDesc() {
		return Desc;
	}
	public void setDesc(LanguageDesc desc) {
		Desc = desc;
	}
	
	
}
