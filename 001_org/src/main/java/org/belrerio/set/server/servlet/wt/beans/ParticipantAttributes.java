/*
 * Holds a person's data as plain strings: licence number, several forms of the name, gender, birth
 * date, main role and country. Every field starts null and is only read or replaced through its
 * getter and setter. Nothing here checks a format or derives one name from another, so each name
 * variant must be filled on its own.
 */
package org.belrerio.set.server.servlet.wt.beans;

public class ParticipantAttributes {

	/**
	 * Kept as text, so leading zeros and letters survive.
	 */
	private String licenseNumber;
	/**
	 * Registered given and family name; the passport, preferred, print, TV and scoreboard pairs
	 * below are separate values, not built from these two.
	 */
	private String givenName;
	private String familyName;
	private String passportGivenName;
	private String passportFamilyName;
	private String preferredGivenName;
	private String preferredFamilyName;
	/**
	 * Print, TV and scoreboard names each come in a full and an initial form; nothing here
	 * shortens a name, so both forms must be supplied.
	 */
	private String printName;
	private String printInitialName;
	private String tvName;
	private String tvInitialName;
	private String scoreboardName;
	private String scoreboardInitialName;
	private String gender;
	/**
	 * Plain text; no date parsing or range check happens here.
	 */
	private String birthDate;
	/**
	 * Main role and country are free text, with no fixed set of values enforced here.
	 */
	private String mainRole;
	private String country;

	public String getLicenseNumber() {
		return licenseNumber;
	}
	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}
	public String getGivenName() {
		return givenName;
	}
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public String getPassportGivenName() {
		return passportGivenName;
	}
	public void setPassportGivenName(String passportGivenName) {
		this.passportGivenName = passportGivenName;
	}
	public String getPassportFamilyName() {
		return passportFamilyName;
	}
	public void setPassportFamilyName(String passportFamilyName) {
		this.passportFamilyName = passportFamilyName;
	}
	public String getPreferredGivenName() {
		return preferredGivenName;
	}
	public void setPreferredGivenName(String preferredGivenName) {
		this.preferredGivenName = preferredGivenName;
	}
	public String getPreferredFamilyName() {
		return preferredFamilyName;
	}
	public void setPreferredFamilyName(String preferredFamilyName) {
		this.preferredFamilyName = preferredFamilyName;
	}
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}
	public String getPrintInitialName() {
		return printInitialName;
	}
	public void setPrintInitialName(String printInitialName) {
		this.printInitialName = printInitialName;
	}
	public String getTvName() {
		return tvName;
	}
	public void setTvName(String tvName) {
		this.tvName = tvName;
	}
	public String getTvInitialName() {
		return tvInitialName;
	}
	public void setTvInitialName(String tvInitialName) {
		this.tvInitialName = tvInitialName;
	}
	public String getScoreboardName() {
		return scoreboardName;
	}
	public void setScoreboardName(String scoreboardName) {
		this.scoreboardName = scoreboardName;
	}
	public String getScoreboardInitialName() {
		return scoreboardInitialName;
	}
	public void setScoreboardInitialName(String scoreboardInitialName) {
		this.scoreboardInitialName = scoreboardInitialName;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public String getMainRole() {
		return mainRole;
	}
	public void setMainRole(String mainRole) {
		this.mainRole = mainRole;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
}
