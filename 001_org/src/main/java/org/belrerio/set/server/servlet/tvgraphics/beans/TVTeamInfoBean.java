/*
 * Holds the display data for one team entry as strings, plus two lists: the members in
 * TeamComposition and the per-bout rows in Bouts, each a TVTeamInfoRoundBean. Type starts as
 * "TEAM" and every other string starts empty, so a fresh instance reads without nulls. No accessor
 * derives or validates anything, so names, rankings, coach data and scores are independent values
 * a caller fills in any order. The list getters hand out the stored list itself, so callers can
 * add entries through them.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

import java.util.ArrayList;

public class TVTeamInfoBean 
{
	/**
	 * Type keeps "TEAM" until setType is called.
	 */
	private String Type = "TEAM";
	private String Id="";
	/**
	 * Under the JavaBeans naming rule, getIFId yields the property name IFId unchanged because its
	 * first two letters are upper-case, unlike getId, which yields id.
	 */
	private String IFId="";
	private String Extid = "";
	private String Firstname="";
	private String Lastname="";
	private String PrintName = "";	
	private String PrintInitialName = "";	
	private String TvName = "";	
	private String TvInitialName = "";
	private String ScoreboardName = "";	
	private String Rank="";
	private String Seed = "";
	/**
	 * Country and CountryShort are independent; setting one does not fill in the other.
	 */
	private String Country="";
	private String CountryShort="";
	private String Organization="";
	private String OrganizationShort="";
	/**
	 * Age and BirthDate are stored separately and nothing derives one from the other, so updating
	 * one can leave the other out of date.
	 */
	private String Age="";
	private String BirthDate="";
	private String Gender="";
	private String Weight="";
	private String Height="";
	private String PhotoFilename="";
	private String EventRanking="";
	private String LeagueRanking="";
	private String WorldRanking="";
	private String OlympicRanking="";
	private String OlympicRankingPoints="";
	private String LastWorldChampion="";
	private String LastLeagueWinner="";
	/**
	 * CoachCountry and CoachCountryShort are set separately from the team's own Country fields and
	 * are never copied from them.
	 */
	private String CoachName="";
	private String CoachCountry="";
	private String CoachCountryShort="";
	/**
	 * The three Score fields and ScoreTotalPoint are independent strings; for example, Score1Point
	 * "2", Score2Point "3" and Score3Point "1" do not make ScoreTotalPoint "6".
	 */
	private String Score1Point="";
	private String Score2Point="";
	private String Score3Point="";
	private String ScoreTotalPoint="";
	/**
	 * Both lists start empty, so iterating them on a new bean does nothing rather than failing.
	 */
	private ArrayList<TVCompetitorBean> TeamComposition = new ArrayList<TVCompetitorBean>();
	private ArrayList<TVTeamInfoRoundBean> Bouts = new ArrayList<TVTeamInfoRoundBean>();

	
	public String getType() {
		return Type;
	}
	/**
	 * As with every setter here, the parameter is lower-case while the field is capitalized, so
	 * the assignment needs no this prefix.
	 */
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
	 * Returns the stored list itself, so adding or removing entries through it changes this bean's
	 * content.
	 */
	public ArrayList<TVTeamInfoRoundBean> getBouts() {
		return Bouts;
	}
	/**
	 * Stores the caller's list by reference, so later changes the caller makes to that list show
	 * up here; passing null makes getBouts return null.
	 */
	public void setBouts(ArrayList<TVTeamInfoRoundBean> bouts) {
		Bouts = bouts;
	}
	public String getScoreTotalPoint() {
		return ScoreTotalPoint;
	}
	public void setScoreTotalPoint(String scoreTotalPoint) {
		ScoreTotalPoint = scoreTotalPoint;
	}
	public ArrayList<TVCompetitorBean> getTeamComposition() {
		return TeamComposition;
	}
	/**
	 * Follows the same reference rule as setBouts: the list is kept rather than copied, and null
	 * replaces the empty default.
	 */
	public void setTeamComposition(ArrayList<TVCompetitorBean> teamComposition) {
		TeamComposition = teamComposition;
	}
	
	
	
	

}
