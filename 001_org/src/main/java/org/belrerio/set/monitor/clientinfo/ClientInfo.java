/*
 * Holds one client's connection and display data as plain fields with getters and setters, doing
 * no checks of its own. Strings start empty and ints start at zero, so a new instance has no null
 * fields.
 */
package org.belrerio.set.monitor.clientinfo;

public class ClientInfo
{
	private String ip = "";
	private String host = "";
	private String name = "";
	private String creation = "";
	private String expire = "";
	private String message = "";
	private String type = "";
	private String matchId = "";
	private int nameId1 = 0;
	private int nameId2 = 0;
	private int ms = 0;
	private String clientMode = "";

	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCreation() {
		return creation;
	}
	public void setCreation(String creation) {
		this.creation = creation;
	}
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMatchId() {
		return matchId;
	}
	/**
	 * Only this setter ignores null and keeps the previous value, so getMatchId() cannot return
	 * null. The other string setters store whatever they are given, null included.
	 */
	public void setMatchId(String matchid) {
		if (matchid != null){
			this.matchId = matchid;
		}
	}
	public int getNameId1() {
		return nameId1;
	}
	public void setNameId1(int nameid1) {
		this.nameId1 = nameid1;
	}
	public int getNameId2() {
		return nameId2;
	}
	public void setNameId2(int nameid2) {
		this.nameId2 = nameid2;
	}
	public int getMs() {
		return ms;
	}
	public void setMs(int ms) {
		this.ms = ms;
	}
	public String getClientMode() {
		return clientMode;
	}
	public void setClientMode(String clientmode) {
		this.clientMode = clientmode;
	}

}
