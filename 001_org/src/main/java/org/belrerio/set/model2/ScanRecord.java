package org.belrerio.set.model2;

/**
 * Holds one scan entry: event id, person type, scanned code, scan mode, creation time as text, a
 * validity value and an accreditation name. Each field is read and written through a plain getter
 * and setter pair with no checks.
 */
public class ScanRecord  {

	private int eventId = 0;
	private String personType = "";
	private String code = "";
	/**
	 * Starts at -1, unlike the other ints, so an unset mode is distinct from a mode numbered 0.
	 */
	private int scanMode = -1;
	private String createTime = "";
	private int valid = 0;
	private String accreditationName = "";
	
	public ScanRecord()
	{
	}
	
	public int getEventId() {
		return eventId;
	}
	
	public void setEventId(int eventid) {
		this.eventId = eventid;
	}

	public String getPersonType() {
		return personType;
	}

	public void setPersonType(String persontype) {
		this.personType = persontype;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getScanMode() {
		return scanMode;
	}
	
	public void setScanMode(int scanmode) {
		this.scanMode = scanmode;
	}

	public String getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(String createtime) {
		this.createTime = createtime;
	}
	
	public int getValid() {
		return valid;
	}

	public void setValid(int valid) {
		this.valid = valid;
	}
	
	public String getAccreditationName() {
		return accreditationName;
	}

	public void setAccreditationName(String acname) {
		this.accreditationName = acname;
	}

}
