/*
 * Carries one athlete's data for TV graphics output: identifiers, name variants, country and
 * organization, body data, seed, rank, weight category and an ordering slot. Every String field
 * starts empty, so anything left unset is written as "" rather than null, and Type starts as
 * "ATHLETE". Gson uses the field names as JSON keys, so renaming a field changes the output that
 * consumers read.
 */
package org.belrerio.set.server.servlet.tvgraphics.beans;

public class TVCompetitorBean {

	/**
	 * Type is separate from CompetitorType, which starts empty; the team servlet sets
	 * CompetitorType to "A" for every member and leaves Type unchanged.
	 */
	private String Type="ATHLETE";
	private String Id="";
	/**
	 * IFId stays empty when the team servlet finds no WKF id for the athlete.
	 */
	private String IFId="";
	private String Extid="";
	private String CompetitorType="";
	private String Firstname="";
	private String Lastname="";
	private String PrintName="";
	private String PrintInitialName="";
	private String TvName="";
	private String TvInitialName="";
	private String ScoreboardName="";
	private String Rank="";
	/**
	 * Seed stays empty when the seed map has no entry for the athlete's registration number.
	 */
	private String Seed="";
	
	private String Country="";
	private String CountryShort="";
	
	private String Organization="";
	private String OrganizationShort="";
	
	/**
	 * Age, Weight and Height hold numbers as text; the team servlet builds them by joining the
	 * athlete's values to an empty string.
	 */
	private String Age="";
	private String BirthDate="";
	private String Gender="";
	private String Weight="";
	private String Height="";
	private String PhotoFilename="";	
	
	private String WeightCategory="";
	
	/**
	 * Defaults to 1000, so a member without a match slot sorts after any member whose slot is
	 * below 1000 when the team servlet orders by this field; members that stay at 1000 keep their
	 * relative order.
	 */
	private int Order=1000;
	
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
	public String getCompetitorType() {
		return CompetitorType;
	}
	public void setCompetitorType(String competitorType) {
		CompetitorType = competitorType;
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
	public String getWeightCategory() {
		return WeightCategory;
	}
	public void setWeightCategory(String weightCategory) {
		WeightCategory = weightCategory;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	
	
}
