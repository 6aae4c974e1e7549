/*
 * Groups five lists (areas, names, club names, country codes, ids) with a version counter that
 * starts at 0. Nothing keeps the lists the same length or in step. Getters return the live lists,
 * so changes a caller makes show up in this object. Setters swap in the caller's list itself
 * rather than a copy.
 */
package org.belrerio.set.matchdata;

import java.util.ArrayList;

public class MatchLists {

	private int version;
	private ArrayList<Integer> areas = new ArrayList<Integer>();
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<String> clubNames = new ArrayList<String>();
	private ArrayList<String> countryCodes= new ArrayList<String>();
	private ArrayList<String> wkfIds= new ArrayList<String>();
	
	public MatchLists() {
		version =0;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * The version is only stored; no other shown code here changes it.
	 */
	public void setVersion(int verid) {
		this.version = verid;
	}

	public ArrayList<Integer> getAreas() {
		return areas;
	}

	public void setAreas(ArrayList<Integer> areas) {
		this.areas = areas;
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public void setNames(ArrayList<String> names) {
		this.names = names;
	}

	public ArrayList<String> getClubNames() {
		return clubNames;
	}

	public void setClubNames(ArrayList<String> clubnames) {
		this.clubNames = clubnames;
	}

	public ArrayList<String> getCountryCodes() {
		return countryCodes;
	}

	public void setCountryCodes(ArrayList<String> countrycodes) {
		this.countryCodes = countrycodes;
	}

	public ArrayList<String> getWkfIds() {
		return wkfIds;
	}

	public void setWkfIds(ArrayList<String> wkfids) {
		this.wkfIds = wkfids;
	}

	
}
