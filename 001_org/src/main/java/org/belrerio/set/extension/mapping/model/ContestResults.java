/*
 * Carries the results of one contest: its id, the ResultEntry rows and free-text notes, all
 * written by Gson under the given keys.
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContestResults {
	
	@SerializedName("contestId")
	private String contestId = "";
	
	@SerializedName("results")
	private ArrayList<ResultEntry> results = new ArrayList<ResultEntry>();
	
	@SerializedName("notes")
	private String notes = "";


	public String getContestId() {
		return contestId;
	}

	public void setContestId(String contestId) {
		this.contestId = contestId;
	}

	public ArrayList<ResultEntry> getResults() {
		return results;
	}

	public void setResults(ArrayList<ResultEntry> results) {
		this.results = results;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Notes are not a constructor argument and stay empty until setNotes is called. The results
	 * list is kept by reference, not copied.
	 */
	public ContestResults(String contestId, ArrayList<ResultEntry> results) {
		super();
		this.contestId = contestId;
		this.results = results;
	}
	
}
