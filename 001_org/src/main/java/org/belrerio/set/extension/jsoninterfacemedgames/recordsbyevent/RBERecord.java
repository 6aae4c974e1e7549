package org.belrerio.set.extension.jsoninterfacemedgames.recordsbyevent;

import org.belrerio.set.extension.jsoninterfacemedgames.competition.EventDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersOrgDesc;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersPrintName;
import org.belrerio.set.extension.jsoninterfacemedgames.registers.RegistersTVName;

// begin of Record (content of the array Records:[])

public class RBERecord {

//Record key (1-255 characters, as unique as possible) (mandatory) 
	private String Record = "";

	// Optional
//	Long name (1L) and short name (1S) of the record in first (e.g. 1L) language
//	Long name (2L) and short name (2S) of the record in second (e.g. 2L) language
//	(descriptions are optional, could be empty, and up to 64 characters long for 1L and 2L, max length 16 characters for 1S and 2S)	
	private RBERecordDesc RecordDesc;

	// Registration key (as in Registers), optional
	// Note: Only this key refers to an existing registration (i.e. athlete), other attributes (PrintName, TVName, Org, OrgDesc) are NOT automatically linked (and need to be in sync with the registration),
	// but they can be combined with a registration key (in contrast to those optional attributes)
	private String Reg = "";

	// Ranking order
	// (optional, used for displaying multiple records, in ascending order)
	private int Order = 0;

	// Event key (as in Competitions), optional
	private String Event = "";

	// Event description, optional
	private EventDesc EvDesc;

	// Area key (1-255 characters, as unique as possible), optional
	private String Area = "";

	// Area description, optional
	private RBEAreaDesc AreaDesc;

	// Type key, optional (see below for default syntax)
	// Type key syntax in this order: { Discipline designation +|+ Discipline key (see Periods) +|+ General designation }
	// (individual keys are 1-255 characters, but as short as possible)
	// e.g. "HallWorld|S41|Relay", "HallEuro|S41|Relay", "OutdoorEur|S32|Relay", "OutdoorEur|S2|Individual"
	private String Type = "";

	// Type description, optional
	private RBETypeDesc TypeDesc;

	// Historical record, optional
	// (true for historical top performance, e.g. in an all-time list; false as default for championship/competition event records)
	private boolean Historical = false;

	// True for a team record (optional)
	private boolean Shared = false;

	// TV name (optional)
	private RegistersTVName TVName;

	// Print name (optional)
	private RegistersPrintName PrintName;

	// Organization key (only if no Reg is provided in the Record object)
	private String Org = "";

	// Organization description (only if no Reg is provided in the Record object)
	private RegistersOrgDesc OrgDesc;

	// Unit of the market entity (single organization or several participating organizations)
	// (i.e. sub-organization / organizational unit, optional)
	private String Unit = "";	
	
	// Country code (3-letter IOC country code) of the record
	private String Country = "";

	// Place/city name of the record
	private String Place = "";

	// Location key (e.g. stadium key, arena key, optional)
	private String Location = "";

	// Result type (e.g. Time, Points, Length, Weight, see enum in json format definition, only if needed, optional)
	private String ResultType = "";

	// Result value (formatted according to the result type in chosen notation - i.e. according to the event specific key -, obligatory)
	private String Result = "";
	
	// True if result was equalled before (optional)
	private boolean Equalled = false;

	// State of being current record (anymore), default is current
	private boolean Current = true;
	
	// Date/time of the record in UTC, but free text (for all these time/date format there is no common agreement for a specific format,
	// supported formats are e.g. ISO 8601, JSON, NTFS and epoch/unix time)
	private String DateTime = "";

	//------------------------------------------------------
	// getter and setter for all fields
	//------------------------------------------------------

	public String getRecord() {
		// Record has no null check, so a setter call with null replaces the "" default.
		return Record;
	}

	public void setRecord(String record) {
		Record = record;
	}

	/**
	 * Returns null when RecordDesc was never set or was absent in the JSON; unlike the string
	 * fields, the description objects have no default.
	 */
	public RBERecordDesc getRecordDesc() {
		return RecordDesc;
	}

	public void setRecordDesc(RBERecordDesc recordDesc) {
		RecordDesc = recordDesc;
	}

	public String getReg() {
		return Reg;
	}

	public void setReg(String reg) {
		Reg = reg;
	}

	/**
	 * Order defaults to 0, so records without an Order value sort together at the front in
	 * ascending order.
	 */
	public int getOrder() {
		return Order;
	}

	public void setOrder(int order) {
		Order = order;
	}

	public String getEvent() {
		return Event;
	}

	public void setEvent(String event) {
		Event = event;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	/**
	 * Null when no area description was given.
	 */
	public RBEAreaDesc getAreaDesc() {
		return AreaDesc;
	}

	public void setAreaDesc(RBEAreaDesc areaDesc) {
		AreaDesc = areaDesc;
	}

	/**
	 * The Type key is one string made of three parts joined by '|', e.g.
	 * "OutdoorEur|S2|Individual". Callers split it themselves because this class does not.
	 */
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Null when no type description was given.
	 */
	public RBETypeDesc getTypeDesc() {
		return TypeDesc;
	}

	public void setTypeDesc(RBETypeDesc typeDesc) {
		TypeDesc = typeDesc;
	}

	/**
	 * A JSON boolean missing from the input leaves false here. Only Current starts out true.
	 */
	public boolean isHistorical() {
		return Historical;
	}

	public void setHistorical(boolean historical) {
		Historical = historical;
	}

	public boolean isShared() {
		return Shared;
	}

	public void setShared(boolean shared) {
		Shared = shared;
	}

	/**
	 * Null when absent. These names are not linked to the Reg key, so the caller must keep them
	 * consistent with the registration.
	 */
	public RegistersTVName getTVName() {
		return TVName;
	}

	public void setTVName(RegistersTVName tVName) {
		TVName = tVName;
	}

	public RegistersPrintName getPrintName() {
		return PrintName;
	}

	public void setPrintName(RegistersPrintName printName) {
		PrintName = printName;
	}

	/**
	 * Org and OrgDesc are meant only for records without a Reg, but no setter here checks this.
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

	public String getUnit() {
		return Unit;
	}

	public void setUnit(String unit) {
		Unit = unit;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getPlace() {
		return Place;
	}

	public void setPlace(String place) {
		Place = place;
	}

	public String getResultType() {
		return ResultType;
	}

	public void setResultType(String resultType) {
		ResultType = resultType;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public boolean isEqualled() {
		return Equalled;
	}

	public void setEqualled(boolean equalled) {
		Equalled = equalled;
	}

	/**
	 * Current defaults to true, so a record missing the flag counts as current.
	 */
	public boolean isCurrent() {
		return Current;
	}

	public void setCurrent(boolean current) {
		Current = current;
	}

	/**
	 * Free text with no parsing here. The format used by the sender must be known when the value
	 * is read.
	 */
	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	/**
	 * Null when no event description was given.
	 */
	public EventDesc getEvDesc() {
		return EvDesc;
	}

	public void setEvDesc(EventDesc evDesc) {
		EvDesc = evDesc;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}
	
	
}
