package org.belrerio.set.model2;

/**
 * Official
 */
public class Official {
	/**
	 * Official or press accreditation record; every string defaults to empty.
	 */
	private int id=0;
	private String firstName="";
	private String lastName="";
	private String mediaName="";
	/**
	 * type and functionName are int codes; otherType and otherFunction hold free text alongside
	 * them.
	 */
	private int type=0;
	private String otherType="";
	/**
	 * Despite its name, functionName is an int code, not text.
	 */
	private int functionName=0;
	private String otherFunction="";
	private String pressId="";
	private String email="";
	private String phone="";
	private String mobile="";
	private int countryId=0;
	/**
	 * Times and check results are kept as strings, exactly as stored.
	 */
	private String regTime="";
	private String checkOkEntry="";
	private String checkComEntry="";
	/**
	 * accPrinted is a string flag, and accPrintedTime keeps the print time separately.
	 */
	private String accPrinted="";
	private String accPrintedTime="";
	private String accCustom="";
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * @param firstname the firstName to set
	 */
	public void setFirstName(String firstname) {
		this.firstName = firstname;
	}
	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}
	/**
	 * @param lastname the lastName to set
	 */
	public void setLastName(String lastname) {
		this.lastName = lastname;
	}
	/**
	 * @return the mediaName
	 */
	public String getMediaName() {
		return mediaName;
	}
	/**
	 * @param medianame the mediaName to set
	 */
	public void setMediaName(String medianame) {
		this.mediaName = medianame;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * @return the otherType
	 */
	public String getOtherType() {
		return otherType;
	}
	/**
	 * @param othertype the otherType to set
	 */
	public void setOtherType(String othertype) {
		this.otherType = othertype;
	}
	/**
	 * @return the functionName
	 */
	public int getFunctionName() {
		return functionName;
	}
	/**
	 * @param functionname the functionName to set
	 */
	public void setFunctionName(int functionname) {
		this.functionName = functionname;
	}
	/**
	 * @return the otherFunction
	 */
	public String getOtherFunction() {
		return otherFunction;
	}
	/**
	 * @param otherfunction the otherFunction to set
	 */
	public void setOtherFunction(String otherfunction) {
		this.otherFunction = otherfunction;
	}
	/**
	 * @return the pressId
	 */
	public String getPressId() {
		return pressId;
	}
	/**
	 * @param pressid the pressId to set
	 */
	public void setPressId(String pressid) {
		this.pressId = pressid;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @return the countryId
	 */
	public int getCountryId() {
		return countryId;
	}
	/**
	 * @param countryid the countryId to set
	 */
	public void setCountryId(int countryid) {
		this.countryId = countryid;
	}
	/**
	 * @return the regTime
	 */
	public String getRegTime() {
		return regTime;
	}
	/**
	 * @param regtime the regTime to set
	 */
	public void setRegTime(String regtime) {
		this.regTime = regtime;
	}
	/**
	 * @return the checkOkEntry
	 */
	public String getCheckOkEntry() {
		return checkOkEntry;
	}
	/**
	 * @param checkokentry the checkOkEntry to set
	 */
	public void setCheckOkEntry(String checkokentry) {
		this.checkOkEntry = checkokentry;
	}
	/**
	 * @return the checkComEntry
	 */
	public String getCheckComEntry() {
		return checkComEntry;
	}
	/**
	 * @param checkcomentry the checkComEntry to set
	 */
	public void setCheckComEntry(String checkcomentry) {
		this.checkComEntry = checkcomentry;
	}
	/**
	 * @return the accPrinted
	 */
	public String getAccPrinted() {
		return accPrinted;
	}
	/**
	 * @param accprinted the accPrinted to set
	 */
	public void setAccPrinted(String accprinted) {
		this.accPrinted = accprinted;
	}
	/**
	 * @return the accPrintedTime
	 */
	public String getAccPrintedTime() {
		return accPrintedTime;
	}
	/**
	 * @param accprintedtime the accPrintedTime to set
	 */
	public void setAccPrintedTime(String accprintedtime) {
		this.accPrintedTime = accprintedtime;
	}
	/**
	 * @return the accCustom
	 */
	public String getAccCustom() {
		return accCustom;
	}
	/**
	 * @param acccustom the accCustom to set
	 */
	public void setAccCustom(String acccustom) {
		this.accCustom = acccustom;
	}	
}
