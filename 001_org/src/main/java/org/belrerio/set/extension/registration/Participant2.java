/*
 * Holds one registered participant as text fields plus a list of Sport entries, each with its own
 * registered events. The text fields cover names in several forms, personal data, organisation,
 * function, status and flags. Every text field starts as an empty string, so getters return ""
 * until set, and setters store exactly what they are given, including null. getFunction and
 * getSports are second names for getMainFunctionId and getDisciplines. They return the same field
 * and the same list object.
 */
package org.belrerio.set.extension.registration;

import java.util.ArrayList;

public class Participant2 {
	
	private String code = "";
	private String parent = "";
	private String status = "";
	private String givenName = "";
	private String familyName = "";
	private String passportGivenName = "";
	private String passportFamilyName = "";
	private String printName = "";
	private String printInitialName = "";
	private String tvName = "";
	private String tvInitialName = "";
	private String tvFamilyName = "";
	private String localFamilyName = "";
	private String localGivenName = "";
	private String gender = "";
	private String organisation = "";
	/**
	 * Birth date is kept as text, and no format is checked in this class.
	 */
	private String birthDate = "";
	/**
	 * Height and weight are also plain strings; this class applies no unit or range to them.
	 */
	private String height = "";
	private String weight = "";
	private String placeOfBirth = "";
	private String countryOfBirth = "";
	private String placeOfResidence = "";
	private String countryOfResidence = "";
	private String nationality ="";
	private String mainFunctionId = "";
	private String current = "";
	private String modificationIndicator = "";
	private String nameOfUniversity = "";
	private String universityAbbreviation = "";
	/**
	 * getDisciplines and getSports both hand out this list itself, so adding a Sport through
	 * either getter changes the participant.
	 */
	private ArrayList<Sport> disciplines = new ArrayList<Sport>();

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public String getParent() {
		return parent;
	}
	public void setParent(String parent) {
		this.parent = parent;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}	
	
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
	
	public String getPassportGivenName() {
		return passportGivenName;
	}
	public void setPassportGivenName(String passportGivenName) {
		this.passportGivenName = passportGivenName;
	}
	
	public String getPassportFamilyName() {
		return passportFamilyName;
	}
	public void setPassportFamilyName(String passportFamilyName) {
		this.passportFamilyName = passportFamilyName;
	}
	
	public String getPrintName() {
		return printName;
	}
	public void setPrintName(String printName) {
		this.printName = printName;
	}	
	
	public String getPrintInitialName() {
		return printInitialName;
	}
	public void setPrintInitialName(String printInitialName) {
		this.printInitialName = printInitialName;
	}

	public String getTvName() {
		return tvName;
	}
	/**
	 * The parameter differs from the field only in letter case, so the plain assignment still
	 * writes the field; the same holds for the next two setters.
	 */
	public void setTvName(String tVName) {
		tvName = tVName;
	}

	public String getTvInitialName() {
		return tvInitialName;
	}
	public void setTvInitialName(String tVInitialName) {
		tvInitialName = tVInitialName;
	}

	public String getTvFamilyName() {
		return tvFamilyName;
	}
	public void setTvFamilyName(String tVFamilyName) {
		tvFamilyName = tVFamilyName;
	}
	
	public String getLocalFamilyName() {
		return localFamilyName;
	}
	public void setLocalFamilyName(String localFamilyName) {
		this.localFamilyName = localFamilyName;
	}
	
	public String getLocalGivenName() {
		return localGivenName;
	}
	public void setLocalGivenName(String localGivenName) {
		this.localGivenName = localGivenName;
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
	
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}			

	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}	
	
	public String getPlaceOfBirth() {
		return placeOfBirth;
	}
	/**
	 * The parameter differs from the field only in the case of one letter, so the assignment
	 * writes placeOfBirth; the country and residence setters below work the same way.
	 */
	public void setPlaceOfBirth(String placeofBirth) {
		placeOfBirth = placeofBirth;
	}

	public String getCountryOfBirth() {
		return countryOfBirth;
	}
	public void setCountryOfBirth(String countryofBirth) {
		countryOfBirth = countryofBirth;
	}

	
	public String getPlaceOfResidence() {
		return placeOfResidence;
	}
	public void setPlaceOfResidence(String placeofResidence) {
		placeOfResidence = placeofResidence;
	}
	
	public String getCountryOfResidence() {
		return countryOfResidence;
	}
	public void setCountryOfResidence(String countryofResidence) {
		countryOfResidence = countryofResidence;
	}
	
	public String getNationality() {
		return nationality;
	}
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}	
	
	public String getMainFunctionId() {
		return mainFunctionId;
	}
	public void setMainFunctionId(String mainFunctionId) {
		this.mainFunctionId = mainFunctionId;
	}	
	
	public String getCurrent() {
		return current;
	}
	public void setCurrent(String current) {
		this.current = current;
	}		
	
	public String getModificationIndicator() {
		return modificationIndicator;
	}
	public void setModificationIndicator(String modificationIndicator) {
		this.modificationIndicator = modificationIndicator;
	}	
	
	public ArrayList<Sport> getDisciplines() {
		return disciplines;
	}
	/**
	 * Stores the given list object itself, so the caller's later changes to it show through both
	 * getDisciplines and getSports.
	 */
	public void setDisciplines(ArrayList<Sport> disciplines) {
		this.disciplines = disciplines;
	}

	public String getNameOfUniversity() {
		return nameOfUniversity;
	}
	public void setNameOfUniversity(String nameOfUniversity) {
		this.nameOfUniversity = nameOfUniversity;
	}	
	
	public String getUniversityAbbreviation() {
		return universityAbbreviation;
	}
	public void setUniversityAbbreviation(String universityAbbreviation) {
		this.universityAbbreviation = universityAbbreviation;
	}	
	
		

	/** The main function code (e.g. "AA01" athlete, "COACH", "RE"), as the ODF readers name it. */
	public String getFunction() {
		// Returns the same field as getMainFunctionId, so setMainFunctionId is what changes this
		// value.
		return mainFunctionId;
	}

	/** The sports (disciplines) with the registered events. */
	public ArrayList<Sport> getSports() {
		// Returns the same list object as getDisciplines, so setDisciplines also changes what this
		// getter returns.
		return disciplines;
	}

	/** Free note of the registration (ODF "Note"); empty when none. */
	private String note = "";

	public String getNote() {
		return note;
	}

	/**
	 * Like the other text fields, note starts as an empty string and holds whatever is passed
	 * here, including null.
	 */
	public void setNote(String note) {
		this.note = note;
	}
}
