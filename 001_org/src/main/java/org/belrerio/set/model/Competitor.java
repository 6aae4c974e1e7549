/*
 * Holds one competitor's identity and affiliation plus two collections: events keyed by an Integer
 * and team names as Strings. Both collections are created empty in the constructor, and their
 * getters return the stored objects themselves, so callers that add to them change this competitor
 * directly. Setters replace the references outright, so passing null makes the matching getter
 * return null.
 */
package org.belrerio.set.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Competitor {

	private int id;
	private String wkfid;
	private String name;
	private String sex;
	private int countryId;
	private String countryCode;
	private String country;
	private int clubId;
	private String club;
	/**
	 * Nothing here ties an Integer key to the id of the Event2 stored under it; callers choose the
	 * keys.
	 */
	private HashMap<Integer, Event2> events;
	private String dob;
	private String puuid;
	private ArrayList< String> teams;
	/**
	 * Starts at 0, like the id fields; Athlete has a field of the same name and default.
	 */
	private int federationNumber;

	public Competitor() {
		this.sex	= "";
		this.id = 0;
		this.wkfid = "";
		this.name = "";
		this.sex = "";
		this.countryId = 0;
		this.countryCode = "";
		this.country = "";
		this.clubId = 0;
		this.club = "";
		this.events = new HashMap<Integer, Event2>();
		this.dob = "";
		this.puuid = "";
		this.teams = new ArrayList<String>();
		this.federationNumber = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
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

	public HashMap<Integer, Event2> getEvents() {
		return events;
	}

	public void setEvents(HashMap<Integer, Event2> events) {
		this.events = events;
	}

	public String getWkfid() {
		return wkfid;
	}

	public void setWkfid(String wkfid) {
		this.wkfid = wkfid;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getPuuid() {
		return puuid;
	}

	public void setPuuid(String puuid) {
		this.puuid = puuid;
	}

	public ArrayList< String> getTeams() {
		return teams;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to that list show up here.
	 */
	public void setTeams(ArrayList< String> teams) {
		this.teams = teams;
	}

	public int getFederationNumber() {
		return federationNumber;
	}

	public void setFederationNumber(int lvnr) {
		this.federationNumber = lvnr;
	}
}
