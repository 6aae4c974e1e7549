/*
 * Holds one athlete of an action's competitor. Code and order are strings that default to empty,
 * so any numeric ordering by order must parse it first.
 */
package org.belrerio.set.extension.odf.message.actions.beans;

import org.belrerio.set.extension.result.property.Description;

/**
 * One athlete of an action's competitor: code, order and the person description.
 */
public class CompetitorAthlete {

	private String code = "";
	private String order = "";
	private Description description = new Description();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * Returns the stored description itself, so edits to it change this athlete.
	 */
	public Description getDescription() {
		return description;
	}

	public void setDescription(Description description) {
		this.description = description;
	}
}
