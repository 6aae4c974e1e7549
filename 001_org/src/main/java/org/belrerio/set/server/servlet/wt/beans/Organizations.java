/*
 * Holds one Organization under the data property, starting as a new, empty Organization.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class Organizations {
	Organization data = new Organization();

	public Organization getData() {
		return data;
	}

	public void setData(Organization data) {
		this.data = data;
	}
}
