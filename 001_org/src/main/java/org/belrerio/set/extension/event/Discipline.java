/*
 * Stores a discipline's code, order and description, each set by the constructor to an empty
 * string or a new Description, so none starts as null. Getters hand back the stored references
 * directly.
 */
package org.belrerio.set.extension.event;

import org.belrerio.set.extension.result.property.Description;

/**
 * this is to store each event's disciplines
 *
 */

public class Discipline {
    private String code;
    private String order;
    private Description description;
	
	public Discipline() {
		code = "";
		order = "";
        description = new Description();
	}
	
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
	
	public Description getDescription() {
		return description;
	}
	public void setDescription(Description description) {
		this.description = description;
	}
}
