/*
 * Holds one Session under data, starting as a new Session instead of null.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class SessionsSingle {
	Session data = new Session();

	public Session getData() {
		return data;
	}

	public void setData(Session data) {
		this.data = data;
	}
}
