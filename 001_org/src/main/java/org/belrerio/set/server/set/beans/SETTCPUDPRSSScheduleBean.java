/*
 * Holds a status, match number, court number and type, plus the API key, which the constructor
 * copies once from AppSettings.getSetPssKey(). Every other field starts empty or zero.
 */
package org.belrerio.set.server.set.beans;

import org.belrerio.set.W.settings.AppSettings;

public class SETTCPUDPRSSScheduleBean {
	/**
	 * Status is free text; nothing here restricts its values.
	 */
	private String Status = "";
	private String MatchNumber = "";
	private int CourtNumber = 0;
	private String Type = "";
	private String APIKey = "";

	public SETTCPUDPRSSScheduleBean() {
		APIKey = AppSettings.getSetPssKey();
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMatchNumber() {
		return MatchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		MatchNumber = matchNumber;
	}

	public int getCourtNumber() {
		return CourtNumber;
	}

	public void setCourtNumber(int courtNumber) {
		CourtNumber = courtNumber;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getAPIKey() {
		return APIKey;
	}

	public void setAPIKey(String aPIKey) {
		APIKey = aPIKey;
	}
}
