/*
 * Holds only identifying data for one match: type and type info, control hash, match ID and
 * number, court number, category, a timestamp and an API key, with no scores, names or outcome.
 * All fields start empty or zero. The constructor copies the key from AppSettings.getSetPssKey(),
 * and setAPIKey can replace it.
 */
package org.belrerio.set.server.set.beans;

import org.belrerio.set.W.settings.AppSettings;

public class SETTCPUDPRSSMatchResultBean {
	private String Type = "";
	private String TypeInfo = "";
	private String ControlHash = ""; // KontrollHash
	private String Matchid = ""; // Match-ID
	private String MatchNumber = ""; // Match-Nummer
	private int MatchArea = 0; // Court-Nummer
	private String Category = "";
	private long Timestamp = 0;
	private String APIKey = "";

	public SETTCPUDPRSSMatchResultBean() {
		super();
		// The key is read once, at construction; later settings changes do not reach this bean.
		APIKey = AppSettings.getSetPssKey();
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getTypeInfo() {
		return TypeInfo;
	}

	public void setTypeInfo(String typeInfo) {
		TypeInfo = typeInfo;
	}

	public String getControlHash() {
		return ControlHash;
	}

	public void setControlHash(String controlHash) {
		ControlHash = controlHash;
	}

	public String getMatchid() {
		return Matchid;
	}

	public void setMatchid(String matchid) {
		Matchid = matchid;
	}

	public String getMatchNumber() {
		return MatchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		MatchNumber = matchNumber;
	}

	public int getMatchArea() {
		return MatchArea;
	}

	public void setMatchArea(int matchArea) {
		MatchArea = matchArea;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public long getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(long timestamp) {
		Timestamp = timestamp;
	}

	public String getAPIKey() {
		return APIKey;
	}

	public void setAPIKey(String aPIKey) {
		APIKey = aPIKey;
	}
}
