/*
 * Holds one result line of an event: category, place, athlete, club, nation and other details,
 * plus numeric ids for the club, category and player. Each String field starts as an empty string,
 * so a getter returns null only if its setter was given null. EventResults calls equals on the
 * returned names and places. Two pairs keep an edited value and a source value side by side: place
 * with placeOriginal, and name with nameUnchanged. The alias getters at the end return existing
 * fields under other names and add no state.
 */
package org.belrerio.set.model2;

public class ResultEntry implements Cloneable, org.belrerio.set.model.ResultEntry {
	/**
	 * EventResults uses place for sorting, counting and getMaxPlace. It compares placeOriginal
	 * when it looks up an entry by place number.
	 */
	private String category="", place="", placeOriginal="", name="", club="", clubShort="", nation="", nextCategory="", level="";
	private String nationShort="", region="",birth="", misc="", type="";
	/**
	 * All ids start at 0. EventResults matches entries by catId together with playerId, so entries
	 * whose ids were never set all match category 0 and player 0.
	 */
	private int clubId = 0, catId = 0, playerId = 0;
	private String nationalId = "", gender="", measurement="",athleteNationalId="";
	private String kyu="", dan="";
	private int score=0;
	private boolean countResult=true;
	private String wkfId="";
	/**
	 * EventResults.getPlaceByOriginalName matches on this field and getPlaceByName on name. An
	 * entry can therefore still be found by its source name after name has been changed.
	 */
	private String nameUnchanged="";
	private String comment="";
	private String puuid="";
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String kategorie) {
		this.category = kategorie;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNation() {
		return nation;
	}
	public void setNation(String nation) {
		this.nation = nation;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String platz) {
		this.place = platz;
	}
	public String getClub() {
		return club;
	}
	public void setClub(String verein) {
		this.club = verein;
	}
	public String getNextCategory() {
		return nextCategory;
	}
	public void setNextCategory(String nextcat) {
		this.nextCategory = nextcat;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String lv) {
		this.level = lv;
	}
	public String getNationShort() {
		return nationShort;
	}
	public void setNationShort(String nationKurz) {
		this.nationShort = nationKurz;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String landesverband) {
		this.region = landesverband;
	}
	public String getBirth() {
		return birth;
	}
	public void setBirth(String geburt) {
		this.birth = geburt;
	}
	public String getMisc() {
		return misc;
	}
	public void setMisc(String sonstiges) {
		this.misc = sonstiges;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public int getClubId() {
		return clubId;
	}
	public void setClubId(int clubid) {
		this.clubId = clubid;
	}
	public int getCatId() {
		return catId;
	}
	public void setCatId(int catid) {
		this.catId = catid;
	}
	public int getPlayerId() {
		return playerId;
	}
	public void setPlayerId(int pid) {
		this.playerId = pid;
	}
	public String getNationalId() {
		return nationalId;
	}
	public void setNationalId(String nationalid) {
		this.nationalId = nationalid;
	}

	/**
	 * Every field is a String, an int or a boolean, so the field-by-field copy from Object.clone
	 * is independent. Changing a field of the copy through its setters leaves the original
	 * unchanged.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String geschlecht) {
		this.gender = geschlecht;
	}

	public String getMeasurement() {
		return measurement;
	}

	public void setMeasurement(String measurement) {
		this.measurement = measurement;
	}
	public String getAthleteNationalId() {
		return athleteNationalId;
	}
	public void setAthleteNationalId(String nationalidathlete) {
		this.athleteNationalId = nationalidathlete;
	}
	public String getKyu() {
		return kyu;
	}
	public void setKyu(String kyu) {
		this.kyu = kyu;
	}
	public String getDan() {
		return dan;
	}
	public void setDan(String dan) {
		this.dan = dan;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public boolean isCountResult() {
		return countResult;
	}
	public void setCountResult(boolean countresult) {
		this.countResult = countresult;
	}
	public String getClubShort() {
		return clubShort;
	}
	public void setClubShort(String vereinkurz) {
		this.clubShort = vereinkurz;
	}
	public String getWkfId() {
		return wkfId;
	}
	public void setWkfId(String wkfid) {
		this.wkfId = wkfid;
	}
	public String getNameUnchanged() {
		return nameUnchanged;
	}
	public void setNameUnchanged(String name_unchanged) {
		this.nameUnchanged = name_unchanged;
	}
	public String getPlaceOriginal() {
		return placeOriginal;
	}
	public void setPlaceOriginal(String platz_original) {
		this.placeOriginal = platz_original;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPuuid() {
		return puuid;
	}
	public void setPuuid(String puuid) {
		this.puuid=puuid;
	}
	

	// ---- call forms used by the callers for the members above
	public String getCategoryName() { return getCategory(); }
	/**
	 * The alias getters map one to one: getCategoryType returns the entry's type field, and
	 * getCategorySex returns its gender.
	 */
	public String getCategoryType() { return getType(); }
	public String getCategorySex() { return getGender(); }
	public int getCategoryId() { return getCatId(); }
	public int getPid() { return getPlayerId(); }
	public String getReportName() { return getName(); }
	public String getOthers() { return getMisc(); }
	public String getDayOfBirth() { return getBirth(); }
	/**
	 * Returns the wkfId field.
	 */
	public String getInternationalId() { return getWkfId(); }
	/**
	 * getFederalAssociation returns the level field, and getFederalAssociationFull returns the
	 * region field; there is no separate association field.
	 */
	public String getFederalAssociation() { return getLevel(); }
	public String getFederalAssociationFull() { return getRegion(); }
	/**
	 * Returns nationalId, which is kept apart from athleteNationalId.
	 */
	public String getClubNationalId() { return getNationalId(); }
}
