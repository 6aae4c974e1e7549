/*
 * Holds a small request made of a sport code, a court number and a type, plus the API key, which
 * the constructor copies from AppSettings.getSetPssKey().
 */
package org.belrerio.set.server.set.beans;

import org.belrerio.set.W.settings.AppSettings;

public class SETTCPUDPRSSRequestBean {
	private String SportCode = "";
	/**
	 * Defaults to 0, so an unset court cannot be told apart from court 0.
	 */
	private int CourtNumber = 0;
	private String Type = "";
	private String APIKey = "";

	public SETTCPUDPRSSRequestBean() {
		APIKey = AppSettings.getSetPssKey();
	}

	public String getSportCode() {
		return SportCode;
	}

	public void setSportCode(String sportCode) {
		SportCode = sportCode;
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
