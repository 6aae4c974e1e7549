/*
 * Holds a participant entry with a code, an order string and a Description. All three start
 * non-null, so getters can be chained straight into the description's setters.
 */
package org.belrerio.set.extension.model.result;

import org.belrerio.set.extension.result.property.Description;

public class Discipline {

	private String code  = ""; 
	private String order = ""; 
	
	/**
	 * Created eagerly so that getDescription() never returns null unless the setter is passed
	 * null.
	 */
	private Description Description = new Description();

	public Description getDescription() {
		return Description;
	}

	public void setDescription(Description description) {
		Description = description;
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
}
