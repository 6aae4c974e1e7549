/*
 * Holds the text fields that describe one athlete in an exchanged result document. Each field is
 * read and written through its own getter and setter, and none of these check or convert the
 * value.
 */
package org.belrerio.set.extension.exchange.document.property;

/**
 * Description of an athlete in an exchanged result document: names, gender, organisation,
 * birth date and the federation ids (IF id, WKF id).
 */
public class Description {

	/**
	 * Every field starts as an empty string, so a getter returns "" until it is set. A setter
	 * stores whatever it receives, null included.
	 */
	private String givenName = "";
	private String familyName = "";
	private String gender = "";
	private String organisation = "";
	private String birthDate = "";
	private String ifId = "";
	private String wkfId = "";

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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getIfId() {
		return ifId;
	}

	public void setIfId(String ifId) {
		this.ifId = ifId;
	}

	public String getWkfId() {
		return wkfId;
	}

	public void setWkfId(String wkfId) {
		this.wkfId = wkfId;
	}
}
