/*
 * Holds one jury member's details for the TV graphics output as text properties with plain get/set
 * pairs. These cover identifiers, position, several name forms, personal data, and country and
 * organization. The field set matches the identity part of TVCompetitorInfoBean but has no
 * rankings, scores or bouts list.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

/**
 * Every field starts as the empty string, so an unset property reads back as blank rather than
 * null; only a setter given null produces null.
 */
public class TVJuryBean {
	
    /**
     * Unlike in TVCompetitorInfoBean, Type has no default here, so a jury bean reports an empty
     * Type until setType is called.
     */
    private String Type = "";
    private String Id = "";
    private String IFId = "";
    private String Extid = "";
    /**
     * Position is free text; no fixed set of values is checked here.
     */
    private String Position = "";
    private String Firstname = "";
    private String Lastname = "";
    /**
     * PrintName, PrintInitialName, TvName, TvInitialName and ScoreboardName are stored separately
     * from Firstname and Lastname. None is built from the others, so each must be filled on its
     * own for any display that reads it.
     */
    private String PrintName = "";
    private String PrintInitialName = "";
    private String TvName = "";
    private String TvInitialName = "";
    private String ScoreboardName = "";
    /**
     * Age and BirthDate are separate strings that are not kept in step; setting one leaves the
     * other as it was.
     */
    private String Age = "";
    private String BirthDate = "";
    private String Gender = "";
    private String Country = "";
    private String CountryShort = "";
    private String Organization = "";
    private String OrganizationShort = "";
    
    
    
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getPrintName() {
		return PrintName;
	}
	public void setPrintName(String printName) {
		PrintName = printName;
	}
	public String getPrintInitialName() {
		return PrintInitialName;
	}
	public void setPrintInitialName(String printInitialName) {
		PrintInitialName = printInitialName;
	}
	public String getTvName() {
		return TvName;
	}
	public void setTvName(String tvName) {
		TvName = tvName;
	}
	public String getTvInitialName() {
		return TvInitialName;
	}
	public void setTvInitialName(String tvInitialName) {
		TvInitialName = tvInitialName;
	}
	public String getScoreboardName() {
		return ScoreboardName;
	}
	public void setScoreboardName(String scoreboardName) {
		ScoreboardName = scoreboardName;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	public String getCountryShort() {
		return CountryShort;
	}
	public void setCountryShort(String countryShort) {
		CountryShort = countryShort;
	}
	public String getFirstname() {
		return Firstname;
	}
	public void setFirstname(String firstname) {
		Firstname = firstname;
	}
	public String getLastname() {
		return Lastname;
	}
	public void setLastname(String lastname) {
		Lastname = lastname;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getIFId() {
		return IFId;
	}
	public void setIFId(String iFId) {
		IFId = iFId;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getBirthDate() {
		return BirthDate;
	}
	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getPosition() {
		return Position;
	}
	public void setPosition(String position) {
		Position = position;
	}
	public String getExtid() {
		return Extid;
	}
	public void setExtid(String extid) {
		Extid = extid;
	}
	public String getOrganization() {
		return Organization;
	}
	public void setOrganization(String organization) {
		Organization = organization;
	}
	public String getOrganizationShort() {
		return OrganizationShort;
	}
	public void setOrganizationShort(String organizationShort) {
		OrganizationShort = organizationShort;
	}

}
