/*
 * Holds clock readings for one match on one court: type fields, control hash, match ID, match
 * number, court number, three clock strings, a player string and a timestamp, with no scores or
 * names. All fields start empty or zero. The constructor fills APIKey from
 * AppSettings.getSetPssKey() once, and setAPIKey can replace it.
 */
package org.belrerio.set.server.set.beans;

import org.belrerio.set.W.settings.AppSettings;

public class SETTCPUDPRSSClockBean {
	private String Type = "";
	private String TypeInfo = "";
	private String ControlHash = ""; // KontrollHash
	private String Matchid = ""; // Match-ID
	private String MatchNumber = ""; // Match-Nummer
	private int MatchArea = 0; // Court-Nummer
	private String Clock = "";
	/**
	 * Clock2 and Clock3 are independent strings; setting Clock does not fill or clear them.
	 */
	private String Clock2 = "";
	private String Clock3 = "";
	/**
	 * Stays 0 until setTimestamp is called.
	 */
	private long Timestamp = 0;
	private String Player = "";
	private String APIKey = "";

	public SETTCPUDPRSSClockBean() {
		super();
		// The key is read at construction, so a bean built before the setting changes keeps the
		// old key.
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

	public String getClock() {
		return Clock;
	}

	public void setClock(String clock) {
		Clock = clock;
	}

	public long getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(long timestamp) {
		Timestamp = timestamp;
	}

	public String getPlayer() {
		return Player;
	}

	public void setPlayer(String player) {
		Player = player;
	}

	public String getAPIKey() {
		return APIKey;
	}

	public void setAPIKey(String aPIKey) {
		APIKey = aPIKey;
	}

	public String getClock2() {
		return Clock2;
	}

	public void setClock2(String clock2) {
		Clock2 = clock2;
	}

	public String getClock3() {
		return Clock3;
	}

	public void setClock3(String clock3) {
		Clock3 = clock3;
	}

}
