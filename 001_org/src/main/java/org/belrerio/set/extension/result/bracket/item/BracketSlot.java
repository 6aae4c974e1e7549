package org.belrerio.set.extension.result.bracket.item;

import org.belrerio.set.extension.result.property.Description;

/**
 * One athlete slot with a code, an order and a person description. The order is kept as a string,
 * not a number.
 */
public class BracketSlot {
	private String code = "";
	private String order = "";
	/**
	 * Created eagerly, so callers can set name fields without a null check.
	 */
	private Description description = new Description();
	
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the order
	 */
	public String getOrder() {
		return order;
	}
	/**
	 * @param order the order to set
	 */
	public void setOrder(String order) {
		this.order = order;
	}
	/**
	 * @return the description
	 */
	public Description getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(Description description) {
		this.description = description;
	}

}
