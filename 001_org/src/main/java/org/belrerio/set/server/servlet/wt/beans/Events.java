/*
 * Wraps a list of Event beans as data; it starts empty, and setData replaces the whole list.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.util.ArrayList;
import java.util.Collection;

public class Events {

	Collection<Event> data = new ArrayList<Event>();

	public Collection<Event> getData() {
		return data;
	}

	public void setData(Collection<Event> data) {
		this.data = data;
	}
}
