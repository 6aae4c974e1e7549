/*
 * Holds one team's identity, country and club data and a map of Event2 under Integer keys, like
 * Competitor but without its sex, birth date, puuid, team list or federation number. The
 * constructor sets Strings to empty strings, ints to 0 and the map to a new empty HashMap.
 * getEvents hands out that map itself and setEvents replaces it, so passing null there makes
 * getEvents return null.
 */
package org.belrerio.set.model;

import java.util.HashMap;

public class Team {
	private int id;
	private String name;
	private int countryId;
	private String countryCode;
	private String country;
	private int clubId;
	private String club;
	private String wkfid;
	/**
	 * Keys are chosen by callers; nothing checks them against each Event2 id.
	 */
	private HashMap<Integer, Event2> events;

	public Team() {
		this.id = 0;
		this.name = "";
		this.countryId = 0;
		this.countryCode = "";
		this.country = "";
		this.clubId = 0;
		this.club = "";
		this.wkfid = "";
		this.events = new HashMap<Integer, Event2>();
	}

	public int getId() {
		return id;
	}

	public void setId(int teamid) {
		this.id = teamid;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int country_id) {
		this.countryId = country_id;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String country_code) {
		this.countryCode = country_code;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public int getClubId() {
		return clubId;
	}

	public void setClubId(int club_id) {
		this.clubId = club_id;
	}

	public String getClub() {
		return club;
	}

	public void setClub(String club) {
		this.club = club;
	}

	public String getWkfid() {
		return wkfid;
	}

	public void setWkfid(String wkfid) {
		this.wkfid = wkfid;
	}

	public HashMap<Integer, Event2> getEvents() {
		return events;
	}

	public void setEvents(HashMap<Integer, Event2> events) {
		this.events = events;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
