/*
 * Wraps a collection of participants under the field "data"; it starts as an empty list that
 * setData replaces.
 */
package org.belrerio.set.server.servlet.wt.beans;

import java.util.ArrayList;
import java.util.Collection;

public class Participants {

	Collection<Participant> data = new ArrayList<Participant>();

	public Collection<Participant> getData() {
		return data;
	}
	public void setData(Collection<Participant> data) {
		this.data = data;
	}
}
