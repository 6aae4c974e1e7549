/*
 * Holds one bout row for display: identity and name variants, country and organization fields, and
 * the scores, phase and result, all as strings that start empty. TVTeamInfoBean keeps a list of
 * these in its Bouts field. The accessors only store and return values, in any order.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

/**
 * Diese Bean ist enthält die Daten 
 * für die Anzeige einer Kampfpaarung.
 * 
 */
public class TVTeamInfoRoundBean
{

	
	private String Id="";
	
	private String Firstname="";
	private String Lastname="";	
	
	private String PrintName = "";	
	private String PrintInitialName = "";		
	private String TvName = "";		
	private String TvInitialName = "";	
	private String ScoreboardName = "";
	
	private String Country="";
	private String CountryShort="";
	private String Organization="";
	private String OrganizationShort="";
	/**
	 * Scores is a single string that is not parsed or split here, so its format is up to the code
	 * that sets and reads it.
	 */
	private String Scores="";
	private String Phase="";
	/**
	 * Win and Wintype are set independently; setting a Wintype does not set Win, and neither is
	 * checked against Scores.
	 */
	private String Win="";
	private String Wintype="";
	
	
	// @BEGIN@ Firstname
	public String getFirstname() {
		return Firstname;
	}
	/**
	 * Setters keep whatever is passed, including null, which then replaces the empty default.
	 */
	public void setFirstname(String firstname) {
		Firstname = firstname;
	}
	// @END@ Firstname

	
	
	// @BEGIN@ Lastname
	public String getLastname() {
		return Lastname;
	}
	public void setLastname(String lastname) {
		Lastname = lastname;
	}
	// @END@ Lastname

	
	
	// @BEGIN@ PrintName
	public String getPrintName() {
		return PrintName;
	}
	public void setPrintName(String printName) {
		PrintName = printName;
	}
	// @END@ PrintName
	
	
	// @BEGIN@ PrintInitialName
	public String getPrintInitialName() {
		return PrintInitialName;
	}
	public void setPrintInitialName(String printInitialName) {
		PrintInitialName = printInitialName;
	}
	// @END@ PrintInitialName
	
	
	// @BEGIN@ TvName
	public String getTvName() {
		return TvName;
	}
	public void setTvName(String tvName) {
		TvName = tvName;
	}
	// @END@ TvName
	
	
	// @BEGIN@ TvInitialName
	public String getTvInitialName() {
		return TvInitialName;
	}
	public void setTvInitialName(String tvInitialName) {
		TvInitialName = tvInitialName;
	}
	// @END@ TvInitialName
	
	
	// @BEGIN@ ScoreboardName
	public String getScoreboardName() {
		return ScoreboardName;
	}
	public void setScoreboardName(String scoreboardName) {
		ScoreboardName = scoreboardName;
	}
	// @END@ ScoreboardName
	
	
	
	// @BEGIN@ CountryShort
	public String getCountryShort() {
		return CountryShort;
	}
	public void setCountryShort(String countryShort) {
		CountryShort = countryShort;
	}
	// @END@ CountryShort

	
	
	// @BEGIN@ Scores
	public String getScores() {
		return Scores;
	}
	public void setScores(String scores) {
		Scores = scores;
	}
	// @END@ Scores
	
	
	// @BEGIN@ Phase
	public String getPhase() {
		return Phase;
	}
	public void setPhase(String phase) {
		Phase = phase;
	}
	// @END@ Phase

	
	
	// @BEGIN@ Win
	public String getWin() {
		return Win;
	}
	public void setWin(String win) {
		Win = win;
	}
	// @END@ Win
	
	
	// @BEGIN@ Wintype
	public String getWintype() {
		return Wintype;
	}
	public void setWintype(String wintype) {
		Wintype = wintype;
	}
	// @END@ Wintype
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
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
	public String getId() {
		return Id;
	}
	/**
	 * Id is a plain string with no uniqueness check, so two rows may share one.
	 */
	public void setId(String id) {
		Id = id;
	}

}
