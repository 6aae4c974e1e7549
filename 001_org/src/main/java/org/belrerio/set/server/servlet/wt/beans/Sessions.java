/*
 * Holds a collection of Session objects under data, starting as an empty ArrayList that setData
 * replaces outright.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.util.ArrayList;
import java.util.Collection;

public class Sessions {
	Collection<Session> data = new ArrayList<Session>();
	
	public Collection<Session> getData() {
		return data;
	}

	public void setData(Collection<Session> data) {
		this.data = data;
	}

	public void load(String id) {
		
	}
}
