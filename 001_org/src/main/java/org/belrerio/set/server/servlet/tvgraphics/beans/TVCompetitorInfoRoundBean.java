/*
 * Describes one bout entry in a competitor's bout list as text properties with plain get/set
 * pairs. It holds name forms, country and organization, plus the bout's scores, phase and outcome.
 * Every field starts as the empty string, and no method links or checks one field against another.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

public class TVCompetitorInfoRoundBean {
	
    /**
     * This Id is separate from the owning TVCompetitorInfoBean's Id; the entry keeps no reference
     * back to the competitor whose list holds it.
     */
    private String Id = "";
    private String Firstname = "";
    private String Lastname = "";
    private String PrintName = "";
    private String PrintInitialName = "";
    private String TvName = "";
    private String TvInitialName = "";
    private String ScoreboardName = "";
    private String Country = "";
    private String CountryShort = "";
    private String Organization = "";
    private String OrganizationShort = "";
    /**
     * Scores is a single string, not a list per round, so any separator or layout inside it is
     * whatever the filler wrote, and it is returned unchanged.
     */
    private String Scores = "";
    private String Phase = "";
    /**
     * Win, Wintype and DSQ are text rather than booleans, and the empty default means unset.
     * Nothing here ties them together, so an entry can carry a DSQ value with an empty Win, or the
     * reverse.
     */
    private String Win = "";
    private String Wintype = "";
    private String DSQ = "";
    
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
	public String getCountryShort() {
		return CountryShort;
	}
	public void setCountryShort(String countryShort) {
		CountryShort = countryShort;
	}
	public String getScores() {
		return Scores;
	}
	public void setScores(String scores) {
		Scores = scores;
	}
	public String getPhase() {
		return Phase;
	}
	public void setPhase(String phase) {
		Phase = phase;
	}
	public String getWin() {
		return Win;
	}
	public void setWin(String win) {
		Win = win;
	}
	public String getWintype() {
		return Wintype;
	}
	public void setWintype(String wintype) {
		Wintype = wintype;
	}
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
	public void setId(String id) {
		Id = id;
	}
	public String getDSQ() {
		return DSQ;
	}
	public void setDSQ(String dSQ) {
		DSQ = dSQ;
	}
	
}
