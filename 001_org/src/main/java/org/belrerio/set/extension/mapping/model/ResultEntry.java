/*
 * Holds one competitor's result row for a ContestResults list. Besides reference number, rank and
 * position, it has fields for time, score, points, distance, height and attempts, plus
 * did-not-start, did-not-finish and disqualification flags, all written by Gson under the keys
 * shown. The constructor fills only the reference number, rank, position, score and
 * disqualification data, and derives points from the score. Every other field keeps its empty or
 * zero default until its setter is called.
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResultEntry {

	
	@SerializedName("referenceNumber")
	private String referenceNumber = "";
	
	@SerializedName("ageCategory")
	private String ageCategory = "";
	
	@SerializedName("bib")
	private String bib = "";
	
	@SerializedName("rank")
	private int rank;
	
	@SerializedName("position")
	private int position;
	
	@SerializedName("time")
	private String time = "";
	
	@SerializedName("score")
	private String score = "";
	
	@SerializedName("points")
	private int points;
	
	@SerializedName("distance")
	private String distance = "";
	
	@SerializedName("height")
	private String height = "";
	
	@SerializedName("didNotStart")
	private boolean didNotStart;
	
	@SerializedName("didNotFinish")
	private boolean didNotFinish;
	
	@SerializedName("disqualified")
	private boolean disqualified;
	
	@SerializedName("disqualificationReason")
	private String disqualificationReason = "";
	
	@SerializedName("remarks")
	private String remarks = "";
	
	@SerializedName("classifier")
	private String classifier = "";
	
	@SerializedName("attempts")
	private ArrayList<String> attempts = new ArrayList<String>();


	public String getReferenceNumber() {
		return referenceNumber;
	}

	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}

	public String getAgeCategory() {
		return ageCategory;
	}

	public void setAgeCategory(String ageCategory) {
		this.ageCategory = ageCategory;
	}

	public String getBib() {
		return bib;
	}

	public void setBib(String bib) {
		this.bib = bib;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public boolean isDidNotStart() {
		return didNotStart;
	}

	public void setDidNotStart(boolean didNotStart) {
		this.didNotStart = didNotStart;
	}

	public boolean isDidNotFinish() {
		return didNotFinish;
	}

	public void setDidNotFinish(boolean didNotFinish) {
		this.didNotFinish = didNotFinish;
	}

	public boolean isDisqualified() {
		return disqualified;
	}

	public void setDisqualified(boolean disqualified) {
		this.disqualified = disqualified;
	}

	public String getDisqualificationReason() {
		return disqualificationReason;
	}

	public void setDisqualificationReason(String disqualificationReason) {
		this.disqualificationReason = disqualificationReason;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getClassifier() {
		return classifier;
	}

	public void setClassifier(String classifier) {
		this.classifier = classifier;
	}

	public ArrayList<String> getAttempts() {
		return attempts;
	}

	public void setAttempts(ArrayList<String> attempts) {
		this.attempts = attempts;
	}
	
	/**
	 * The disqualification reason is stored as passed, even when disqualified is false.
	 */
	public ResultEntry(String referenceNumber, int rank, int position, String score, boolean disqualified,
			String disqualificationReason) {
		super();
		this.referenceNumber = referenceNumber;
		this.rank = rank;
		this.position = position;
		this.score = score;
		// Parses score as a base-10 int: "12" gives 12. Inputs such as "12.5", "", a value outside
		// int range, or null throw, and the exception is swallowed, leaving points at 0. Score
		// itself is stored unchanged in every case.
		try {
			this.points = Integer.parseInt(score);
		} catch (Exception ex) {}
		this.disqualified = disqualified;
		this.disqualificationReason = disqualificationReason;
	}
}
