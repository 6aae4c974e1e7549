/*
 * Holds one athlete's registration data as mutable fields behind plain getters and setters, with
 * no validation or derived values. The constructor gives every String field an empty string, every
 * int 0, the draw-visibility flag false and the role "ATHLETE", so getters return no null until a
 * setter is passed one. The full name and the first and last names are stored separately, and
 * nothing keeps them in step. Two trailing accessors serve other call forms by returning the
 * nation code and the athlete national id.
 */
package org.belrerio.set.model;

public class Athlete {
	/**
	 * Starts at 0; nothing in this class checks that it is set, positive or unique.
	 */
	private int athleteNumber;
	private String name;
	private int clubNumber;
	private String club;
	private int nationId;
	/**
	 * getCountry returns this code, not the nation field, so a caller asking for the country gets
	 * the code form.
	 */
	private String nationCode;
	private String nation;
	private String gender;
	private String wkfid;
	private String otherInfo;
	/**
	 * Kept apart from nationalIdAthlete; getLicenseNumber reads only that other field, so setting
	 * this one leaves the licence number empty.
	 */
	private String nationalId;
	/**
	 * Stored as free text with no format check; the empty string is only the default.
	 */
	private String birthDate;
	private String nationalIdAthlete;
	/**
	 * kyu and dan are independent ints, both 0 by default; no setter clears one when the other is
	 * set.
	 */
	private int kyu;
	private int dan;
	private String puuid;
	private String firstName;
	private String lastName;
	private int seeded;
	private boolean visibleInRrDraw;
	private int federationNumber;
	private String comment;
	private String extId;
	/**
	 * The only field with a non-empty default, so a new instance reports role ATHLETE until
	 * setRole is called.
	 */
	private String role;
	
	public Athlete() {
		this.athleteNumber = 0;
		this.name = "";
		this.clubNumber = 0;
		this.club = "";
		this.nationId = 0;
		this.nationCode = "";
		this.nation = "";
		this.gender = "";
		this.wkfid = "";
		this.otherInfo = "";
		this.nationalId = "";
		this.birthDate = "";
		this.nationalIdAthlete = "";
		this.kyu  = 0;
		this.dan = 0;
		this.puuid = "";
		this.firstName = "";
		this. lastName = "";
		this.seeded = 0;
		this.visibleInRrDraw = false;
		this.federationNumber = 0;
		this.comment = "";
		this.extId = "";
		this.role = "ATHLETE";
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * Changes only firstName; name keeps its old value.
	 */
	public void setFirstName(String firstname) {
		this.firstName = firstname;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastname) {
		this.lastName = lastname;
	}

	public int getAthleteNumber() {
		return athleteNumber;
	}

	public void setAthleteNumber(int nnr) {
		this.athleteNumber = nnr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getClubNumber() {
		return clubNumber;
	}

	public void setClubNumber(int vereinnr) {
		this.clubNumber = vereinnr;
	}

	public String getClub() {
		return club;
	}

	public void setClub(String verein) {
		this.club = verein;
	}

	public int getNationId() {
		return nationId;
	}

	public void setNationId(int nationid) {
		this.nationId = nationid;
	}

	public String getNationCode() {
		return nationCode;
	}

	public void setNationCode(String nationkurz) {
		this.nationCode = nationkurz;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String geschlecht) {
		this.gender = geschlecht;
	}

	public String getWkfid() {
		return wkfid;
	}

	public void setWkfid(String wkfid) {
		this.wkfid = wkfid;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String sonstiges) {
		this.otherInfo = sonstiges;
	}

	public String getNationalId() {
		return nationalId;
	}

	public void setNationalId(String nationalid) {
		this.nationalId = nationalid;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String geburt) {
		this.birthDate = geburt;
	}

	public String getNationalIdAthlete() {
		return nationalIdAthlete;
	}

	public void setNationalIdAthlete(String nationalidathlete) {
		this.nationalIdAthlete = nationalidathlete;
	}

	public int getKyu() {
		return kyu;
	}

	public void setKyu(int kyu) {
		this.kyu = kyu;
	}

	public int getDan() {
		return dan;
	}

	public void setDan(int dan) {
		this.dan = dan;
	}

	public String getPuuid() {
		return puuid;
	}

	public void setPuuid(String puuid) {
		this.puuid = puuid;
	}

	public int getSeeded() {
		return seeded;
	}

	public void setSeeded(int seeded) {
		this.seeded = seeded;
	}

	public boolean getVisibleInRrDraw() {
		return visibleInRrDraw;
	}

	public void setVisibleInRrDraw(boolean isvisibleRRDraw) {
		this.visibleInRrDraw = isvisibleRRDraw;
	}

	public int getFederationNumber() {
		return federationNumber;
	}

	public void setFederationNumber(int lvnr) {
		this.federationNumber = lvnr;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getExtId() {
		return extId;
	}

	public void setExtId(String extid) {
		this.extId = extid;
	}
	
	public String getRole() {
		return role;
	}
	
	public void setRole(String role) {
		this.role = role;
	}

	// ---- call forms of the callers
	public String getCountry() { return getNationCode(); }
	/** The athlete's national federation id (licence card). */
	public String getLicenseNumber() { return getNationalIdAthlete(); }
}
