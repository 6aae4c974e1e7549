/*
 * Wraps a list of starts. The getter returns the live list, so callers add starts to it directly.
 */
package org.belrerio.set.extension.event;

import java.util.ArrayList;

public class StartList {

	ArrayList<Start> starts;
	
	public StartList() {
		starts = new ArrayList<Start>();
	}
	
	public ArrayList<Start> getStarts() {
		return starts;
	}
	
	public void setStarts(ArrayList<Start> starts) {
		this.starts = starts;
	}
}
