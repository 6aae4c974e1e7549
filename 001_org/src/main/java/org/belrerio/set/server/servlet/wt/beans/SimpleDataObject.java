package org.belrerio.set.server.servlet.wt.beans;

/**
 * A JSON:API document with a single resource under "data"; the answer to a posted action or
 * result.
 */
public class SimpleDataObject {

	/**
	 * Any resource may be wrapped; there is no setter, so data is fixed at construction.
	 */
	private Object data;

	public SimpleDataObject(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
