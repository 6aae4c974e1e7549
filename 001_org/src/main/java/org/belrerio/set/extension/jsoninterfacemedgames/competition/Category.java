/*
 * Holds one category record read from JSON: a key, an ordering number and a CategoryDesc of texts.
 */
package org.belrerio.set.extension.jsoninterfacemedgames.competition;

public class Category {

	/**
	 * With Gson's default field naming, the JSON member name must match this capitalized field
	 * name exactly, so a key of "key" would not fill it.
	 */
	private String Key="";
	/**
	 * Defaults to 1 when the JSON has no Order member, since Gson keeps field initializers for a
	 * class with a no-argument constructor.
	 */
	private int Order=1;
	/**
	 * Has no initializer, so getDesc returns null until it is set or deserialized; check it before
	 * reading texts.
	 */
	private CategoryDesc Desc;
	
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
	public CategoryDesc getDesc() {
		return Desc;
	}
	public void setDesc(CategoryDesc desc) {
		Desc = desc;
	}
	
}
