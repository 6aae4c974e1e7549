/*
 * Describes one contest in a schedule. The contest id, name, phase, round, time and area are free
 * strings, and the list of competitor placements is attached; Gson writes all of them under the
 * listed keys. ContestSchedule collects these objects under "matches", and each competitor is a
 * Placement identified by its reference number.
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Contest {
	
	@SerializedName("contestId")
	private String contestId = "";
	
	@SerializedName("name")
	private String name = "";

	@SerializedName("phase")
	private String phase = "";

	@SerializedName("round")
	private String round = "";

	@SerializedName("scheduledTime")
	private String scheduledTime = "";

	@SerializedName("area")
	private String area = "";

	@SerializedName("competitors")
	private ArrayList<Placement> competitors = new ArrayList<Placement>();

	
	public String getContestId() {
		return contestId;
	}

	
	public void setContestId(String contestId) {
		this.contestId = contestId;
	}


	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}


	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}
	

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}
	

	public String getScheduledTime() {
		return scheduledTime;
	}

	
	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	
	public String getArea() {
		return area;
	}

	
	public void setArea(String area) {
		this.area = area;
	}

	
	public ArrayList<Placement> getCompetitors() {
		return competitors;
	}

	
	public void setCompetitors(ArrayList<Placement> competitors) {
		this.competitors = competitors;
	}


	/**
	 * Assigns all seven fields, so none of the defaults above survive construction. Passing null
	 * for a string makes Gson omit that key by default.
	 */
	public Contest(String contestId, String name, String phase, String round, String scheduledTime, String area,
			ArrayList<Placement> competitors) {
		super();
		this.contestId = contestId;
		this.name = name;
		this.phase = phase;
		this.round = round;
		this.scheduledTime = scheduledTime;
		this.area = area;
		this.competitors = competitors;
	}
}
