/*
 * Holds one Event as data; the loaders fill it with an id-only Event.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class EventsSingle {

	Event data = new Event();

	public Event getData() {
		return data;
	}

	public void setData(Event data) {
		this.data = data;
	}
}
