/*
 * Top-level wrapper that Gson writes as {"matches": [...]}, holding the Contest objects of a
 * schedule; the constructor keeps the given list by reference.
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContestSchedule {
	
	@SerializedName("matches")
	private ArrayList<Contest> matches = new ArrayList<Contest>();
	

	public ArrayList<Contest> getMatches() {
		return matches;
	}

	
	public void setMatches(ArrayList<Contest> matches) {
		this.matches = matches;
	}

	
	public ContestSchedule(ArrayList<Contest> matches) {
		super();
		this.matches = matches;
	}
}
