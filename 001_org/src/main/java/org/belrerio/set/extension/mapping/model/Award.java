/*
 * Holds one award row (place, medal, reference number, competitor id and remarks), which Gson
 * writes under the JSON key in each @SerializedName. The constructor assigns every field, so the
 * empty-string defaults are replaced by whatever is passed, null included.
 */
package org.belrerio.set.extension.mapping.model;

import com.google.gson.annotations.SerializedName;

public class Award {
	
	@SerializedName("place")
	private int place;
	
	@SerializedName("medal")
	private String medal = "";
	
	@SerializedName("referenceNumber")
	private String referenceNumber = "";
	
	@SerializedName("competitorId")
	private String competitorId = "";
	
	@SerializedName("remarks")
	private String remarks = "";

	
	public int getPlace() {
		return place;
	}

	
	public void setPlace(int place) {
		this.place = place;
	}


	public String getMedal() {
		return medal;
	}

	
	public void setMedal(String medal) {
		this.medal = medal;
	}


	public String getReferenceNumber() {
		return referenceNumber;
	}

	
	public void setReferenceNumber(String referenceNumber) {
		this.referenceNumber = referenceNumber;
	}


	public String getCompetitorId() {
		return competitorId;
	}

	public void setCompetitorId(String competitorId) {
		this.competitorId = competitorId;
	}


	public String getRemarks() {
		return remarks;
	}

	
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}


	public Award(int place, String medal, String referenceNumber, String competitorId, String remarks) {
		super();
		this.place = place;
		this.medal = medal;
		this.referenceNumber = referenceNumber;
		this.competitorId = competitorId;
		this.remarks = remarks;
	}
}
