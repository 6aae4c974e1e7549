package org.belrerio.set.extension.jsoninterfacemedgames.registers;

// begin of Register (content of the array Registers:[])

public class Register {

	// Registration key (1-255 characters, as unique as possible) (mandatory) 
	private String Reg = "";

	// (mandatory)
	// determines type of object 
	// following values are allowed: "Athlete", "Official", "Team", "Relay", "Medley", "Mixed Team", "Marathon", "Demo Team": Team or relay for example with only one member but without any other info
	private String Type = "";

	// State of being current registration (anymore), default is current, i.e. "active registration", object is listed or shown by default in registers, current result lists, current record lists, current entry lists or in any other current list
	// e.g. after termination of work contract, remove current active flag and set this object to not current
	// e.g. set an object after change of name to not current, keep its registration for awarding result and records and create a new object for the athlete's new name 
	// this helps to keep a complete list of all registered athletes to prevent false duplicated registration numbers
	
	private boolean Current = true;
	
	// Gender (M/W/O)
	private String Gender = "";

	// Bib number (only for athletes, optional)
	private String Bib = "";

	// Date of birth in UTC, but free text (for all these time/date format there is no common agreement for a specific format,
	// supported formats are e.g. ISO 8601, JSON, NTFS and epoch/unix time)
	private String BirthDate = "";

	// Country code of birth: Depending on classification scheme, most likely as 3-letter IOC country code
	private String CountryOfBirth = "";

	// Country code of residence: Depending on classification scheme, most likely as 3-letter IOC country code
	// (optional)
	private String CountryOfResidence = "";

	// Height, e.g. 226.5cm (optional)
	private String Height = "";

	// Weight, e.g. 9.12kg (optional)
	private String Weight = "";

	// Family name, optional
	private RegistersFamilyName FamilyName;

	// Given name, optional
	private RegistersGivenName GivenName;

	// Nationality, in 3-letter IOC country code
	// main nationality (used e.g. in entries and results)
	private String Nationality = "";

	// Organization (3-letter qualification abbreviation, but NOT the number!, according to Quals), e.g. for athletes
	private String Org = "";

	// Organizational description, optional
	private RegistersOrgDesc OrgDesc;

	// Print name, optional
	private RegistersPrintName PrintName;

	// TV name, optional
	private RegistersTVName TVName;

	// Function key of an official (e.g. referee, spectator, DOPO, 4th official, chair of jury,......, up to 16 digits), optional
	// (necessary for identifying an official)
	// besides being a key in its own and used e.g. by the Qualification module or for usage of functions in the Volunteer module
	// the Check-In module can be used to assign officials to competitions with the competition participation table,
	// this table assigns function keys (and not each specific official i.e. RegKey) to a competition
	private String Function = "";

	// Function description of an official, but only in human readable form, optional
	private RegistersFuncDesc FuncDesc;
	
	// Identification number of an official e.g. in internal or federation list, optional
	private String IFId = "";

	// Status flag, NOC or further status information
	// e.g. this status key can be used to identify the NOC Head or the NOC Maitre de la Mission (several person flags are possible) 
	private String Status = "";	

	// Participation with relevant/meaningful data (it's an array, therefore the collection)
	private RegistersEvents Events;

	//------------------------------------------------------
	// getter and setter for all fields
	//------------------------------------------------------
	
	public String getReg() {
		// Reg is the key that records and other lists use to refer to this registration. Changing
		// it breaks those references.
		return Reg;
	}
	public void setReg(String reg) {
		Reg = reg;
	}
	/**
	 * Type is a free string. The allowed values in the field comment are not validated here.
	 */
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	/**
	 * Current defaults to true. A registration that should be retired is set to false rather than
	 * deleted, so older results and records can still resolve its Reg.
	 */
	public boolean isCurrent() {
		return Current;
	}
	public void setCurrent(boolean current) {
		Current = current;
	}
	/**
	 * Gender is free text; the M/W/O values are not checked.
	 */
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getBib() {
		return Bib;
	}
	public void setBib(String bib) {
		Bib = bib;
	}
	/**
	 * Free text with no parsing or validation here.
	 */
	public String getBirthDate() {
		return BirthDate;
	}
	public void setBirthDate(String birthDate) {
		BirthDate = birthDate;
	}
	public String getCountryOfBirth() {
		return CountryOfBirth;
	}
	public void setCountryOfBirth(String countryOfBirth) {
		CountryOfBirth = countryOfBirth;
	}
	public String getCountryOfResidence() {
		return CountryOfResidence;
	}
	public void setCountryOfResidence(String countryOfResidence) {
		CountryOfResidence = countryOfResidence;
	}
	/**
	 * Height and Weight keep their unit inside the string, e.g. "226.5cm", so they are not
	 * numbers.
	 */
	public String getHeight() {
		return Height;
	}
	public void setHeight(String height) {
		Height = height;
	}
	public String getWeight() {
		return Weight;
	}
	public void setWeight(String weight) {
		Weight = weight;
	}
	/**
	 * Null when absent, as are all the nested name and description objects.
	 */
	public RegistersFamilyName getFamilyName() {
		return FamilyName;
	}
	public void setFamilyName(RegistersFamilyName familyName) {
		FamilyName = familyName;
	}
	public RegistersGivenName getGivenName() {
		return GivenName;
	}
	public void setGivenName(RegistersGivenName givenName) {
		GivenName = givenName;
	}
	public String getNationality() {
		return Nationality;
	}
	public void setNationality(String nationality) {
		Nationality = nationality;
	}
	/**
	 * Org holds the abbreviation, not the number.
	 */
	public String getOrg() {
		return Org;
	}
	public void setOrg(String org) {
		Org = org;
	}
	public RegistersOrgDesc getOrgDesc() {
		return OrgDesc;
	}
	public void setOrgDesc(RegistersOrgDesc orgDesc) {
		OrgDesc = orgDesc;
	}
	public RegistersPrintName getPrintName() {
		return PrintName;
	}
	public void setPrintName(RegistersPrintName printName) {
		PrintName = printName;
	}
	public RegistersTVName getTVName() {
		return TVName;
	}
	public void setTVName(RegistersTVName tVName) {
		TVName = tVName;
	}
	/**
	 * Competitions are assigned officials by this Function key, not by Reg. Changing it therefore
	 * changes which competitions an official is linked to.
	 */
	public String getFunction() {
		return Function;
	}
	public void setFunction(String function) {
		Function = function;
	}
	public RegistersFuncDesc getFuncDesc() {
		return FuncDesc;
	}
	public void setFuncDesc(RegistersFuncDesc funcDesc) {
		FuncDesc = funcDesc;
	}
	public String getIFId() {
		return IFId;
	}
	public void setIFId(String iFId) {
		IFId = iFId;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	/**
	 * Null when no Events array was sent. Check for null before calling getEvents() on the
	 * wrapper.
	 */
	public RegistersEvents getEvents() {
		return Events;
	}
	public void setEvents(RegistersEvents events) {
		Events = events;
	}
	
	
}
