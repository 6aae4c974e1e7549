package org.belrerio.set.extension.officials;

import org.belrerio.set.extension.result.property.Description;

/**
 * An official of a competition unit in a result document: participant code, function (referee
 * role), order in the jury and the personal description.
 */
public class Official {

	private String code = "";
	/**
	 * Officials uses code and function together to tell entries apart, so one person can appear
	 * once for each function.
	 */
	private String function = "";
	private String order = "";
	private Description description = new Description();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getFunction() {
		return function;
	}

	public void setFunction(String function) {
		this.function = function;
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
