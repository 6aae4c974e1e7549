/*
 * Holds one competitor's profile for the TV graphics output as a flat set of text properties with
 * plain get/set pairs. It also holds an ordered list of per-bout entries of type
 * TVCompetitorInfoRoundBean. No method reads another field, checks a value or converts it, so each
 * getter returns exactly what was last stored, or the field's initial value. There is no required
 * call order, and a freshly built instance can be read at once.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

/**
 * Every field starts with a non-null value, so a getter returns null only after its setter was
 * given null. Code that fills the bean can skip any property, and readers still get a blank string
 * or an empty list.
 */
public class TVCompetitorInfoBean {
	
    /**
     * This is the only string field with a non-blank default. An instance reports "ATHLETE" unless
     * setType is called, so a caller describing another kind of competitor must set it explicitly.
     */
    private String Type = "ATHLETE";
    private String Id = "";
    private String IFId = "";
    private String Extid = "";
    private String Firstname = "";
    private String Lastname = "";
    private String PrintName = "";
    private String PrintInitialName = "";
    private String TvName = "";
    private String TvInitialName = "";
    private String ScoreboardName = "";
    /**
     * Rank and Seed are kept as text, like Age, Weight, Height and the ranking fields below.
     * Nothing here parses them, so sorting or arithmetic on them needs conversion elsewhere, and
     * formatting such as leading zeros stays as given.
     */
    private String Rank = "";
    private String Seed = "";
    private String Country = "";
    private String CountryShort = "";
    private String Organization = "";
    private String OrganizationShort = "";
    private String Age = "";
    private String BirthDate = "";
    private String Gender = "";
    private String Weight = "";
    private String Height = "";
    private String PhotoFilename = "";
    private String EventRanking = "";
    private String LeagueRanking = "";
    private String WorldRanking = "";
    private String OlympicRanking = "";
    private String OlympicRankingPoints = "";
    private String LastWorldChampion = "";
    private String LastLeagueWinner = "";
    private String CoachName = "";
    private String CoachCountry = "";
    private String CoachCountryShort = "";
    /**
     * The three score fields and ScoreTotalPoint are independent: setting any score leaves
     * ScoreTotalPoint unchanged. For example, storing "2", "1" and "0" still leaves the total at
     * "" until the caller sets "3" itself.
     */
    private String Score1Point = "";
    private String Score2Point = "";
    private String Score3Point = "";
    private String ScoreTotalPoint = "";
    /**
     * Starts as an empty list rather than null, so a reader can iterate it right away; entries
     * keep the order in which they were added.
     */
    private ArrayList<TVCompetitorInfoRoundBean> Bouts = new ArrayList<TVCompetitorInfoRoundBean>();
    
    
    
    public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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
	public String getOrganization() {
		return Organization;
	}
	public void setOrganization(String organization) {
		Organization = organization;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getWeight() {
		return Weight;
	}
	public void setWeight(String weight) {
		Weight = weight;
	}
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getPhotoFilename() {
		return PhotoFilename;
	}
	public void setPhotoFilename(String photoFilename) {
		PhotoFilename = photoFilename;
	}
	public String getEventRanking() {
		return EventRanking;
	}
	public void setEventRanking(String eventRanking) {
		EventRanking = eventRanking;
	}
	public String getWorldRanking() {
		return WorldRanking;
	}
	public void setWorldRanking(String worldRanking) {
		WorldRanking = worldRanking;
	}
	public String getCoachName() {
		return CoachName;
	}
	public void setCoachName(String coachName) {
		CoachName = coachName;
	}
	public String getCoachCountry() {
		return CoachCountry;
	}
	public void setCoachCountry(String coachCountry) {
		CoachCountry = coachCountry;
	}
	public String getCoachCountryShort() {
		return CoachCountryShort;
	}
	public void setCoachCountryShort(String coachCountryShort) {
		CoachCountryShort = coachCountryShort;
	}
	public String getRank() {
		return Rank;
	}
	public void setRank(String rank) {
		Rank = rank;
	}
	public String getSeed() {
		return Seed;
	}
	public void setSeed(String seed) {
		Seed = seed;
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
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getIFId() {
		return IFId;
	}
	public void setIFId(String iFId) {
		IFId = iFId;
	}
	public String getBirthDate() {
		return BirthDate;
	}
	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}
	public String getExtid() {
		return Extid;
	}
	public void setExtid(String extid) {
		Extid = extid;
	}
	public String getOrganizationShort() {
		return OrganizationShort;
	}
	public void setOrganizationShort(String organizationShort) {
		OrganizationShort = organizationShort;
	}
	
	public String getLeagueRanking() {
		return LeagueRanking;
	}
	public void setLeagueRanking(String leagueRanking) {
		LeagueRanking = leagueRanking;
	}
	public String getOlympicRanking() {
		return OlympicRanking;
	}
	public void setOlympicRanking(String olympicRanking) {
		OlympicRanking = olympicRanking;
	}
	public String getOlympicRankingPoints() {
		return OlympicRankingPoints;
	}
	public void setOlympicRankingPoints(String olympicRankingPoints) {
		OlympicRankingPoints = olympicRankingPoints;
	}
	public String getLastWorldChampion() {
		return LastWorldChampion;
	}
	public void setLastWorldChampion(String lastWorldChampion) {
		LastWorldChampion = lastWorldChampion;
	}
	public String getLastLeagueWinner() {
		return LastLeagueWinner;
	}
	public void setLastLeagueWinner(String lastLeagueWinner) {
		LastLeagueWinner = lastLeagueWinner;
	}
	public String getScore1Point() {
		return Score1Point;
	}
	public void setScore1Point(String score1Point) {
		Score1Point = score1Point;
	}
	public String getScore2Point() {
		return Score2Point;
	}
	public void setScore2Point(String score2Point) {
		Score2Point = score2Point;
	}
	public String getScore3Point() {
		return Score3Point;
	}
	public void setScore3Point(String score3Point) {
		Score3Point = score3Point;
	}
	/**
	 * Returns the list the bean holds, not a copy. Adding to or clearing the returned list changes
	 * this bean's bouts directly, so bouts can be appended without calling setBouts.
	 */
	public ArrayList<TVCompetitorInfoRoundBean> getBouts() {
		return Bouts;
	}
	/**
	 * Replaces the list reference with the one passed in, without copying it. Later changes the
	 * caller makes to that list show through here, and passing null makes getBouts return null.
	 */
	public void setBouts(ArrayList<TVCompetitorInfoRoundBean> bouts) {
		Bouts = bouts;
	}
	public String getScoreTotalPoint() {
		return ScoreTotalPoint;
	}
	public void setScoreTotalPoint(String scoreTotalPoint) {
		ScoreTotalPoint = scoreTotalPoint;
	}
    
	
}
