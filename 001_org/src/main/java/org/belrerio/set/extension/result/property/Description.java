package org.belrerio.set.extension.result.property;

/**
 * Person details for one athlete. Every field starts as an empty string, so the getters return
 * null only if a setter was given null.
 */
public class Description  {
	private String givenName = "";
	private String familyName = "";
	private String gender = "";
	private String organisation = "";
	private String iFId = "";
	private String birthDate = "";
	
	/**
	 * @return the givenName
	 */
	public String getGivenName() {
		return givenName;
	}
	/**
	 * @param givenName the givenName to set
	 */
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	/**
	 * @return the familyName
	 */
	public String getFamilyName() {
		return familyName;
	}
	/**
	 * @param familyName the familyName to set
	 */
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}
	/**
	 * @param gender the gender to set
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}
	/**
	 * @return the organisation
	 */
	public String getOrganisation() {
		return organisation;
	}
	/**
	 * @param organisation the organisation to set
	 */
	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}
	/**
	 * @return the iFId
	 */
	public String getIFId() {
		return iFId;
	}
	/**
	 * @param iFId the iFId to set
	 */
	public void setIFId(String iFId) {
		this.iFId = iFId;
	}
	/**
	 * @return the birthDate
	 */
	public String getBirthDate() {
		return birthDate;
	}
	/**
	 * @param birthDate the birthDate to set
	 */
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	/** The IFId under the name the result builders use. */
	public String getIfId() {
		return getIFId();
	}

	public void setIfId(String ifId) {
		setIFId(ifId);
	}
}
