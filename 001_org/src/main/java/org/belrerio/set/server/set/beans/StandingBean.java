/*
 * Holds one standings entry as two strings, a start-list position and a rank. SETTCPUDPRSSBean
 * keeps a list of these entries.
 */
package org.belrerio.set.server.set.beans;

public class StandingBean {
	private String StartListOrder = ""; //Startlistenposition des Athleten
	private String Rank = ""; //Platzierungen der Athleten

	public String getStartLisOrder() {
		return StartListOrder;
	}

	public void setStartListOrder(String startListOrder) {
		StartListOrder = startListOrder;
	}

	public String getRank() {
		return Rank;
	}

	public void setRank(String rank) {
		Rank = rank;
	}
}
