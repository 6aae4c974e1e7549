/*
 * Builds the attributes of an OdfBody element. loadProperties fills the document code, feed flag,
 * competition code, source and version from OdfProperties and stamps the date, logical date and
 * time from the clock. Document type, subtype and subcode are set separately through setters.
 * toElement then copies these fields into attributes of a new element. loadProperties and the
 * setters should run before toElement, because unset fields stay as empty strings and are written
 * as empty attributes. The exceptions are subtype and subcode, which are left out when empty.
 */
package org.belrerio.set.extension.odf;

import org.jdom.Element;
import org.belrerio.set.W.settings.OdfProperties;
import org.belrerio.set.utils.date.DateUtils;

public class OdfHeader {

	private String documentCode;
	private String documentType;
	private String feedFlag;
	private String date;
	private String logicalDate;
	private String time;
	private String competitionCode;
	private String source;
	private String version;
	private String documentSubtype;
	private String documentSubcode;
	private String resultStatus;
	
	public OdfHeader() {
		this.documentCode = "";
		this.documentType = "";
		this.feedFlag = "";
		this.date = "";
		this.logicalDate = "";
		this.time = "";
		this.competitionCode = "";
		this.source = "";
		this.version = "";
		this.documentSubtype = "";
		this.documentSubcode = "";
		this.resultStatus = "";
	}
	
	// setter and getter
	public String getDocumentCode() {
		return this.documentCode;
	}
	public void setDocumentCode(String code) {
		this.documentCode = code;
	}

	public String getDocumentType() {
		return this.documentType;
	}
	public void setDocumentType(String type) {
		this.documentType = type;
	}
 
	public String getFeedFlag() {
		return this.feedFlag;
	}
	public void setFeedFlag(String flag) {
		this.feedFlag = flag;
	}

	public String getDate() {
		return this.date;
	}
	public void setDate(String d) {
		this.date = d;
	}
	
	public String getLogicalDate() {
		return this.logicalDate;
	}
	public void setLogicalDate(String d) {
		this.logicalDate = d;
	}
	
	public String getTime() {
		return this.time;
	}
	public void setTime(String t) {
		this.time = t;
	}

	public String getCompetitionCode() {
		return this.competitionCode;
	}
	public void setCompetitionCode(String c) {
		this.competitionCode = c;
	}
	
	public String getSource() {
		return this.source;
	}
	public void setSource(String s) {
		this.source = s;
	}
	
	public String getVersion() {
		return this.version;
	}
	public void setVersion(String v) {
		this.version = v;
	}

	public String getDocumentSubtype() {
		return this.documentSubtype;
	}
	public void setDocumentSubtype(String subtype) {
		this.documentSubtype = subtype;
	}
	
	public String getDocumentSubcode() {
		return this.documentSubcode;
	}
	public void setDocumentSubcode(String subcode) {
		this.documentSubcode = subcode;
	}
	
	public String getResultStatus() {
		return this.resultStatus;
	}
	public void setResultStatus(String s) {
	   this.resultStatus = s;
	}	

	/**
	 * The date and logical date both come from DateUtils.todayDate. The time comes from a separate
	 * read of the clock, so calling this again restamps all three.
	 */
	public void loadProperties(OdfProperties prop) {
		this.setDocumentCode(prop.getProperty("odf.header.documentcode"));
		this.setFeedFlag(prop.getProperty("odf.header.documenttype.feedflag"));
		this.setDate(DateUtils.todayDate());
		// The pattern "HHmmssSSS" gives hours, minutes, seconds and milliseconds with no
		// separators. For example, 14:05:09.123 becomes "140509123".
		this.setTime(DateUtils.formatCurrentDate("HHmmssSSS"));
		this.setLogicalDate(DateUtils.todayDate());
		this.setCompetitionCode(prop.getProperty("odf.header.competitioncode"));
		this.setSource(prop.getProperty("odf.header.source"));
		this.setVersion(prop.getProperty("odf.header.version"));
	}
	
	public Element toElement() {
	   Element OdfBody = new Element("OdfBody");
	   
	   OdfBody.setAttribute("DocumentType", this.getDocumentType());
	   OdfBody.setAttribute("DocumentCode", this.getDocumentCode());
	   // subtype and subcode are only added when they have a value
	   if(!this.getDocumentSubtype().equals("")) {
	       OdfBody.setAttribute("DocumentSubtype", this.getDocumentSubtype());
	   }
	   if(!this.getDocumentSubcode().equals("")) {
	       OdfBody.setAttribute("DocumentSubcode", this.getDocumentSubcode());
	   }
	   OdfBody.setAttribute("FeedFlag", this.getFeedFlag());
	   OdfBody.setAttribute("Date", this.getDate());
	   OdfBody.setAttribute("LogicalDate", this.getLogicalDate());
	   OdfBody.setAttribute("Time", this.getTime());
	   OdfBody.setAttribute("CompetitionCode", this.getCompetitionCode());
	   OdfBody.setAttribute("Source", this.getSource());
	   OdfBody.setAttribute("Version", this.getVersion());
	   
	   return OdfBody;
	}
}
