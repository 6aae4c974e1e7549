/*
 * A mutable record of one referee's place in a match: version, referee id, match id, area,
 * category, type, pool, position, referee position and text. It also carries optional score and
 * person fields. MatchReferees uses getRefereeId() as its map key.
 */
package org.belrerio.set.matchdata;

public class RefereeMatch {

	/**
	 * Starts at 0 and changes only through setRowId; no constructor sets it.
	 */
	private int rowId =0;
	private int versionNr;
	private int refereeId;
	private String matchId;
	private int matchArea;
	private int category; // Katnr
	private int type;
	private int pool;
	private int position;
	/**
	 * pointScore and flagScore are set only by their setters and stay 0 after either constructor.
	 */
	private float pointScore;
	private int flagScore;
	private String playerUuid;
	private int refPosition; 
	private String positionText;
	private String firstName;
	private String lastName;
	private String countryCode;
	private String country;
	private String wkfId; 
	private String extId; 
	private String sex;
	/**
	 * club starts as an empty string, while every other String field starts null, so getClub()
	 * returns "" rather than null when unset.
	 */
	private String club = "";
	
	
	/**
	 * Sets the ten values passed in; katnr goes into category. playerUuid, the name, country and
	 * id fields, sex and both scores keep their defaults. No argument is validated, so a null
	 * matchid or negative numbers are stored as given.
	 */
	public RefereeMatch(int vernr, int refid, String matchid, int matcharea, int katnr, int type, int pool, int position, int refposition, String positiontext) {
		this.versionNr = vernr;
		this.refereeId = refid;
		this.matchId = matchid;
		this.matchArea = matcharea;
		this.category = katnr;
		this.type = type;
		this.pool = pool;
		this.position = position;
		// Goes through the setters for the last two values, with the same effect as assigning the
		// fields directly as the lines above do.
		this.setRefPosition(refposition);
		this.setPositionText( positiontext);

	}

	/**
	 * Leaves every field at its default: 0 for ints and floats, null for strings except club.
	 */
	public RefereeMatch() {}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int id) {
		this.rowId = id;
	}

	public int getVersionNr() {
		return versionNr;
	}

	public void setVersionNr(int vernr) {
		this.versionNr = vernr;
	}

	/**
	 * MatchReferees uses this value as its map key, so changing it after the object is added
	 * leaves the entry under the old key.
	 */
	public int getRefereeId() {
		return refereeId;
	}

	public void setRefereeId(int refid) {
		this.refereeId = refid;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchid) {
		this.matchId = matchid;
	}

	public int getMatchArea() {
		return matchArea;
	}

	public void setMatchArea(int matcharea) {
		this.matchArea = matcharea;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int katnr) {
		this.category = katnr;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPool() {
		return pool;
	}

	public void setPool(int pool) {
		this.pool = pool;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public float getPointScore() {
		return pointScore;
	}

	public void setPointScore(float pointscore) {
		this.pointScore = pointscore;
	}

	public int getFlagScore() {
		return flagScore;
	}

	public void setFlagScore(int flagscore) {
		this.flagScore = flagscore;
	}

	public String getPlayerUuid() {
		return playerUuid;
	}

	public void setPlayerUuid(String puuid) {
		this.playerUuid = puuid;
	}

	public int getRefPosition() {
		return refPosition;
	}

	public void setRefPosition(int refposition) {
		this.refPosition = refposition;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstname) {
		this.firstName = firstname;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastname) {
		this.lastName = lastname;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWkfId() {
		return wkfId;
	}

	public void setWkfId(String wkfid) {
		this.wkfId = wkfid;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extid) {
		this.extId = extid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getClub() {
		return club;
	}

	public void setClub(String club) {
		this.club = club;
	}

	public String getPositionText() {
		return positionText;
	}

	public void setPositionText(String positiontext) {
		this.positionText = positiontext;
	}
	 
}
