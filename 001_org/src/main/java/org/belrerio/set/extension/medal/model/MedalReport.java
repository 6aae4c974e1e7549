/*
 * Groups a medal report: the report time, last event, and total and finished event counts as
 * strings, plus a summary of medal counts and a table of rows. Every field starts non-null, with
 * empty strings and fresh empty summary and table objects, so getters can be used before any
 * setter is called; setters replace the whole object.
 */
package org.belrerio.set.extension.medal.model;

public class MedalReport {

	private String dateTime = "";
	private String lastEvent = "";
	private String totalEvents = "";
	private String finishedEvents = "";
	private MedalSummary medalSummary = new MedalSummary();
	private MedalsTable medalsTable = new MedalsTable();

	public MedalReport() {

	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getLastEvent() {
		return lastEvent;
	}

	public void setLastEvent(String lastEvent) {
		this.lastEvent = lastEvent;
	}

	public String getTotalEvents() {
		return totalEvents;
	}

	public void setTotalEvents(String totalEvents) {
		this.totalEvents = totalEvents;
	}

	public String getFinishedEvents() {
		return finishedEvents;
	}

	public void setFinishedEvents(String finishedEvents) {
		this.finishedEvents = finishedEvents;
	}

	public MedalSummary getMedalSummary() {
		return medalSummary;
	}

	public void setMedalSummary(MedalSummary medalSummary) {
		this.medalSummary = medalSummary;
	}

	public MedalsTable getMedalsTable() {
		return medalsTable;
	}

	public void setMedalsTable(MedalsTable medalsTable) {
		this.medalsTable = medalsTable;
	}

}
